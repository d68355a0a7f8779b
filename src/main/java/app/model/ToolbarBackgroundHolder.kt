/*
 * Holds mutable drawing settings: a background, size level 1 and a corner radius of 1 dp in
 * pixels. The background comes from the given context's theme, with plain white as the fallback.
 */
package app.model

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import com.base.subscribe.SubInitManager

class ToolbarBackgroundHolder(context: Context) {
    var background: Drawable
    var sizeLevel = 1
    var cornerRadius = SubUtils.dpToPxInt(1).toInt()

    init {
        val attrs = context.obtainStyledAttributes(ListDividerDecoration.ATTRS)
        // Index 0 is the first attribute in ListDividerDecoration.ATTRS; recycle releases the
        // TypedArray once it has been read.
        background = attrs.getDrawable(0)
            ?: ColorDrawable(SubInitManager.appContext.getColor(android.R.color.white))
        attrs.recycle()
    }
}
