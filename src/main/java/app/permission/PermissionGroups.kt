package app.permission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.os.Build
import app.pay.PermissionChecker

/**
 * The permission groups the app asks for, and the request flow: a rationale first (when enabled),
 * then the system dialog, then each request's onGrant or onDeny.
 */
object PermissionGroups {
    val camera = listOf(Manifest.permission.CAMERA)
    val microphone = listOf(Manifest.permission.RECORD_AUDIO)

    /**
     * Reading and saving photos and videos: the media permissions from Android 13 on, reading
     * external storage from Android 10 on, reading and writing it before.
     */
    val storage: List<String> = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
            listOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> listOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        else -> listOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }
    val location = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    // The same groups under the names the screens use for them.
    val cameraPermissions get() = camera
    val defaultPermissions get() = camera
    val audioPermissions get() = microphone
    val storagePermissions get() = storage
    val albumPermissions get() = storage
    val mediaPermissions get() = storage
    val requiredPermissions get() = storage
    val locationPermissions get() = location
    val LOCATION_PERMISSIONS get() = location

    fun isGranted(context: Context, permissions: List<String>): Boolean =
        PermissionChecker.isGranted(context, permissions)

    fun hasPermissions(context: Context, permissions: List<String>): Boolean = isGranted(context, permissions)

    /**
     * describe gives the title and text shown for the permissions still denied; with
     * rationaleEnabled a dialog shows that text before the system asks.
     */
    fun request(
        activity: Activity,
        request: PermissionRequest,
        describe: (List<String>) -> PermissionExtInfo,
        rationaleEnabled: Boolean = true
    ) {
        requestAll(activity, listOf(request), NoOpUnitAction1, NoOpUnitAction2, describe, rationaleEnabled)
    }

    /**
     * Asks for the permissions of all requests at once. Each request whose permissions are all
     * granted gets onGrant, each with a denied one gets onDeny; then onAllGranted or onDenied.
     */
    fun requestAll(
        activity: Activity,
        requests: List<PermissionRequest>,
        onAllGranted: () -> Unit,
        onDenied: () -> Unit,
        describe: (List<String>) -> PermissionExtInfo,
        rationaleEnabled: Boolean = true
    ) {
        val allPermissions = ArrayList(requests.flatMap { it.permissions }.distinct())
        val dispatcher = PermissionResultDispatcher(PermissionRequestList(requests), onAllGranted, onDenied)
        PermissionRationaleInterceptor(describe, true, rationaleEnabled)
            .requestPermissions(activity, allPermissions, dispatcher)
    }
}
