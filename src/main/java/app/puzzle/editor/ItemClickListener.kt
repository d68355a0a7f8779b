/*
 * Forwards a click to the adapter's onHeaderClick with the position and page config fixed at
 * construction.
 */
package app.puzzle.editor

import android.view.View

class ItemClickListener(
    private val owner: ConfigAdapter,
    private val position: Int,
    private val config: PuzzlePageConfig,
) : View.OnClickListener {
    override fun onClick(v: View) {
        owner.onHeaderClick.invoke(position, config)
    }
}
