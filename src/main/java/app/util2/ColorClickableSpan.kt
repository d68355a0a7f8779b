package app.util2

import android.text.TextPaint
import android.text.style.ClickableSpan

/** A link in a text: drawn in [color] without underline; the subclass says what a tap opens. */
abstract class ColorClickableSpan(private val color: Int) : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.isUnderlineText = false
    }
}
