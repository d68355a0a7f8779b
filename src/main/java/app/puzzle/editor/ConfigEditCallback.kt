/*
 * Opens the property dialog for a page config. Edited properties come back through
 * ConfigUpdateCallback, which refills the page's style view.
 */
package app.puzzle.editor

import androidx.recyclerview.widget.RecyclerView

class ConfigEditCallback(val recyclerView: RecyclerView) : (Int, PuzzlePageConfig) -> Unit {
    override fun invoke(position: Int, config: PuzzlePageConfig) {
        val mContext = recyclerView.context
        val mTemplateRootLayout = config.styleView
        val updateCallback = ConfigUpdateCallback(config)
        PuzzlePropertyDialog(mContext, mTemplateRootLayout, config.properties, updateCallback).show()
    }
}
