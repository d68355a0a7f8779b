/*
 * Handles the result of picking a photo on the activity's lifecycle scope. It opens
 * PhotoResultActivity for the picked uri or shows a failure toast, then refreshes the activity,
 * runs the stored callback, makes the toolbar visible and hides the duration label.
 */
package com.quarolia.truetimecamera.home

import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.quarolia.truetimecamera.R
import com.quarolia.truetimecamera.photo.PhotoResultActivity
import kotlinx.coroutines.launch

class OnPhotoPickedLambda(
    private val activity: HomeActivity,
    action: () -> Unit
) : (Uri?) -> Unit {
    private val callback = action
    override fun invoke(uri: Uri?) {
        activity.lifecycleScope.launch {
            // A null uri falls through the elvis to the toast; the steps after it run in both
            // cases.
            uri?.let { PhotoResultActivity.IntentLauncher.start(activity, uri) }
                ?: Toast.makeText(activity, R.string.photo_picked_failed, Toast.LENGTH_SHORT)
                    .show()
            activity.postUpdate()
            callback()
            HomeActivity.setToolbarVisible(activity, true)
            activity.binding.recordVideo.apply { tvDuration?.visibility = View.GONE }
        }
    }
}
