/*
 * Holds one image row of a RecyclerView and lazily builds its IconTextBinding by looking up child
 * views by numeric ID, keeping the selectable flag and option listener for callers.
 */
package app.photo

import com.quarolia.truetimecamera.R
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.IconTextBinding
import com.product.base.ui.FontTextView

/**
 * View holder of image item.
 */
class ImageViewHolder(val selectable: Boolean, itemView: View, val optionListener: OptionListener) :
    RecyclerView.ViewHolder(itemView) {
    /** Binding of main view */
    val binding: IconTextBinding by lazy {
        // Id of the child view that is checked last, reported when it is missing
        var missingId = 2131362346
        // Views are checked in a fixed order, and missingId is advanced before each lookup, so the
        // exception below names the first ID not found.
        val icon = ViewBindings.findChildViewById<ImageView>(itemView, 2131362346)
        if (icon != null) {
            missingId = 2131363102
            val title = ViewBindings.findChildViewById<FontTextView>(itemView, 2131363102)
            if (title != null) {
                missingId = 2131363103
                if (ViewBindings.findChildViewById<FontTextView>(itemView, 2131363103) != null) {
                    // Reached only when all three lookups succeed; itemView must be a
                    // ConstraintLayout or the cast throws.
                    return@lazy IconTextBinding(itemView as ConstraintLayout, icon, title)
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + itemView.resources.getResourceName(missingId)
        )
    }

    companion object {
        /** Default index */
        private val DEFAULT_INDEX = 0
    }
}
