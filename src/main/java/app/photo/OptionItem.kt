package app.photo

/**
 * Data and methods for option item.
 */
class OptionItem(
    var name: String,
    val iconRes: Int,
    var sortOrder: Int,
    val timestamp: Long
)
