package app.camera

import filtermodel.FilterType

/** The filters the filter strip offers, in its order. */
object FilterTypes {
    val types: List<FilterType> = FilterType.values().toList()
}
