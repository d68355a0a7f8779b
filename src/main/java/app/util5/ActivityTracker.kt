package app.util5

import android.app.Activity
import android.app.Application
import android.os.Bundle

object ActivityTracker : Application.ActivityLifecycleCallbacks {

    // Tracks the number of started activities
    var startedCount = 0

    // Indicates if the app is in the background
    var inBackground = false

    // List of active activities
    val activities = mutableListOf<Activity>()

    /**
     * Activities stay in the list from creation until destruction, so this list holds strong
     * references to them.
     */
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        activities.add(activity) // Add the activity to the list
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity) // Remove the activity from the list
    }

    /**
     * inBackground starts false and only becomes true once every started activity has stopped.
     */
    override fun onActivityStarted(activity: Activity) {
        startedCount++
        if (inBackground) inBackground = false
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}

    override fun onActivityStopped(activity: Activity) {
        // With one activity, a stop followed by a start briefly marks the app as in the
        // background.
        startedCount--
        if (startedCount == 0) inBackground = true
    }
}
