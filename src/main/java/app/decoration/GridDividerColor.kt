/*
 * Returns the same fixed color, or null, for every divider, whatever divider and grid are passed
 * in.
 */
package app.decoration

import androidx.annotation.ColorInt
import androidx.annotation.VisibleForTesting
import app.helper.Divider
import app.helper.Grid

internal class GridDividerColor(@ColorInt @VisibleForTesting val color: Int?) : DividerColorProvider {

    @ColorInt
    override fun getColor(divider: Divider, grid: Grid): Int? = color
}
