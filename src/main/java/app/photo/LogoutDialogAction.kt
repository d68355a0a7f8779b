/*
 * Dialog callback that forwards to the holder's option listener logout and always returns false.
 */
package app.photo

import android.app.Dialog

class LogoutDialogAction(private val viewHolder: TeamViewHolder) : (Dialog) -> Boolean {

    override fun invoke(dia: Dialog): Boolean {
        viewHolder.optionListener.logout()
        return false
    }
}
