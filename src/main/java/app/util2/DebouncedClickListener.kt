/*
 * Ignores clicks within debounceInterval milliseconds of the last accepted one; listeners sharing
 * one LongRef also share one timer.
 */
package app.util2

import android.view.View
import kotlin.jvm.internal.Ref

class DebouncedClickListener(
    val lastClickTime: Ref.LongRef,
    val debounceInterval: Long,
    val onClick: (View) -> Unit
) : View.OnClickListener {

    override fun onClick(view: View) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime.element > debounceInterval) {
            lastClickTime.element = currentTime
            onClick.invoke(view)
        }
    }
}
