/*
 * Shows a dialog asking the user to bind an account. It inflates its layout, checks that the
 * required views exist, and fills the body with text in which the member notice part is a
 * clickable span. The confirm button uses ViewClickHandler type 0, which runs mListener and then
 * dismisses. The cancel button uses ActionClickHandler type 0, which only dismisses. The window's
 * decor view gets a bottom padding of 20dp, rounded to the nearest pixel.
 */
package app.subscribe.ui

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import com.base.subscribe.R
import app.context.AppHolder
import app.model.BindAccountBinding
import app.model.MemberNoticeClickListener
import app.model.StyledDialog

class BindAccountDialog(
    val ctx: Context,
    val mListener: () -> Unit
) : StyledDialog(ctx, R.style.CustomDialog) {

    /**
     * Assigned in onCreate, so reading it before the dialog is first shown throws.
     */
    lateinit var viewBind: BindAccountBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val rootView = layoutInflater.inflate(R.layout.dialog_acc_bind, null, false)
        // Binds the layout's views, keeping the id of the first missing one for the error message
        var id = R.id.iv_bind_top
        // Views are checked in order and the first missing one stops the search. The top image,
        // the title and the anchor are only checked for presence and are not kept in the binding.
        val binding = run bind@{
            if (ViewBindings.findChildViewById<AppCompatImageView>(rootView, id) == null) return@bind null
            id = R.id.tv_bind_body
            val tvBindBody = ViewBindings.findChildViewById<AppCompatTextView>(rootView, id) ?: return@bind null
            id = R.id.tv_bind_cancel
            val tvBindCancel = ViewBindings.findChildViewById<AppCompatTextView>(rootView, id) ?: return@bind null
            id = R.id.tv_bind_title
            if (ViewBindings.findChildViewById<AppCompatTextView>(rootView, id) == null) return@bind null
            id = R.id.tv_to_bind
            val tvToBind = ViewBindings.findChildViewById<AppCompatTextView>(rootView, id) ?: return@bind null
            id = R.id.view_anchor_top
            if (ViewBindings.findChildViewById<View>(rootView, id) == null) return@bind null
            BindAccountBinding(rootView as FrameLayout, tvBindBody, tvBindCancel, tvToBind)
        }
        // id still holds the resource of the view that failed the check, so the error names the
        // exact missing view.
        viewBind = binding
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        setContentView(viewBind.root)

        val memberNotice = context.getString(R.string.string_vip_instruction)
        val text = context.getString(R.string.str_account_bind_info_title, memberNotice)
        val spannableString = SpannableString(text)
        // The formatted title must contain the notice text. Otherwise indexOf returns -1 and
        // setSpan rejects the range. For example, a notice of length 4 found at index 10 makes the
        // span cover 10 to 14.
        val startIndex = text.indexOf(memberNotice)
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the clickable range.
        spannableString.setSpan(
            MemberNoticeClickListener(this),
            startIndex,
            startIndex + memberNotice.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // A transparent highlight stops a colored box from flashing when the link is tapped.
        viewBind?.tvBindBody?.highlightColor = ContextCompat.getColor(context, R.color.transparent)
        viewBind?.tvBindBody?.text = spannableString
        // LinkMovementMethod is what passes taps to the clickable span. Without it the notice
        // cannot be clicked.
        viewBind?.tvBindBody?.movementMethod = LinkMovementMethod.getInstance()

        // Both handlers use type 0, which in each handler is the branch that expects this dialog.
        viewBind.tvToBind.setOnClickListener(ViewClickHandler(0, this))
        viewBind.tvBindCancel.setOnClickListener(ActionClickHandler(this, 0))

        // 设置 window 的 decorView 的 padding
        this.window?.decorView?.setPadding(
            0, 0, 0,
            (TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                20f,
                AppHolder.AppProvider.getApplication().resources.displayMetrics
            ) + 0.5f).toInt()
        )
    }
}
