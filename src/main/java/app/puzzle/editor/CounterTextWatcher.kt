/*
 * Forwards the text to onChanged once each edit has been applied, and ignores the before and
 * during callbacks.
 */
package app.puzzle.editor

import android.text.Editable
import android.text.TextWatcher

/** Hands the text to onChanged after every change. */
class CounterTextWatcher(private val onChanged: (CharSequence) -> Unit) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // A null Editable is passed on as an empty string, so onChanged never receives null.
        onChanged(s ?: "")
    }
}
