package app.puzzle.editor

import android.view.View
import com.quarolia.truetimecamera.report.TemplateAdapter

/**
 * Forwards a click to the adapter with the position fixed at creation.
 */
class PositionClickListener(val owner: TemplateAdapter, val position: Int) : View.OnClickListener {
    override fun onClick(it: View) {
        owner.onItemClick(position)
    }
}
