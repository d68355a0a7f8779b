/*
 * Zero-argument callback that runs the activity's watermark location update each time it is
 * invoked.
 */
package app.home

import com.quarolia.truetimecamera.home.HomeActivity

/**
 * Refreshes the watermark location.
 */
class RefreshAction(private val activity: HomeActivity) : Function0<Unit> {
    override fun invoke() {
        activity.updateWatermarkLocation()
    }
}
