/*
 * Confirm-dialog callback that passes the listener's item, when it is not null, to the holder's
 * delete handler and always returns false.
 */
package app.photo

import android.app.Dialog

class ConfirmDialogLambda(private val data: BaseClickListener, private val arg : PhotoViewHolder) : Function1<Dialog, Boolean> {

    override fun invoke(dialog: Dialog): Boolean {
        data.item?.let {
            arg.optionListener.onDelete(it)
        }
        return false
    }
}
