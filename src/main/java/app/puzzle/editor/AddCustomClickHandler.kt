/*
 * Opens the property editor with no property, so the dialog adds a custom entry.
 */
package app.puzzle.editor

import android.view.View

class AddCustomClickHandler(private val dialog: PuzzlePropertyDialog) : (View) -> Unit {
    override fun invoke(it: View) {
        PuzzlePropertyDialog.showPropertyEditor(null, dialog)
    }
}
