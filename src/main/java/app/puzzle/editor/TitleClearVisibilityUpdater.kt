/*
 * Shows the dialog's title clear button only while the title length is above zero.
 */
package app.puzzle.editor

import android.view.View

class TitleClearVisibilityUpdater(
    private val dialog: TextEditDialog
) : (Int) -> Unit {
    override fun invoke(length: Int) {
        dialog.binding.clearTitle.visibility = if (length > 0) View.VISIBLE else View.GONE
    }
}
