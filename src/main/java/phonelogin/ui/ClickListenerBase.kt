package phonelogin.ui

import android.text.TextPaint
import android.text.style.ClickableSpan

/** A link inside an agreement text: drawn in its colour (type), without underline. */
abstract class ClickListenerBase(private val type: Int) : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        ds.color = type
        ds.isUnderlineText = false
    }
}
