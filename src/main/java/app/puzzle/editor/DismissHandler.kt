/*
 * Dismiss listener where kind selects how target is read. With kind 0, target is cast to an action
 * sheet and its edit action runs if one is set. Any other kind forwards to CancelSubscribeAction.
 * A target of the wrong type makes the cast throw.
 */
package app.puzzle.editor

import android.content.DialogInterface
import com.tools.pay.AutoRenewFragment
import com.tools.pay.CancelSubscribeAction

class DismissHandler(
    private val kind: Int,
    private val target: Any
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        when (kind) {
            0 -> (target as PuzzleItemActionSheet).editAction?.invoke()
            else -> CancelSubscribeAction.onDialogDismiss(target as AutoRenewFragment, dialog)
        }
    }
}
