/*
 * Shows the home screen's subscription-finish dialog by passing the activity's lifecycle scope,
 * SubFinishErrorHandler as the error callback, and a launcher tagged "home" to
 * AppHelpers.launchSafe.
 */
package com.quarolia.truetimecamera.home

import androidx.lifecycle.lifecycleScope
import app.util2.AppHelpers
import subscribe.finish.SubFinishDialogLauncher
import subscribe.finish.SubFinishErrorHandler

internal class SecondSubFinishDialogAction(
    private val activity: HomeActivity
) : () -> Unit {
    override fun invoke() {
        AppHelpers.launchSafe(
            scope = activity.lifecycleScope,
            onError = ::SubFinishErrorHandler
        ) { SubFinishDialogLauncher("home", activity.supportFragmentManager) }
    }
}
