/*
 * Lists LayoutMode choices and keeps one selected. Each row compares its mode with selectedType to
 * set its selected state. A click reported back with its position replaces selectedType, rebinds
 * the old and new rows and notifies onTypeSelected.
 */
package app.ui2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.common.LayoutMode
import app.ui.binding.TitleIconBinding
import com.product.base.ui.FontTextView

class TypeSelectAdapter(
    items: ArrayList<LayoutMode>,
    var selectedType: LayoutMode,
    val onTypeSelected: ((LayoutMode) -> Unit)?
) : RecyclerView.Adapter<TypeSelectAdapter.TypeViewHolder>() {

    /**
     * Read-only view of the same ArrayList that was passed in, not a copy.
     */
    val items: List<LayoutMode> = items

    class TypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding: TitleIconBinding

        init {
            // title text and icon view ids of the item layout
            val titleText = ViewBindings.findChildViewById<FontTextView>(itemView, 2131363135)
                ?: throw missingViewException(itemView, 2131363135)
            val icon = ViewBindings.findChildViewById<ImageView>(itemView, 2131363137)
                ?: throw missingViewException(itemView, 2131363137)
            binding = TitleIconBinding(itemView as ConstraintLayout, titleText, icon)
        }

        /**
         * Ordinals are compared, which for enum constants matches comparing the constants
         * themselves.
         */
        fun bind(position: Int, type: LayoutMode, selectedType: LayoutMode, onClick: (Int, LayoutMode) -> Unit) {
            val isSelected = type.ordinal == selectedType.ordinal
            binding.rootView.isSelected = isSelected
            binding.titleText.setText(type.titleRes)
            binding.icon.isSelected = isSelected
            binding.icon.setImageResource(type.iconRes)

            // A fresh listener is set on every bind, so a row rebound by notifyItemChanged carries
            // the current selectedType.
            binding.rootView.setOnClickListener(
                SecondaryTypeClickListener(
                    position,
                    selectedType,
                    type,
                    onClick
                )
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TypeViewHolder {
        // item layout resource id
        val itemView = LayoutInflater.from(parent.context)
            .inflate(2131558541, parent, false)
        return TypeViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: TypeViewHolder, position: Int) {
        holder.bind(position, items[position], selectedType) { clickedPosition, newType ->
            val oldPosition = selectedType.ordinal
            selectedType = newType
            notifyItemChanged(oldPosition)
            notifyItemChanged(clickedPosition)
            onTypeSelected?.invoke(newType)
        }
    }

    override fun getItemCount(): Int = items.size
}

private fun missingViewException(root: View, id: Int): NullPointerException =
    NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
