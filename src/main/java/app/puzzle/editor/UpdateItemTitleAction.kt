package app.puzzle.editor


/** Saves the label + value entered in the property dialog and refreshes the host. */
class UpdateItemTitleAction(
    private val item: PuzzleHeaderProperty,
    private val host: PuzzlePropertyDialog,
) : Function2<String, String, Unit> {
    override fun invoke(label: String, value: String) {
        // Both label and value are overwritten, unlike UpdateItemContentAction.
        item.label = label
        item.value = value
        host.adapter.notifyDataSetChanged()
        host.onUpdate.invoke(host.properties)
    }
}
