package app.puzzle.editor

/**
 * An id of "date" is matched by DateChangeHandler and the property adapter. contentWordLimit goes
 * to the default-entry editor. mapData marks an address row whose value may come from the location.
 */
data class PuzzleHeaderProperty(val id: String, var label: String, var value: String, var isVisible: Boolean = true, val isDefault: Boolean = true, val isEditable: Boolean = true, val contentWordLimit: Int = 500, val mapData: Boolean = false) {
    /** A copy showing another value, e.g. a formatted date; the original is left as it is. */
    fun withValue(value: String): PuzzleHeaderProperty = copy(value = value)
}
