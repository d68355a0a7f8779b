package app.divider

import android.graphics.drawable.Drawable
import app.helper.Divider
import app.helper.Grid
import ui.divider.DividerSizeProvider

/**
 * A divider that is drawn with [drawable]: as thick as the drawable is along the divider's
 * thickness, or 1 px when the drawable has no size of its own (a plain colour).
 */
class DrawableDivider(val drawable: Drawable) : DividerSizeProvider {
    override fun getDividerSize(grid: Grid, divider: Divider, dividerDrawable: Drawable): Int {
        val size = if (divider.orientation.isHorizontal()) dividerDrawable.intrinsicHeight else dividerDrawable.intrinsicWidth
        return if (size > 0) size else 1
    }
}
