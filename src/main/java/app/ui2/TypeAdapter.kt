/*
 * Shows WorkType items as selectable cards, marking the one whose index matches selectedType. Each
 * bind gives the card a TypeClickListener holding the selection as of that bind. A tap on another
 * item goes through TypeSelectionLambda, which stores the new selection in this adapter, refreshes
 * the old and new rows, then calls onTypeSelected. Selection is compared by index, not by object
 * identity.
 */
package app.ui2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.common.WorkType
import app.ui.binding.AvatarCardBinding
import com.product.base.ui.FontTextView
import com.google.android.material.imageview.ShapeableImageView

class TypeAdapter(
    private val types: ArrayList<WorkType>,
    var selectedType: WorkType,
    val onTypeSelected: ((WorkType) -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as TypeViewHolder
        val type = types[position]
        // Copied at bind time, so the click listener compares against the selection as it was when
        // this row was last bound.
        val selectedType = this.selectedType
        // A TypeSelectionLambda bound to this adapter is passed instead of onTypeSelected, so a
        // tap updates the adapter's selection before the outer callback runs.
        val onTypeSelected = TypeSelectionLambda(this)

        with(viewHolder.binding) {
            // The else branch is needed because a recycled holder still carries the selected state
            // set for its previous row.
            if (type.index == selectedType.index) {
                badgeImage.isSelected = true
                avatarImage.isSelected = true
            } else {
                badgeImage.isSelected = false
                avatarImage.isSelected = false
            }
            nameText.setText(type.titleRes)
            avatarImage.setImageResource(type.iconRes)
            rootView.setOnClickListener(
                TypeClickListener(
                    position,
                    selectedType,
                    type,
                    onTypeSelected
                )
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(2131558540, parent, false)
        return TypeViewHolder(view)
    }

    override fun getItemCount(): Int {
        return types.size
    }

    class TypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding: AvatarCardBinding

        /**
         * Looks up the three child views by id and throws NullPointerException naming any missing
         * id, so a layout mismatch fails when the holder is created.
         */
        init {
            var i = 2131362231
            val fontTextView = ViewBindings.findChildViewById<FontTextView>(itemView, i)
                ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        itemView.resources.getResourceName(
                            i
                        )
                    }"
                )
            i = 2131362232
            val shapeableImageView =
                ViewBindings.findChildViewById<ShapeableImageView>(itemView, i)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ${
                            itemView.resources.getResourceName(
                                i
                            )
                        }"
                    )
            i = 2131362769
            val imageView = ViewBindings.findChildViewById<ImageView>(itemView, i)
                ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        itemView.resources.getResourceName(
                            i
                        )
                    }"
                )
            binding = AvatarCardBinding(itemView as ConstraintLayout, fontTextView, shapeableImageView, imageView)
        }
    }
}
