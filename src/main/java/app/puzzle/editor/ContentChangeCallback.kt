/*
 * Forwards only the second of the two strings to the wrapped change callback.
 */
package app.puzzle.editor

class ContentChangeCallback(
    private  val onChange: (String) -> Unit
) : (String, String) -> Unit {
    override fun invoke(first: String, second: String) {
        onChange(second)
    }

}
