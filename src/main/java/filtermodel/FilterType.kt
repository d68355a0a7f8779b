package filtermodel

/**
 * The preview's colour filters, in the order of the filter strip (R.array.list_filter and
 * list_filter_icon): original, fresh, warm, cool, mono, vintage, film, vivid.
 */
enum class FilterType {
    NONE, FRESH, WARM, COOL, MONO, VINTAGE, FILM, VIVID
}
