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
        val binding = activity.getBinding()
        // Throws if the list uses any layout manager other than LinearLayoutManager.
        val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
        // When nothing is visible this returns -1, so the holder and the button below are null.
        val firstPosition = layoutManager.findFirstVisibleItemPosition()
        val viewHolder: RecyclerView.ViewHolder? = binding.recyclerView.findViewHolderForAdapterPosition(firstPosition)
        val button = viewHolder?.itemView?.findViewById<View>(R.id.btn_delete)

        // The save runs in the activity's lifecycle scope, using the first visible position and
        // its delete button.
        activity.lifecycleScope.launch {
            SavePuzzleReport(activity, firstPosition, button).run()
        }
    }
}
