/*
 * Shows EditItem rows, each with a radio, a label and an icon. Tapping the radio flips that item's
 * isShow in place and calls itemModifyCallback. Tapping the row passes the item to
 * openEditCallback. The adapter mutates the items in the shared list but never adds or removes
 * entries.
 */
package app.watermark.edit

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.recyclerview.widget.RecyclerView
import app.resource.ItemClickListener
import app.ui.binding.RadioIconBinding

/** Called with the tapped row's item. */
typealias OpenEditLambda = (EditItem) -> Unit

/** Called after a row was shown or hidden. */
typealias ItemsModifiedLambda = () -> Unit

class EditItemAdapter(
    val items: ArrayList<EditItem>,
    private val openEditCallback: OpenEditLambda,
    val itemModifyCallback: ItemsModifiedLambda,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            RadioIconBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return EditViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only creates EditViewHolder, so this cast holds for every row.
        holder as EditViewHolder
        val item = items[position]
        with(holder.binding) {
            radio.isChecked = item.isShow
            // A new listener is bound on each bind, so a recycled row always toggles its current
            // item.
            val itemToggleListener = ItemToggleListener(item, holder, itemModifyCallback)
            radio.setOnClickListener(itemToggleListener)
            // When isCloseable is false, the radio is disabled, so the row cannot be hidden.
            radio.isEnabled = item.isCloseable
            label.text = item.text
            // isInvisible keeps the icon's layout space when the arrow is off.
            icon.isInvisible = !item.arrowShow
        }
        val clickListener = ItemClickListener(item, openEditCallback, 1)
        val itemView = holder.itemView
        itemView.setOnClickListener(clickListener)
    }

    override fun getItemCount(): Int = items.size
}
