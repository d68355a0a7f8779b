/*
 * When the radio button is tapped, flips the property's visibility, redraws that row and then
 * passes the dialog's whole property list to its update callback.
 */
package app.puzzle.editor

import android.view.View

class VisibilityToggleListener(
    private val property: PuzzleHeaderProperty,
    private val adapter: PuzzlePropertyDialog.PropertyAdapter,
    private val position: Int,
    private val dialog: PuzzlePropertyDialog
) : View.OnClickListener {
    override fun onClick(v: View) {
        property.isVisible = !property.isVisible
        adapter.notifyItemChanged(position)
        dialog.onUpdate(dialog.properties)
    }
}
