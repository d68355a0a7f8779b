/*
 * Builds a warning dialog whose message, button labels, sizes and colours come from the styleable
 * attributes at PhoneLoginHelper.mLoginWarnDialogRes, each falling back to a default. onCreate
 * reads those attributes once, formats the message with a title and two 《》-wrapped agreement
 * names, and turns each name into a clickable span. The cancel and agree buttons both dismiss the
 * dialog and then run callback. show checks the hosting Activity before displaying.
 */
package phonelogin.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.res.TypedArray
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.WindowManager
import androidx.core.content.ContextCompat
import app.model.PhoneLoginUtils
import app.model.PhoneLoginUtils.setDebouncedClickListener
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import kotlin.jvm.internal.Ref

class LoginWarnDialog(context: Context) : Dialog(context, R.style.pl_customDialog) {

    /**
     * Inflated lazily on first access, which is the setContentView call in onCreate.
     */
    val mBinding by lazy { PnLoginWarnDialogBinding.inflate(layoutInflater) }
    /**
     * Runs after either button dismisses the dialog, so the callback cannot tell which button was
     * pressed.
     */
    var callback: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        setCanceledOnTouchOutside(false)
        // If obtaining the attributes throws, styleArr stays null and every ?. read below is
        // skipped, leaving the layout's own text settings and the fallback title, names and link
        // colour.
        var styleArr: TypedArray? = null
        try {
            styleArr = context.obtainStyledAttributes(
                    PhoneLoginHelper.mLoginWarnDialogRes,
                    R.styleable.PnLoginWarnDialog,
            )
        } catch (e: Exception) {
        }
        styleArr?.getColorStateList(R.styleable.PnLoginWarnDialog_pn_deal_text_custom_color)?.apply {
            mBinding.content.setTextColor(this)
        }
        // getDimension yields pixels, so the size is applied as COMPLEX_UNIT_PX; the fallback is
        // PhoneLoginUtils.dpToPxFloat(14f).
        styleArr?.getDimension(
                R.styleable.PnLoginWarnDialog_pn_deal_text_size,
                PhoneLoginUtils.dpToPxFloat(14f).toFloat(),
        )?.apply {
            mBinding.content.setTextSize(TypedValue.COMPLEX_UNIT_PX, this)
        }
        styleArr?.getString(R.styleable.PnLoginWarnDialog_pn_button_cancel_text)?.apply {
            // A blank custom label is ignored, so the layout's label stays.
            if (!isNullOrBlank()) mBinding.cancel.text = this
        }
        styleArr?.getDimension(
                R.styleable.PnLoginWarnDialog_pn_button_cancel_text_size,
                PhoneLoginUtils.dpToPxFloat(16f).toFloat(),
        )?.apply {
            mBinding.cancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, this)
        }
        styleArr?.getColorStateList(R.styleable.PnLoginWarnDialog_pn_button_cancel_text_color)?.apply {
            mBinding.cancel.setTextColor(this)
        }

        styleArr?.getString(R.styleable.PnLoginWarnDialog_pn_button_confirm_text)?.apply {
            if (!isNullOrBlank()) mBinding.agree.text = this
        }
        styleArr?.getDimension(
                R.styleable.PnLoginWarnDialog_pn_button_confirm_text_size,
                PhoneLoginUtils.dpToPxFloat(16f).toFloat(),
        )?.apply {
            mBinding.agree.setTextSize(TypedValue.COMPLEX_UNIT_PX, this)
        }
        styleArr?.getColorStateList(R.styleable.PnLoginWarnDialog_pn_button_confirm_text_color)?.apply {
            mBinding.agree.setTextColor(this)
        }

        val dialogTitle = styleArr?.getString(
                R.styleable.PnLoginWarnDialog_pn_title_name,
        ) ?: ""
        // A missing or blank attribute falls back to the privacy policy string resource; this Ref
        // holder is what the span listener receives.
        val agreement1ContentStr = Ref.ObjectRef<String>().apply {
            element = styleArr?.getString(
                    R.styleable.PnLoginWarnDialog_pn_privacy_policy_text,
            ) ?: context.getString(R.string.str_pl_privacy_policy)
            if (element.isBlank())
                element = context.getString(R.string.str_pl_privacy_policy)
        }
        val agreement2ContentStr = Ref.ObjectRef<String>().apply {
            element = styleArr?.getString(
                    R.styleable.PnLoginWarnDialog_pn_user_agreement_text,
            ) ?: context.getString(R.string.str_pl_str_protocol)
            if (element.isBlank())
                element = context.getString(R.string.str_pl_str_protocol)
        }
        val p1 = "《${agreement1ContentStr.element}》"
        val p2 = "《${agreement2ContentStr.element}》"
        // 隐私政策和用户协议
        val desp = context.getString(R.string.pl_str_login_dialog_info, dialogTitle, p2, p1)
        val span = SpannableString(desp)

        // clickListener for 隐私政策
        val p1StartIndex: Int = desp.indexOf(p1)
        // The format takes the title, then p2, then p1, and indexOf finds the first occurrence of
        // each; e.g. p1 "《A》" found at 10 gives the exclusive end 13.
        val p2StartIndex: Int = desp.indexOf(p2)
        val p1EndIndex: Int = p1StartIndex + p1.length
        val p2EndIndex: Int = p2StartIndex + p2.length

        // 协议高亮颜色和跳转
        val protocolBorderColor = styleArr?.getColor(
                R.styleable.PnLoginWarnDialog_pn_deal_text_url_area_color,
                ContextCompat.getColor(context, R.color.color_009EFF),
        ) ?: ContextCompat.getColor(context, R.color.color_009EFF)
        // Recycled only after the last attribute read, since the TypedArray must not be used
        // afterwards.
        styleArr?.recycle()
        val p1Span = ProtocolLinkClickListener(
            protocolBorderColor,
            this,
            agreement1ContentStr
            )
        val p2Span = ProtocolLinkClickListener2(
            protocolBorderColor,
            this,
            agreement2ContentStr
        )
        span.setSpan(
                p1Span,
                p1StartIndex,
                p1EndIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        span.setSpan(
                p2Span,
                p2StartIndex,
                p2EndIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )

        // A transparent highlight hides the tap selection colour, and LinkMovementMethod routes
        // touches on the text to the clickable spans.
        mBinding.content.highlightColor = Color.TRANSPARENT
        mBinding.content.text = span
        mBinding.content.movementMethod = LinkMovementMethod.getInstance()
        // Dismissing first means the dialog is already closing when callback runs.
        mBinding.cancel.setDebouncedClickListener {
            dismiss()
            callback?.invoke()
        }
        mBinding.agree.setDebouncedClickListener {
            dismiss()
            callback?.invoke()
        }
    }

    override fun show() {
        var activity = context
        // Unwraps ContextWrapper layers until an Activity or a non-wrapper context is found; a
        // finishing or destroyed Activity gets no dialog.
        while (activity !is Activity && activity is ContextWrapper) activity = activity.baseContext
        if (activity is Activity) {
            if (activity.isFinishing || activity.isDestroyed) return
        }
        // A BadTokenException, raised when the window token is no longer valid, is swallowed so
        // show simply does nothing.
        try {
            super.show()
        } catch (e: WindowManager.BadTokenException) {
        }
    }
}
