/*
 * Passes a new watermark time to the home activity and ignores values that are not positive.
 */
package com.quarolia.truetimecamera.home

internal class WatermarkTimeObserver(
    private val activity: HomeActivity
) : (Long) -> Unit {
    override fun invoke(time: Long) {
        // A time of zero or below is dropped, so the watermark keeps its last time.
        if (time > 0) {
            HomeActivity.updateWatermarkTime(activity, time)
        }
    }
}
