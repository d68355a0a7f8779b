/*
 * Shows the typed length against the dialog's maximum, so 12 with a maximum of 200 reads "12/200".
 * The clear button shows only when the length is above zero.
 */
package app.puzzle.editor

import android.view.View

class CharCountUpdater(
    private val dialog: TextEditDialog
) : (Int) -> Unit {
    override fun invoke(length: Int) {
        dialog.binding.titleCounterTextView.text = "$length/${dialog.maxContentLength}"
        dialog.binding.clearContent.visibility = if (length > 0) View.VISIBLE else View.GONE
    }
}
