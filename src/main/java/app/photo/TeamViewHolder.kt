/*
 * Holds the header row that TeamMemberAdapter builds for position 0, and creates its view binding
 * on first access to binding. The lazy block looks up six child views in a fixed order and throws
 * at the first one missing, naming its resource id. Once all are found it wraps them with the
 * root, which must be a ConstraintLayout.
 */
package app.photo

import com.quarolia.truetimecamera.R
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.ShapeImageInfoBinding
import com.google.android.material.imageview.ShapeableImageView
import com.product.base.ui.FontTextView

class TeamViewHolder(itemView: View, val optionListener: OptionListener) :
    RecyclerView.ViewHolder(itemView) {
    val binding: ShapeImageInfoBinding by lazy {
        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.icon
        val icon = ViewBindings.findChildViewById<ImageView>(itemView, R.id.icon)
        if (icon != null) {
            missingId = R.id.avatar
            val avatar = ViewBindings.findChildViewById<ShapeableImageView>(itemView, R.id.avatar)
            if (avatar != null) {
                missingId = R.id.title
                val title = ViewBindings.findChildViewById<FontTextView>(itemView, R.id.title)
                if (title != null) {
                    missingId = R.id.subtitle
                    val subtitle = ViewBindings.findChildViewById<FontTextView>(itemView, R.id.subtitle)
                    if (subtitle != null) {
                        missingId = R.id.detail
                        val detail = ViewBindings.findChildViewById<FontTextView>(itemView, R.id.detail)
                        if (detail != null) {
                            missingId = R.id.extra
                            val extra = ViewBindings.findChildViewById<FontTextView>(itemView, R.id.extra)
                            if (extra != null) {
                                // The cast fails with ClassCastException if the inflated root is
                                // not a ConstraintLayout.
                                return@lazy ShapeImageInfoBinding(
                                    itemView as ConstraintLayout,
                                    icon,
                                    avatar,
                                    title,
                                    subtitle,
                                    detail,
                                    extra
                                )
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + itemView.resources.getResourceName(missingId)
        )
    }

    companion object {
        /**
         * Equals TeamMemberAdapter.ItemType.HEADER's code, the type this holder is created for.
         */
        const val DEFAULT_TYPE = 0
    }
}
