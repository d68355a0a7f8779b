/*
 * Spacing that returns the same start and end pixel values for every call, ignoring the divider
 * and grid it is given.
 */
package app.layout

import androidx.annotation.Px
import androidx.annotation.VisibleForTesting
import app.helper.Divider
import app.helper.Grid

class FixedSpacing(
  @Px @VisibleForTesting val start: Int,
  @Px @VisibleForTesting val end: Int
) : ItemSpacing {

  override fun getStart(divider: Divider, grid: Grid) = start

  override fun getEnd(divider: Divider, grid: Grid) = end
}
