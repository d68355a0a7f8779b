package app.puzzle.editor


/** Saves the value entered in the property dialog and refreshes the host. */
class UpdateItemContentAction(
    private val item: PuzzleHeaderProperty,
    private val host: PuzzlePropertyDialog,
) : Function2<String, String, Unit> {
    override fun invoke(label: String, value: String) {
        // Only the value is stored; the label argument leaves item.label unchanged.
        item.value = value
        host.adapter.notifyDataSetChanged()
        host.onUpdate.invoke(host.properties)
    }
}
