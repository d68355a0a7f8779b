/*
 * Opens the property editor for a tapped row. Taps on properties that are not editable are
 * ignored.
 */
package app.puzzle.editor

import android.view.View

class PropertyClickHandler(val item: PuzzleHeaderProperty,private val dialog: PuzzlePropertyDialog) : (View) -> Unit {
    override fun invoke(v: View) {
        if (item.isEditable) {
            PuzzlePropertyDialog.showPropertyEditor( item, dialog)
        }
    }

}
