package app.model

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import com.base.subscribe.SubInitManager

/**
 * The settings of a GridSpacingDecoration: the spacing in px, the orientation (1 vertical) and
 * the drawable drawn in the gaps ([background], read by the decoration as [divider]). The
 * drawable defaults to the theme's list divider, else plain white.
 */
class SessionState(context: Context) {
    var spacing: Int = SubUtils.dpToPxInt(1)
    var orientation: Int = 1
    var background: Drawable

    val divider: Drawable?
        get() = background

    init {
        val attrs = context.obtainStyledAttributes(ListDividerDecoration.ATTRS)
        background = attrs.getDrawable(0)
            ?: ColorDrawable(SubInitManager.appContext.getColor(android.R.color.white))
        attrs.recycle()
    }
}
