package app.model

import android.text.TextPaint
import android.text.style.ClickableSpan

/**
 * A protocol link in a text: drawn in [color] (the text's link colour when null) without
 * underline; the subclass says what a tap opens.
 */
abstract class BaseClickListener(private val color: Int? = null) : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        ds.color = color ?: ds.linkColor
        ds.isUnderlineText = false
    }
}
