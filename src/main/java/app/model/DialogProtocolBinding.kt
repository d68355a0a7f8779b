package app.model

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * View binding of dialog_member_notice (the member notice, ProtocolDialog): the views under their
 * layout ids, read by the dialog under the names of their roles.
 */
class DialogProtocolBinding(
    container: ConstraintLayout,
    ivClose: AppCompatImageView,
    title: AppCompatTextView,
    tvPayNow: AppCompatTextView,
    tvMemberNoticeInfo: AppCompatTextView,
    private val rootView: ConstraintLayout
) : ViewBinding {
    val contentLayout: ConstraintLayout = container
    val closeButton: AppCompatImageView = ivClose
    val titleText: AppCompatTextView = title
    val confirmButton: AppCompatTextView = tvPayNow
    val protocolText: AppCompatTextView = tvMemberNoticeInfo

    override fun getRoot(): ConstraintLayout = rootView
}
