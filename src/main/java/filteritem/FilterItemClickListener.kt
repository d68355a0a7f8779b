package filteritem

import android.view.View
import filtermodel.FilterType

/**
 * A tap on a filter item selects the item's filter at its position. selectedType is the type
 * selected when the item was bound.
 */
class FilterItemClickListener(
    private val position: Int,
    private val selectedType: FilterType,
    private val filterItem: FilterItem,
    private val onFilterSelection: (Int, FilterType) -> Unit
) : View.OnClickListener {
    override fun onClick(v: View?) {
        onFilterSelection(position, filterItem.type)
    }
}
