/*
 * Starts SubFinishDialogLauncher with the "home" source and the activity's fragment manager. The
 * launch runs on the activity's lifecycle scope through AppHelpers.launchSafe, with
 * SubFinishErrorHandler given as the error handler.
 */
package com.quarolia.truetimecamera.home

import androidx.lifecycle.lifecycleScope
import app.util2.AppHelpers
import subscribe.finish.SubFinishDialogLauncher
import subscribe.finish.SubFinishErrorHandler

class SubFinishDialogLambda(private val activity: HomeActivity) : () -> Unit {
    override fun invoke() {
        AppHelpers.launchSafe(activity.lifecycleScope, ::SubFinishErrorHandler) {
            SubFinishDialogLauncher("home", activity.supportFragmentManager)
        }
    }
}
