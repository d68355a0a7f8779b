/*
 * Holds one photo-record row and lazily builds an AvatarInfoBinding from an avatar image and four
 * text views found by numeric ID, keeping the editable flag and option listener for callers.
 * Nothing is looked up until binding is first read.
 */
package app.photo

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.AvatarInfoBinding
import com.google.android.material.imageview.ShapeableImageView
import com.product.base.ui.FontTextView

/**
 * View holder of photo list.
 */
class PhotoViewHolder(val editable: Boolean, itemView: View, val optionListener: OptionListener) :
    RecyclerView.ViewHolder(itemView) {
    /**
     * Binding of main view.
     */
    val binding: AvatarInfoBinding by lazy {
        // Id of the child view that is checked last, reported when it is missing
        var missingId = 2131362355
        // Lookups run in a fixed order, and missingId is updated before each one so the exception
        // reports the first view not found.
        val avatar = ViewBindings.findChildViewById<ShapeableImageView>(itemView, 2131362355)
        if (avatar != null) {
            missingId = 2131363041
            val firstText = ViewBindings.findChildViewById<FontTextView>(itemView, 2131363041)
            if (firstText != null) {
                missingId = 2131363054
                val secondText = ViewBindings.findChildViewById<FontTextView>(itemView, 2131363054)
                if (secondText != null) {
                    missingId = 2131363055
                    val thirdText = ViewBindings.findChildViewById<FontTextView>(itemView, 2131363055)
                    if (thirdText != null) {
                        missingId = 2131363056
                        val fourthText = ViewBindings.findChildViewById<FontTextView>(itemView, 2131363056)
                        if (fourthText != null) {
                            // Reached only when all five views exist; itemView must be a
                            // ConstraintLayout or the cast fails.
                            return@lazy AvatarInfoBinding(
                                itemView as ConstraintLayout,
                                avatar,
                                firstText,
                                secondText,
                                thirdText,
                                fourthText
                            )
                        }
                    }
                }
            }
        }
        // Thrown on the first access of binding, not at construction; getResourceName turns the
        // numeric ID into its resource name for the message.
        throw NullPointerException(
            "Missing required view with ID: " + itemView.resources.getResourceName(missingId)
        )
    }
}
