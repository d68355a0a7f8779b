/*
 * Shows a horizontal strip of filter choices inside a ConstraintLayout. Construction inflates the
 * layout, pairs each entry of FilterTypes.types with the icon and label at the same index in two
 * resource arrays, adds edge and gap spacing, and installs a FilterAdapter. The adapter holds the
 * selected type and position. Each bind gives the row a FilterSelectionListener tied to that
 * adapter, which updates this state, refreshes the affected rows and calls the listener set
 * through setOnItemClickListener.
 */
package com.quarolia.truetimecamera.filter

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.IconPairBinding
import app.camera.FilterTypes
import com.quarolia.truetimecamera.R
import filteritem.FilterItem
import filteritem.FilterItemClickListener
import filtermodel.FilterType
import kotlin.math.roundToInt

class FilterSelectorView(
    context: Context,
    attributeSet: AttributeSet
) : ConstraintLayout(context, attributeSet, -1) {

    val recyclerView: RecyclerView

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.layout_filter_selector_view, this)
        recyclerView = findViewById(R.id.rv_filter)

        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

        // Both arrays are read by each type's index, so they must follow FilterTypes.types order
        // and have at least as many entries; a short label array throws on indexing.
        val iconIds: TypedArray = recyclerView.resources.obtainTypedArray(R.array.list_filter_icon)
        val strings: Array<String> = recyclerView.resources.getStringArray(R.array.list_filter)

        val allFilterItems = FilterTypes.types.mapIndexedTo(ArrayList(FilterTypes.types.size)) { index, type ->
            FilterItem(type, iconIds.getResourceId(index, 0), strings[index])
        }
        // Recycled only after mapIndexedTo has eagerly read every resource id, since a recycled
        // TypedArray must not be read.
        iconIds.recycle()

        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Spacing depends on adapter position: the first item gets a 16dp left margin, and
                // later items get a 13dp gap to their left neighbour; at density 2.0 these round
                // to 32px and 26px.
                if (parent.getChildLayoutPosition(view) > 0) {
                    val context = this@FilterSelectorView.context
                    outRect.left = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        13f,
                        context.resources.displayMetrics
                    )
                        .roundToInt()
                } else {
                    val context = this@FilterSelectorView.context
                    outRect.left = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        16f,
                        context.resources.displayMetrics
                    )
                        .roundToInt()
                }
                // The last item also gets 16dp on the right, so a single-item list has 16dp on
                // both sides.
                if (parent.getChildLayoutPosition(view) == state.itemCount - 1) {
                    val context = this@FilterSelectorView.context
                    outRect.right = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        16f,
                        context.resources.displayMetrics
                    )
                        .roundToInt()
                }
            }
        })

        recyclerView.adapter = FilterAdapter(allFilterItems)
    }

    /**
     * Replaces any earlier listener, and null clears it; the cast assumes the adapter is still the
     * FilterAdapter set in init.
     */
    fun setOnItemClickListener(onItemClick: ((Int, FilterType) -> Unit)?) {
        val adapter = recyclerView.adapter
        if (adapter != null) {
            (adapter as FilterAdapter).itemClickListener = onItemClick
        }
    }

    class FilterAdapter(
        list: ArrayList<FilterItem>
    ) : RecyclerView.Adapter<FilterViewHolder>() {

        val filterItems: List<FilterItem> = list

        /**
         * Starts at 0; FilterSelectionListener refreshes the row at this index before overwriting
         * it with the new one.
         */
        var selectedPosition = 0
        /**
         * Rows are matched by type, not position, so every item whose type equals this shows the
         * mark; starts as FilterType.NONE.
         */
        var selectedType = FilterType.NONE

        /**
         * Called with position and type after the adapter's selection state has been updated; may
         * be null.
         */
        var itemClickListener: ((Int, FilterType) -> Unit)? = null

        override fun getItemCount(): Int {
            return filterItems.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_filter, null)
            return FilterViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
            val filterItem = filterItems[position]
            // Each bind creates a fresh FilterSelectionListener pointing at this adapter, so a
            // click on any row updates the shared selection state.
            holder.bind(selectedType, FilterSelectionListener(this), position, filterItem)
        }
    }

    class FilterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rootView = itemView

        val binding: IconPairBinding

        init {
            // Binds the item's child views; the id of the first missing one is reported
            var missingId = 2131362184
            var bound: IconPairBinding? = null
            if (ViewBindings.findChildViewById<CardView>(itemView, 2131362184) != null) {
                missingId = 2131362350
                val icon = ViewBindings.findChildViewById<AppCompatImageView>(itemView, 2131362350)
                if (icon != null) {
                    missingId = 2131362351
                    val selectedMark = ViewBindings.findChildViewById<AppCompatImageView>(itemView, 2131362351)
                    if (selectedMark != null) {
                        missingId = 2131363036
                        val label = ViewBindings.findChildViewById<AppCompatTextView>(itemView, 2131363036)
                        if (label != null) {
                            bound = IconPairBinding(itemView as ConstraintLayout, icon, selectedMark, label)
                        }
                    }
                }
            }
            if (bound == null) {
                val resourceName = itemView.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            binding = bound
        }

        fun bind(
            selectedType: FilterType,
            onFilterSelection: (Int, FilterType) -> Unit,
            position: Int,
            filterItem: FilterItem
        ) {
            binding.leftIcon.setImageResource(filterItem.iconRes)
            binding.label.text = filterItem.label
            // Visible only when the item's type equals the adapter's selectedType at bind time;
            // otherwise GONE.
            binding.rightIcon.visibility =
                if (filterItem.type == selectedType) View.VISIBLE else View.GONE

            // The listener captures position and selectedType as of this bind; they are refreshed
            // when the adapter rebinds the row.
            rootView.setOnClickListener(
                FilterItemClickListener(
                    position,
                    selectedType,
                    filterItem,
                    onFilterSelection
                )
            )
        }
    }
}
