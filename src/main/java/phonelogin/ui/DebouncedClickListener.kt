/*
 * Runs the wrapped action only when isFastClick on the given view reports no click within the last
 * 500 ms, so repeat taps are dropped.
 */
package phonelogin.ui

import android.view.View
import app.model.PhoneLoginUtils.isFastClick

internal class DebouncedClickListener(
    private val view: View,
    private val action: (View) -> Unit
) : View.OnClickListener {
    private companion object { const val DEBOUNCE_MS = 500L }

    override fun onClick(v: View) {
        if (!view.isFastClick(DEBOUNCE_MS)) {
            action(v)
        }
    }
}
