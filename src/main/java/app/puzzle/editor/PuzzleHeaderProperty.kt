package app.puzzle.editor

/**
 * An id of "date" is matched by DateChangeHandler and the property adapter. contentWordLimit goes
 * to the default-entry editor.
 */
internal data class PuzzleHeaderProperty(val id: String, var label: String, var value: String, var isVisible: Boolean = true, val isDefault: Boolean = true, val isEditable: Boolean = true, val contentWordLimit: Int = 500)
