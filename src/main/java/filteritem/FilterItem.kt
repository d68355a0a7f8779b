package filteritem

import filtermodel.FilterType

/** One entry of the filter strip: the filter, its icon and its label. */
class FilterItem(val type: FilterType, val iconRes: Int, val label: String)
