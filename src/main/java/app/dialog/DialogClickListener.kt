/*
 * Routes one click handler to one of several targets picked by an integer type code, casting the
 * stored target to the class that code expects. Codes 0 and 1 dismiss dialogs, 2 handles a toolbar
 * back press, 3 confirms and then dismisses a blocking dialog, and 4 finishes an activity. Any
 * other value opens a name-entry dialog for a team list item.
 */
package app.dialog

import android.app.Activity
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import app.inject.BlockingDialog
import app.photo.NameSaveClickListener
import app.photo.TeamViewHolder
import app.resource.PayRenewalDialog
import app.team.LoadingDialog
import app.ui.binding.EditFrameBinding
import com.product.base.ui.AppToolBar
import com.quarolia.truetimecamera.R
import com.quarolia.truetimecamera.photo.PhotoResultActivity

/**
 * The type and target must match. Each branch casts without checking, so a mismatched pair throws
 * ClassCastException on the first click.
 */
class DialogClickListener(
    val type: Int,
    val target: Any
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> (target as ProtocolDialog).dismiss()
            1 -> (target as PayRenewalDialog).dismiss()
            2 -> {
                val toolBar = target as AppToolBar
                // A back callback set on the toolbar takes over completely. Only when none is set
                // does the click close the host, and only if that host is an Activity.
                val listener = toolBar.onBackClick
                if (listener != null) {
                    listener.invoke(view)
                } else {
                    val context = toolBar.hostContext
                    if (context is Activity) {
                        context.finish()
                    }
                }
            }

            3 -> {
                val dialog = target as BlockingDialog
                // The confirm callback is optional and runs before dismiss, so it runs while the
                // dialog is still showing.
                dialog.onConfirm?.invoke()
                dialog.dismiss()
            }

            4 -> (target as PhotoResultActivity).finish()
            else -> {
                val holder = target as TeamViewHolder
                val context = holder.itemView.context
                val loadingDialog = LoadingDialog(context)
                val editBinding = EditFrameBinding.inflate(LayoutInflater.from(context))
                // Caps the typed name at 10 characters.
                editBinding.input.filters = arrayOf(InputFilter.LengthFilter(10))

                loadingDialog.binding.contentContainer.addView(editBinding.root)

                //message
                loadingDialog.setMessageText(context.getString(R.string.hint_team_flow_name))
                context.getString(R.string.note_team_flow_name)?.let {
                    loadingDialog.binding.noteText.text = it
                    loadingDialog.binding.noteText.isVisible = true
                } ?: run {
                    loadingDialog.binding.noteText.isVisible = false
                }
                //subtitle
                loadingDialog.setSubtitleText(context.getString(R.string.app_name))

                //button
                val buttonClickListener =
                    NameSaveClickListener(editBinding, context, holder, loadingDialog)
                // The save listener is built from the edit binding, context, holder and dialog.
                // Nothing else here wires the confirm button.
                loadingDialog.binding.confirmButton.setOnClickListener(buttonClickListener)

                //title
                loadingDialog.setTitleText(context.getString(R.string.text_team_flow_name))
                // Title, message, note, subtitle and content are all set before show(), so the
                // dialog appears already filled in.
                loadingDialog.show()
            }
        }
    }
}
