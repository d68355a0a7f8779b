/*
 * Works out how many pixels of a divider's length fall on one side of a grid item. Edge dividers
 * keep the whole length. On the main axis, leading sides get zero and trailing sides get the full
 * length. Only cross-axis sides are split by span: the code takes a per-span share of the length
 * and rounds it, pushing exact halves down on leading sides and up on trailing ones.
 */
package app.grid

import androidx.annotation.Px
import app.helper.Divider
import app.helper.DividerSide
import app.helper.Grid
import kotlin.math.roundToInt

class GridDividerOffset : DividerOffsetProvider {

    @Px
    override fun getDividerOffset(
        grid: Grid,
        divider: Divider,
        dividerSide: DividerSide,
        @Px length: Int
    ): Int {
        if (divider.isFirstDivider() || divider.isLastDivider() || divider.isSideFirstDivider() || divider.isSideLastDivider()) return length

        if (grid.orientation.isVertical() && dividerSide == DividerSide.TOP || grid.orientation.isHorizontal() && dividerSide == DividerSide.START) return 0
        if (grid.orientation.isVertical() && dividerSide == DividerSide.BOTTOM || grid.orientation.isHorizontal() && dividerSide == DividerSide.END) return length

        var segmentIndex = if (dividerSide == DividerSide.TOP || dividerSide == DividerSide.START) {
            divider.spanIndex()
        } else {
            divider.spanIndex() - 1
        }
        // Example: length 10 and spanCount 4 give fraction 2.5. A leading side at spanIndex 1 gets
        // base 2.5, an exact half, so 2. A trailing side at spanIndex 1 uses segment 0, so base
        // 7.5 becomes 8.
        val fraction = length.toFloat() / grid.spanCount
        var base = if (dividerSide == DividerSide.TOP || dividerSide == DividerSide.START) {
            segmentIndex * fraction
        } else {
            (grid.spanCount - 1) * fraction - segmentIndex * fraction
        }
        val roundDown = base.toInt()
        val roundUp = roundDown + 1
        // An exact half goes down on the leading sides and up on the trailing ones
        findNearestHalf(base)?.let {
            base = if (dividerSide == DividerSide.TOP || dividerSide == DividerSide.START) roundDown.toFloat() else roundUp.toFloat()
        } ?: run {
            base = base.roundToInt().toFloat()
        }
        return base.toInt()
    }

    /**
     * Returns value only when it lies exactly on a .5 point; otherwise returns null.
     */
    private fun findNearestHalf(value: Float): Float?{
        val roundDown = value.toInt()
        val halfRoundDown = roundDown + 0.5f
        if (halfRoundDown == value) return value
        val roundUp = roundDown + 1
        val halfRoundUp = roundUp - 0.5f
        return if (halfRoundUp == value) value else null
    }

}
