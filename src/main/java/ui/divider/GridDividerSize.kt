package ui.divider

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.annotation.Px
import androidx.annotation.VisibleForTesting
import app.helper.Divider
import app.helper.Grid
import kotlin.math.roundToInt

/**
 * [GridDividerSize] differentiates vertical/horizontal dividers using their drawable intrinsic dimension.
 */
class GridDividerSize(
    context: Context,
    @Px @VisibleForTesting private val fixedSize: Int?
) : DividerSizeProvider {

    /**
     * When a divider’s height/width can’t be derived from [Drawable.getIntrinsicWidth] or [Drawable.getIntrinsicHeight],
     * we use a default width/height instead.
     */
    @Px
    private val minSizePx = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 1F, context.resources.displayMetrics
    ).roundToInt()

    @Px
    override fun getDividerSize(grid: Grid, divider: Divider, dividerDrawable: Drawable): Int {
        // A non-null fixedSize always wins over the drawable's own dimensions.
        if (fixedSize != null) return fixedSize
        // A horizontal divider's thickness is its height; a vertical one's is its width.
        val size = when (divider.orientation.isHorizontal()) {
            true -> dividerDrawable.intrinsicHeight
            false -> dividerDrawable.intrinsicWidth
        }
        // Drawables without an intrinsic size report -1; fall back to 1dp, e.g. 3px at density
        // 2.75. A size of 0 is returned as is.
        return if (size == -1) minSizePx else size
    }
}
