/*
 * RecyclerView adapter for the settings list. Each item's type ordinal is its view type; ordinal 0
 * gets a caption row and any other value a radio row. Each holder casts the item to the class its
 * row expects. It then binds the title, the divider visibility and a click listener that carries
 * the item's position.
 */
package app.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CaptionBinding
import app.ui.binding.RadioOptionBinding

class SettingsAdapter(
    data: List<SettingItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = data
    override fun getItemViewType(position: Int): Int {
        return items[position].type.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ItemViewHolder).bind(position, items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only ordinal 0 maps to a caption row; every other ordinal is inflated as a radio row
        // whose holder casts the item to RadioSettingItem.
        return if (viewType == 0) {
            TextViewHolder(CaptionBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        } else {
            RadioViewHolder(RadioOptionBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class RadioViewHolder(
        binding: RadioOptionBinding
    ) : ItemViewHolder(binding.root) {
        private val binding = binding
        override fun <T> bind(position: Int, item: T) {
            (item as RadioSettingItem).let {
                binding.label.text = it.title
                // The item's checked flag drives the divider, while the radio state comes from
                // checked2.
                binding.divider.visibility = if (it.checked) View.VISIBLE else View.GONE
                binding.radio.isChecked = it.checked2
                // A new listener is set on every bind, so a recycled row reports the position and
                // item it was last bound to.
                binding.radio.setOnClickListener(RadioItemClickListener(it, position))
            }
        }
    }

    class TextViewHolder(
        binding: CaptionBinding
    ) : ItemViewHolder(binding.root) {
        private val binding = binding
        override fun <T> bind(position: Int, item: T) {
            (item as TextItem).let {
                binding.caption.text = it.title
                binding.divider.visibility = if (it.checked) View.VISIBLE else View.GONE
                binding.root.setOnClickListener(TextItemClickListener(position, it))
            }
        }
    }

    abstract class ItemViewHolder(
        itemView: androidx.constraintlayout.widget.ConstraintLayout
    ) : RecyclerView.ViewHolder(itemView) {
        val root: View = itemView

        /**
         * Generic in name only; each subclass casts the item to its own row type.
         */
        abstract fun <T> bind(position: Int, item: T)
    }
}
