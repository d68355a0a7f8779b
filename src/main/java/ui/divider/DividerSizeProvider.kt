package ui.divider

import android.graphics.drawable.Drawable
import androidx.annotation.Px
import app.helper.Divider
import app.helper.Grid

/** Gives the thickness of each divider in pixels. */
interface DividerSizeProvider {
    @Px
    fun getDividerSize(grid: Grid, divider: Divider, dividerDrawable: Drawable): Int
}
