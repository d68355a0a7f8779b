/*
 * Reacts to any throwable, null included, only by calling the activity's postUpdate.
 */
package app.home

import com.quarolia.truetimecamera.home.HomeActivity

internal class HomeErrorHandler(private val activity: HomeActivity) : (Throwable?) -> Unit {

    override fun invoke(throwable: Throwable?) {
        activity.postUpdate()
    }
}
