/*
 * Builds the binding of the image action sheet. It inflates the layout without a parent, then
 * looks up the delete, replace and edit views, and fails at once with the missing view's resource
 * name.
 */
package app.puzzle.editor

import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.quarolia.truetimecamera.R

object BindingConfig {
    /** Binding of the image action sheet (layout dialog_puzzle_item_action) of PuzzleItemActionSheet. */
    class EditorDialog(
        private val rootView: View,
        val btnDelete: View,
        val btnReplace: View,
        val btnEdit: View,
    ) : ViewBinding {
        override fun getRoot(): View = rootView

        companion object {
            fun inflate(inflater: LayoutInflater): EditorDialog {
                val root = inflater.inflate(R.layout.dialog_puzzle_item_action, null, false)
                // Throws instead of returning null, so a layout that lacks any of the three ids
                // fails during inflate and names that id.
                fun find(id: Int): View = ViewBindings.findChildViewById(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
                return EditorDialog(root, find(R.id.btn_delete), find(R.id.btn_replace), find(R.id.btn_edit))
            }
        }
    }
}
