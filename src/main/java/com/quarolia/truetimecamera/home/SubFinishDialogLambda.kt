package com.quarolia.truetimecamera.home

import androidx.lifecycle.lifecycleScope
import helpers.launchSafe
import subscribe.finish.SubFinishDialogLauncher
import subscribe.finish.SubFinishErrorHandler

/**
 * Runs SubFinishDialogLauncher with source "home" in lifecycleScope, so it is cancelled with the
 * activity; failures go to SubFinishErrorHandler.
 */
class SubFinishDialogLambda(private val activity: HomeActivity) : () -> Unit {
    override fun invoke() {
        activity.lifecycleScope.launchSafe(
            SubFinishErrorHandler(null),
            null, SubFinishDialogLauncher("home", activity.supportFragmentManager, null)
        )
    }
}
