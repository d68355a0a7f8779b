package app.model

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * View binding of dialog_member_notice (the member notice, ProtocolDialog): the views under their
 * layout ids.
 */
class DialogProtocolBinding(
    val container: ConstraintLayout,
    val ivClose: AppCompatImageView,
    val title: AppCompatTextView,
    val tvPayNow: AppCompatTextView,
    val tvMemberNoticeInfo: AppCompatTextView,
    private val rootView: ConstraintLayout
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
