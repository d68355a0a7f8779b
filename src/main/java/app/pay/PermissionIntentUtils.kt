package app.pay

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

object PermissionIntentUtils {
    /**
     * The app's page in the system settings, where permissions refused for good can be turned on.
     */
    fun getSettingsIntent(context: Context, permissions: List<String>): Intent =
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))

    fun asArrayList(permissions: Array<String>): ArrayList<String> = ArrayList(permissions.asList())
}
