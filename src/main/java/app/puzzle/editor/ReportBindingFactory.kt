/*
 * Inflates the report dialog layout and builds a ReportBinding from its add button, close button,
 * list and divider views. The required views are looked up one after another, and each step runs
 * only if the previous view was found. When a lookup fails, id holds the id of that view, and its
 * resource name goes into the thrown exception.
 */
package app.puzzle.editor

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.ReportBinding
import com.product.base.ui.FontTextView
import com.quarolia.truetimecamera.R

class ReportBindingFactory(private val host: PuzzlePropertyDialog) :
    Function0<ReportBinding> {
    override fun invoke(): ReportBinding {
        // A null parent means no container layout params are applied to the root.
        val view = host.layoutInflater.inflate(R.layout.dialog_report, null, false)
        // Tracks the id of the view being looked up, for the error message.
        var id = R.id.btn_add
        val addButton = ViewBindings.findChildViewById<TextView>(view, R.id.btn_add)
        if (addButton != null) {
            id = R.id.btn_close
            val closeButton = ViewBindings.findChildViewById<ImageView>(view, R.id.btn_close)
            if (closeButton != null) {
                id = R.id.dialog_title
                // The title view is only checked for presence; it is not passed to ReportBinding.
                if (ViewBindings.findChildViewById<FontTextView>(view, R.id.dialog_title) != null) {
                    id = R.id.rv_items
                    val list = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rv_items)
                    if (list != null) {
                        id = R.id.view_line
                        val line = ViewBindings.findChildViewById<View>(view, R.id.view_line)
                        if (line != null) {
                            // The root is cast to ConstraintLayout, so the layout's root view must
                            // be one.
                            return ReportBinding(view as ConstraintLayout, addButton, closeButton, list, line)
                        }
                    }
                }
            }
        }
        // Reached when a lookup returned null; for example, if the list is missing, id is
        // R.id.rv_items and that name is reported.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
