/*
 * Adds a user-entered label and value as a non-default property, then redraws the dialog list and
 * passes the whole property list to the host's onUpdate.
 */
package app.puzzle.editor


/** Appends a free-form property and refreshes the host dialog. */
class AddCustomItemAction(
    private val host: PuzzlePropertyDialog,
) : Function2<String, String, Unit> {
    override fun invoke(label: String, value: String) {
        host.properties.add(
            PuzzleHeaderProperty("custom_${System.currentTimeMillis()}", label, value, isDefault = false),
        )
        host.adapter.notifyDataSetChanged()
        host.onUpdate.invoke(host.properties)
    }
}
