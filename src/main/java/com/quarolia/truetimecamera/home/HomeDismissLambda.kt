/*
 * Makes a no-argument callable that, when invoked, passes its activity and stored action to
 * HomeActivity.startRecordingWithPermission.
 */
package com.quarolia.truetimecamera.home

import com.quarolia.truetimecamera.home.ui.WatermarkHideAction

class HomeDismissLambda(
    private val activity: HomeActivity,
    action: () -> Unit
) : () -> Unit {
    private val callback = action
    override fun invoke() {
        HomeActivity.startRecordingWithPermission(activity, callback)
    }
}
