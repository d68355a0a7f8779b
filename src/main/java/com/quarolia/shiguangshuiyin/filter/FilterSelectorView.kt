/*
 * Shows a horizontal strip of filters and reports taps. The init block pairs each
 * FilterPresets.TYPES entry, by index, with an icon from a typed array and a name from a string
 * array, then hands the list to FilterAdapter. The adapter keeps one selected position and type,
 * redraws rows when a different row is tapped, and passes every tap to the listener set through
 * setOnItemClickListener. Each FilterViewHolder finds its child views by id and throws if one is
 * absent.
 */
package com.quarolia.shiguangshuiyin.filter

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.umeng.umzid.R
import databinding.ItemFilterBinding
import effect.FilterType
import m0.b_2
import model.FilterItem
import preset.FilterPresets
import util.DisplayUtils

class FilterSelectorView(
        context: Context, attributeSet: AttributeSet
) : ConstraintLayout(context, attributeSet, -1) {

    private val filterList: RecyclerView

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_filter_selector, this)
        filterList = findViewById(R.id.rv_filter)
        filterList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        // Both arrays are read by the index of TYPES, so each needs at least as many entries as
        // TYPES; a shorter string array throws ArrayIndexOutOfBoundsException.
        val array = filterList.resources.obtainTypedArray(R.array.list_filter_icon)
        val stringArray = filterList.resources.getStringArray(R.array.list_filter)
        val data = FilterPresets.TYPES.mapIndexed { index, type ->
            FilterItem(type, array.getResourceId(index, 0), stringArray[index])
        }
        array.recycle()

        // Spacing is 16dp before the first item and 13dp before each later one, and the item whose
        // index equals state.b() - 1 also gets 16dp on its right; with three items the left
        // offsets are 16, 13 and 13.
        filterList.g(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                // A view without an adapter position yields -1 and so takes the 16dp edge spacing
                // like the first item.
                val index = parent.getChildAdapterPosition(view)
                if (index > 0) {
                    outRect.left = DisplayUtils.dp2px(this@FilterSelectorView.context, 13f)
                } else {
                    outRect.left = DisplayUtils.dp2px(this@FilterSelectorView.context, 16f)
                }
                if (index == state.b() - 1) {
                    outRect.right = DisplayUtils.dp2px(this@FilterSelectorView.context, 16f)
                }
            }
        })
        filterList.adapter = FilterAdapter(data)
    }

    /**
     * Replaces any earlier listener and does nothing while the adapter is null.
     */
    fun setOnItemClickListener(onItemClick: (Int, FilterType) -> Unit) {
        (filterList.adapter as FilterAdapter?)?.onItemClick = onItemClick
    }

    class FilterAdapter(private val list: List<FilterItem>) : RecyclerView.Adapter<FilterViewHolder>() {

        /**
         * The check mark compares types while tap handling compares positions; they start at NONE
         * and index 0.
         */
        private var selectedType = FilterType.NONE
        private var selectedPosition = 0

        var onItemClick: ((Int, FilterType) -> Unit)? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
            return FilterViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_filter, null)
            )
        }

        override fun getItemCount(): Int {
            return list.size
        }

        override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
            val item = list[position]

            holder.binding.tvName.setText(item.name)
            holder.binding.ivIcon.setImageResource(item.iconRes)
            holder.binding.ivSelected.setVisibility(if (item.type == selectedType) View.VISIBLE else View.GONE)

            // A tap on another row moves the selection and redraws every row so the old check mark
            // clears; a tap on the selected row skips the redraw, but the listener is told either
            // way.
            holder.itemRoot.setOnClickListener { v ->
                if (position != selectedPosition) {
                    selectedPosition = position
                    selectedType = item.type
                    notifyDataSetChanged()
                }
                onItemClick?.invoke(position, item.type)
            }
        }
    }

    /**
     * binding is lateinit, but the init block either assigns it or throws, so it is set whenever
     * construction succeeds.
     */
    class FilterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemRoot: View = itemView
        lateinit var binding: ItemFilterBinding

        init {
            // 逐个查找子视图，缺失时报告对应的资源名
            var id = 2131296527
            // Yields null at the first missing view while id still holds that view's id, so the
            // exception names the resource that failed; the card is only checked for presence and
            // is not kept in the binding.
            val bound: ItemFilterBinding? = run {
                if (b_2.l<CardView>(itemView, id) == null) return@run null
                id = 2131296603
                val ivIcon = b_2.l<AppCompatImageView>(itemView, id) ?: return@run null
                id = 2131296604
                val ivSelected = b_2.l<AppCompatImageView>(itemView, id) ?: return@run null
                id = 2131297000
                val tvName = b_2.l<AppCompatTextView>(itemView, id) ?: return@run null
                // Requires the item root to be a ConstraintLayout; any other root throws
                // ClassCastException and not the missing-view error.
                itemView as ConstraintLayout
                ItemFilterBinding(ivIcon, ivSelected, tvName)
            }
            if (bound == null) {
                throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(id))
            }
            binding = bound
        }
    }

}
