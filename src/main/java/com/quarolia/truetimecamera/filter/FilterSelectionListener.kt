/*
 * Applies a filter selection to FilterAdapter: stores the type, refreshes the old and new rows,
 * then notifies the adapter's listener.
 */
package com.quarolia.truetimecamera.filter

import filtermodel.FilterType

class FilterSelectionListener(
    val adapter: FilterSelectorView.FilterAdapter
) : (Int, FilterType) -> Unit {
    override fun invoke(position: Int, selectedType: FilterType) {
        // selectedPosition is overwritten last, so the previous row's index is still there for its
        // refresh.
        adapter.apply {
            this.selectedType = selectedType
            // 以前选中的
            notifyItemChanged(selectedPosition)
            // 当前选中的
            notifyItemChanged(position)
            // 记录当前选中的
            selectedPosition = position
            itemClickListener?.invoke(position, selectedType)
        }
    }

}
