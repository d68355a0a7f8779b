/*
 * A FontTextView used as a tab, whose setBold toggles fake bold on its paint, thickening text
 * without a bold typeface.
 */
package com.quarolia.truetimecamera.home.ui

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import com.product.base.ui.FontTextView

class TabView(context: Context, attrs: AttributeSet?) : FontTextView(context, attrs) {

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }

    fun setBold(boolean: Boolean) {
        val p = paint
        p.isFakeBoldText = boolean
    }
}
