/*
 * Click handler that runs the sheet's replace action and then dismisses the sheet.
 */
package app.puzzle.editor

import android.view.View

class CancelClickHandler(
    private val dialog: PuzzleItemActionSheet
) : (View) -> Unit {
    override fun invoke(v: View) {
        dialog.replaceAction.invoke()
        dialog.dismiss()
    }
}
