/*
 * Inflates the member-notice dialog layout with the dialog's inflater and wraps its required child
 * views in a DialogProtocolBinding. The views are looked up one at a time, and id is updated
 * before each lookup. If a view is missing, the thrown NullPointerException therefore names that
 * view's resource.
 */
package app.model

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.dialog.ProtocolDialog
import com.base.subscribe.R

class MemberNoticeBindingFactory(private val fragment: ProtocolDialog) : () -> DialogProtocolBinding {
    override fun invoke(): DialogProtocolBinding {
        val layoutInflater = fragment.layoutInflater
        // Inflated with no parent, so nothing is attached and the root's layout params from XML
        // are not applied.
        val view = layoutInflater.inflate(R.layout.dialog_member_notice, null, false)
        var id = R.id.container
        val container = ViewBindings.findChildViewById<ConstraintLayout>(view, id)
        if (container != null) {
            id = R.id.iv_close
            val ivClose = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
            if (ivClose != null) {
                id = R.id.title
                val title = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                if (title != null) {
                    id = R.id.tvGoPay
                    val payNow = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                    if (payNow != null) {
                        id = R.id.tvMemberNoticeInfo
                        val tvMemberNoticeInfo = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                        if (tvMemberNoticeInfo != null) {
                            // The root is cast to ConstraintLayout, which throws
                            // ClassCastException if the layout root is another type.
                            return DialogProtocolBinding(
                                container = container,
                                ivClose = ivClose,
                                title = title,
                                tvPayNow = payNow,
                                tvMemberNoticeInfo = tvMemberNoticeInfo,
                                rootView = view as ConstraintLayout
                            )
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
    }
}
