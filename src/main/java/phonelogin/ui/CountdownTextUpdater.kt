/*
 * Countdown callback that writes the remaining time into a text view, using the fragment's
 * retryTextRes string or a default one.
 */
package phonelogin.ui

import androidx.appcompat.widget.AppCompatTextView
import com.callaren.phonelogin.R
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag

internal class CountdownTextUpdater(
    private val textView: AppCompatTextView,
    private val frag: PlVerifyInputFrag
) : (Int) -> Unit {
    override fun invoke(time: Int) {
        // A null retryTextRes falls back to the default countdown string.
        val resourceId = frag.retryTextRes ?: R.string.str_pl_count_time_reset
        textView.text = frag.getString(resourceId, time.toString())
    }
}
