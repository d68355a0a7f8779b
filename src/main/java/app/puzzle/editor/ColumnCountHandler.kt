/*
 * Takes a chosen layout index, stores it on the activity, moves the layout list's highlight to it,
 * and sets the column count of the first visible page.
 */
package app.puzzle.editor

import com.quarolia.truetimecamera.report.PuzzleReportActivity

class ColumnCountHandler(private val activity: PuzzleReportActivity) :
    Function1<Int, Unit> {
    override fun invoke(cols: Int) {
        activity.selectedLayout = cols
        activity.layoutAdapter.apply {
            val old = selectedPosition
            selectedPosition = cols
            // Both the old and new rows are rebound so the previous highlight clears.
            notifyItemChanged(old)
            notifyItemChanged(selectedPosition)
        }
        // Applies the choice to the page currently shown first in the list.
        val page = activity.contentItems[activity.binding.listView.getChildAt(0).let {
            activity.binding.listView.getChildAdapterPosition(it)
        }] as PuzzlePageConfig
        // The index is zero-based, so index 0 gives one column and index 2 gives three.
        page.styleView.columnCount = cols + 1
    }
}
