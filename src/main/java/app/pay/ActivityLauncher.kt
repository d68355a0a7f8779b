/*
 * Starts the intent for a result from the Activity an ActivityHost wraps.
 */
package app.pay

import android.app.Activity
import android.content.Intent

object ActivityLauncher {
    class ActivityHost(val activity: Activity)

    fun startActivityForResult(host: ActivityHost, intent: Intent, requestCode: Int) {
        host.activity.startActivityForResult(intent, requestCode)
    }
}
