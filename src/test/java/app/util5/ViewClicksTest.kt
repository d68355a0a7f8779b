/*
 * Checks the throttle behind bindClick and bindGroupClick under Robolectric. A tap that comes
 * within the window after an accepted tap is dropped. The views a Group references share one
 * window, so a tap on any of them blocks taps on the others.
 */
package app.util5

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A throttled click drops the taps that come inside its 500 ms window. */
@RunWith(RobolectricTestRunner::class)
class ViewClicksTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun secondTapInsideTheWindowIsIgnored() {
        val view = View(context)
        var clicks = 0
        view.bindClick { clicks++ }
        view.performClick()
        view.performClick()
        // performClick runs synchronously and no time passes between the two calls, so the second
        // tap lands inside the window.
        assertEquals(1, clicks)
    }

    @Test
    fun groupViewsShareOneWindow() {
        val layout = ConstraintLayout(context)
        val first = View(context).apply { id = View.generateViewId() }
        val second = View(context).apply { id = View.generateViewId() }
        val group = Group(context)
        layout.addView(first)
        layout.addView(second)
        layout.addView(group)
        group.referencedIds = intArrayOf(first.id, second.id)
        var clicks = 0
        group.bindGroupClick { clicks++ }
        first.performClick()
        second.performClick()
        // The second view's tap falls into the window that the first view's tap opened, so only
        // one click counts.
        assertEquals(1, clicks)
    }
}
