package com.product.base.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import com.product.base.R

/**
 * TextView that takes its typeface from the useFontName attribute (rubik_regular or rubik_medium);
 * without the attribute it keeps the default one.
 */
open class FontTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.FontTextView)
        val fontName = array.getInt(R.styleable.FontTextView_useFontName, -1)
        array.recycle()
        val font = when (fontName) {
            0 -> R.font.rubik_regular
            1 -> R.font.rubik_medium
            else -> 0
        }
        if (font != 0) {
            typeface = ResourcesCompat.getFont(context, font)
        }
    }
}
