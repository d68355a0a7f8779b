package app.home

import android.content.Intent
import android.provider.Settings
import android.view.View
import com.quarolia.truetimecamera.home.HomeActivity

/**
 * The GPS-off banner's "open" button: opens the system location settings. The banner itself
 * stays until the next start finds GPS on.
 */
class LocationSettingsClickListener(
    banner: View,
    private val activity: HomeActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }
}
