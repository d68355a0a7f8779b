/*
 * Inflates the action-sheet layout and builds its binding from three child views: the icon, the
 * label and the action text. Each lookup runs only after the one before it succeeds. If a view is
 * missing, a NullPointerException names the first ID that was not found, and no binding is
 * returned.
 */
package app.puzzle.editor

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.ui.binding.PuzzleItemActionBinding
import com.quarolia.truetimecamera.R

class InflateBindingAction(
    private val dialog: PuzzleItemActionSheet
) : () -> PuzzleItemActionBinding {
    override fun invoke(): PuzzleItemActionBinding {
        // The inflated root has a null parent and is not attached, so it gets no layout params
        // from a container.
        val rootView = dialog.layoutInflater.inflate(R.layout.format_sheet, null, false)
        val iconView = ViewBindings.findChildViewById<ImageView>(rootView, R.id.iv_icon)
        if (iconView != null) {
            val labelView = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_label)
            if (labelView != null) {
                val actionTextView = ViewBindings.findChildViewById<TextView>(rootView, R.id.action_text)
                if (actionTextView != null) {
                    // The root is cast to ConstraintLayout, so a layout whose root is another type
                    // throws ClassCastException here.
                    return PuzzleItemActionBinding(
                        rootView as ConstraintLayout,
                        iconView,
                        labelView,
                        actionTextView
                    )
                }

                val missingId = R.id.action_text
                // getResourceName turns the numeric ID into its resource name for the error
                // message.
                throw NullPointerException("Missing required view with ID: " +
                        rootView.resources.getResourceName(missingId))
            }

            val missingId = R.id.tv_label
            throw NullPointerException("Missing required view with ID: " +
                    rootView.resources.getResourceName(missingId))
        }

        val missingId = R.id.iv_icon
        throw NullPointerException("Missing required view with ID: " +
                rootView.resources.getResourceName(missingId))
    }
}
