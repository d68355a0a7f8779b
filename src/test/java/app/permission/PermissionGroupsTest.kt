/*
 * Drives PermissionGroups.request for the camera group twice against a host activity, with
 * counters recording which of the request's callbacks ran. answer() stands in for the user: it
 * idles the main looper and reads the last requested permissions from the shadow activity. It then
 * feeds the same result for each one back into onRequestPermissionsResult.
 */
package app.permission

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.quarolia.truetimecamera.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The camera permission refused in the system dialog, then granted after the rationale dialog. */
@RunWith(RobolectricTestRunner::class)
class PermissionGroupsTest {
    @Test
    fun cameraDeniedThenGrantedAfterRationale() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var granted = 0
        var denied = 0
        // The first lambda counts grants, the second refusals.
        val request = PermissionRequest(PermissionGroups.camera, { granted++ }, { denied++ })
        // Gives the rationale dialog the same title and subtitle whatever permissions are asked
        // for.
        val describe: (List<String>) -> PermissionExtInfo = { PermissionExtInfo("Camera", "To take photos") }

        // Robolectric reports CAMERA as not held, so the request goes on to the system dialog.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        // The first request passes false as the last argument, while the second request below
        // leaves it at its default.
        PermissionGroups.request(activity, request, describe, false)
        answer(activity, PackageManager.PERMISSION_DENIED)
        assertEquals(1, denied)
        assertEquals(0, granted)
        // Refused without a rationale to show any more: the app's settings page opens.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)

        PermissionGroups.request(activity, request, describe)
        // The rationale dialog built from describe is the latest dialog shown.
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("To take photos", dialog.findViewById<TextView>(R.id.tv_confirm_subtitle).text.toString())
        // Tapping this view moves the flow on to the system dialog, which is answered next.
        dialog.findViewById<View>(R.id.tv_confirm_title).performClick()
        // The grant is made in the shadow app before answering, so a later check of the permission
        // also sees it held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        answer(activity, PackageManager.PERMISSION_GRANTED)
        assertEquals(1, granted)
        // The refusal count stays at 1 because the grant runs only the grant callback.
        assertEquals(1, denied)
    }

    /** Answers the system permission dialog the flow opened. */
    private fun answer(activity: Activity, result: Int) {
        // Lets the flow post its system request before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val asked = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(
            asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { result }
        )
        // Runs what the result handling posted, so the callbacks have run before the asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
