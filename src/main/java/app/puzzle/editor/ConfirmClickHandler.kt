/*
 * Click handler that runs the sheet's delete action and then dismisses the sheet.
 */
package app.puzzle.editor

import android.view.View

class ConfirmClickHandler(private val dialog: PuzzleItemActionSheet) : (View) -> Unit {
    override fun invoke(v: View) {
        dialog.deleteAction.invoke()
        dialog.dismiss()
    }
}
