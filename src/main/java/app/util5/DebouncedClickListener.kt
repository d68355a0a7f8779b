/*
 * Runs the action only if more than interval milliseconds have passed since the last accepted
 * click. Listeners given the same LongRef share one timer.
 */
package app.util5

import android.view.View
import kotlin.jvm.internal.Ref

class DebouncedClickListener(
    private val lastClickTime: Ref.LongRef,
    private val interval: Long,
    private val action: (View) -> Unit
) : View.OnClickListener {
    override fun onClick(v: View) {
        val time = System.currentTimeMillis()
        if (time - lastClickTime.element > interval) {
            lastClickTime.element = time
            action(v)
        }
    }
}
