/*
 * Receives a string but ignores it, only asking the activity to update the watermark location.
 */
package app.home

import com.quarolia.truetimecamera.home.HomeActivity

internal class HomeTextActionHandler(private val activity: HomeActivity) : (String) -> Unit {

    override fun invoke(value: String) {
        activity.updateWatermarkLocation()
    }
}
