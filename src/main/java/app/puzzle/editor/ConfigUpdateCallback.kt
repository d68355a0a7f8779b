/*
 * Pushes an edited header property list back into the config's style view.
 */
package app.puzzle.editor

class ConfigUpdateCallback(val config: PuzzlePageConfig) : (List<PuzzleHeaderProperty>) -> Unit {

    override fun invoke(updatedList: List<PuzzleHeaderProperty>) {
        config.styleView.populateProperties(updatedList)
    }
}
