package app.puzzle.editor


/** Removes a property and refreshes the host. */
class RemoveItemAction(
    private val item: PuzzleHeaderProperty,
    private val host: PuzzlePropertyDialog,
) : Function0<Unit> {
    override fun invoke() {
        // If item is not in the list, nothing is removed, but the redraw and callback still run.
        host.properties.remove(item)
        host.adapter.notifyDataSetChanged()
        host.onUpdate.invoke(host.properties)
    }
}
