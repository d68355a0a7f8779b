/*
 * FragmentActivity that exposes an ActivityComponent for itself, created on first access of helper
 * rather than in onCreate.
 */
package app.ui3

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.pay2.ActivityComponent

open class FragmentHostActivity : FragmentActivity() {
    val helper: ActivityComponent by lazy { ActivityComponent(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
