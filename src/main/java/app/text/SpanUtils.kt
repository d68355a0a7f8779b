/*
 * Applies one span, or each non-null element of an array or list of spans, to the range
 * start..end. Text that is not already Spannable is copied into a SpannableStringBuilder, while
 * Spannable input is changed in place. A null span returns the input unchanged.
 */
package app.text

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned

@JvmOverloads
fun CharSequence.setSpans(start: Int, end: Int, span: Any?): CharSequence {
  if (span == null) {
    return this
  }

  val charSequence = if (this !is Spannable) SpannableStringBuilder(this) else this
  when (span) {
    is Array<*> -> {
      for (spanElement in span) {
        if (spanElement != null) {
          charSequence.applySpan(spanElement, start, end)
        }
      }
    }
    is List<*> -> {
      for (spanElement in span) {
        if (spanElement != null) {
          charSequence.applySpan(spanElement, start, end)
        }
      }
    }
    else -> {
      charSequence.applySpan(span, start, end)
    }
  }

  return charSequence
}

/**
 * Looks only at the first existing span of the same class in the range. An exact start..end match
 * means the new span is not added. For example, an existing span at 2..5 with a request for 2..5
 * adds nothing, while a request for 0..5 removes the old span and sets the new one.
 */
private fun Spannable.applySpan(span: Any, start: Int, end: Int) {
  val spans = getSpans(start, end, span::class.java)
  val span0 = spans.getOrNull(0)
  val newPosition = if (span0 == null) {
    true
  } else {
    if (getSpanStart(span0) == start && getSpanEnd(span0) == end) {
      false
    } else {
      removeSpan(span0)
      true
    }
  }
  if (newPosition) {
    setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
  }
}
