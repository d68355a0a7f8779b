package app.puzzle.editor

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quarolia.truetimecamera.R
import com.quarolia.truetimecamera.report.PuzzleReportActivity
import com.quarolia.truetimecamera.report.SavePuzzleReport
import kotlinx.coroutines.launch

class ScrollToFirstItemAction(
    private val activity: PuzzleReportActivity
) : () -> Unit {
    override fun invoke() {
        val binding = activity.binding
        // Throws if the list uses any layout manager other than LinearLayoutManager.
        val layoutManager = binding.listView.layoutManager as LinearLayoutManager
        // When nothing is visible this returns -1, so the holder and the page below are null.
        val firstPosition = layoutManager.findFirstVisibleItemPosition()
        val viewHolder: RecyclerView.ViewHolder? = binding.listView.findViewHolderForAdapterPosition(firstPosition)
        val page = viewHolder?.itemView?.findViewById<View>(R.id.content_second)

        // The save runs in the activity's lifecycle scope, using the first visible position of the
        // page list and its page.
        activity.lifecycleScope.launch {
            SavePuzzleReport(activity, firstPosition, page).run()
        }
    }
}
