/*
 * Drives the layout settings list. Each LayoutItem maps to a view type: Header is 0, TextItem is
 * 1, and both the mode row and the work type row are 2. Binding writes each user change back into
 * the item before calling the matching callback, so a rebound row shows the last choice. The count
 * row's holder is DigitAdapter.DigitViewHolder, which wires its number field and its minus and
 * plus buttons to one count callback.
 */
package com.quarolia.truetimecamera.shot

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.LayoutMode
import app.common.WorkType
import app.ui2.DecrementClickListener
import app.ui2.IncrementClickListener
import app.ui2.TypeAdapter
import app.ui2.TypeSelectAdapter
import com.quarolia.truetimecamera.R

/** The rows of the layout settings page. */
sealed class LayoutItem {
    /**
     * count and keyboardShown are mutable. The adapter stores each new count here, and
     * keyboardShown is copied into a DigitSettings.Config at every bind.
     */
    class Header(var count: Int, val editable: Boolean, var keyboardShown: Boolean) : LayoutItem()
    class TextItem(val text: String) : LayoutItem()
    class LayoutModeItem(var mode: LayoutMode) : LayoutItem()
    class WorkTypeItem(var type: WorkType) : LayoutItem()
}

/** The photo count, then the layout modes and the work types, each under its title. */
class LayoutAdapter(
    val items: List<LayoutItem>,
    private val onCountChanged: (Number) -> Unit,
    private val onLayoutModeSelected: (LayoutMode) -> Unit,
    private val onWorkTypeSelected: (WorkType) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * LayoutModeItem and WorkTypeItem share type 2 because both inflate the same horizontal list
     * layout; onBindViewHolder tells them apart by the item.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is LayoutItem.Header -> 0
        is LayoutItem.TextItem -> 1
        else -> 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> DigitAdapter.DigitViewHolder(inflater.inflate(R.layout.item_layout_count, parent, false))
            // Title and list rows keep no fields, so an anonymous holder wraps the inflated view.
            // onBindViewHolder casts itemView to TextView or RecyclerView, so those layouts' roots
            // must have those types.
            1 -> object : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_layout_title, parent, false)) {}
            else -> object : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_layout_list, parent, false)) {}
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is LayoutItem.Header -> (holder as DigitAdapter.DigitViewHolder).bind(item) {
                // The new count is stored in the item first, so the row shows it again if it is
                // rebound.
                item.count = it
                onCountChanged(it)
            }
            is LayoutItem.TextItem -> (holder.itemView as TextView).text = item.text
            is LayoutItem.LayoutModeItem -> (holder.itemView as RecyclerView).run {
                layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                // A new inner adapter is built on every bind, with the item's current mode as the
                // selection and every LayoutMode value listed.
                adapter = TypeSelectAdapter(ArrayList(LayoutMode.values().toList()), item.mode) {
                    item.mode = it
                    onLayoutModeSelected(it)
                }
            }
            is LayoutItem.WorkTypeItem -> (holder.itemView as RecyclerView).run {
                layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                // This works the same way as the mode row, over every WorkType value, with the
                // item's current type selected.
                adapter = TypeAdapter(ArrayList(WorkType.values().toList()), item.type) {
                    item.type = it
                    onWorkTypeSelected(it)
                }
            }
        }
    }

    override fun getItemCount(): Int = items.size
}

/** The photo count row: a number field between minus and plus, with the count shown beside it. */
object DigitAdapter {
    class DigitBinding(val searchInput: EditText, val hintText: TextView, val minus: View, val plus: View)

    class DigitViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = DigitBinding(
            itemView.findViewById(R.id.search_input),
            itemView.findViewById(R.id.hint_text),
            itemView.findViewById(R.id.btn_minus),
            itemView.findViewById(R.id.btn_plus)
        )

        fun bind(header: LayoutItem.Header, onValueChanged: (Int) -> Unit) {
            val context = itemView.context
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // This is a snapshot of keyboardShown at bind time, handed to both button listeners.
            val settings = DigitSettings.Config(header.keyboardShown)
            binding.searchInput.setText(header.count.toString())
            // The hint repeats the count through the digit_v format, e.g. count 9 passes "9" into
            // it.
            binding.hintText.text = context.getString(R.string.digit_v, header.count.toString())
            // While photos of a series are taken, the count can't change.
            binding.searchInput.isEnabled = header.editable
            binding.minus.isEnabled = header.editable
            binding.plus.isEnabled = header.editable
            binding.minus.setOnClickListener(DecrementClickListener(this, imm, settings, onValueChanged))
            binding.plus.setOnClickListener(IncrementClickListener(this, imm, settings, onValueChanged))
            // Only a number that parses and differs from the stored count is passed on. An empty
            // or non-numeric field, or re-entering the same value, makes no call; for example,
            // typing 15 over a count of 12 calls onValueChanged(15).
            binding.searchInput.doAfterTextChanged { text ->
                text.toString().toIntOrNull()?.takeIf { it != header.count }?.let(onValueChanged)
            }
        }
    }
}

/** How the count row is being edited: isEditing while the keyboard is up. */
object DigitSettings {
    class Config(val isEditing: Boolean)
}
