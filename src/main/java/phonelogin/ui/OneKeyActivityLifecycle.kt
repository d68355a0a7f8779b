/*
 * Records the most recently resumed Activity in PhoneLoginHelper.topActivity. While isHideOneKeyUI
 * is set, it suppresses the transition animations of the one-key login Activity and hides that
 * screen as it is created.
 */
package phonelogin.ui

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.callaren.phonelogin.PhoneLoginHelper
import java.lang.ref.WeakReference

class OneKeyActivityLifecycle : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        PhoneLoginHelper.apply {
            // With zero animations on create and on destroy, the hidden one-key screen never
            // animates in or out. hideAuthPage then runs against it.
            if (isHideOneKeyUI && isOneKeyLoginActivity(activity)) {
                activity.overridePendingTransition(0, 0)
                hideAuthPage(activity)
            }
        }
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        PhoneLoginHelper.apply {
            // A WeakReference keeps the helper from holding the Activity alive; every resume
            // overwrites it.
            topActivity = WeakReference(activity)
        }
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    /**
     * topActivity is not cleared here; its weak reference returns null once the Activity is
     * collected.
     */
    override fun onActivityDestroyed(activity: Activity) {
        PhoneLoginHelper.apply {
            if (isHideOneKeyUI && isOneKeyLoginActivity(activity)) {
                activity.overridePendingTransition(0, 0)
            }
        }
    }
}
