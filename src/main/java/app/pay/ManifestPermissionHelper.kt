package app.pay

import android.Manifest

object ManifestPermissionHelper {
    /**
     * Permissions granted on a settings page instead of the runtime dialog.
     */
    private val specialPermissions = setOf(
        Manifest.permission.MANAGE_EXTERNAL_STORAGE,
        Manifest.permission.SYSTEM_ALERT_WINDOW,
        Manifest.permission.WRITE_SETTINGS,
        Manifest.permission.REQUEST_INSTALL_PACKAGES
    )

    fun isSpecialPermission(permission: String): Boolean = permission in specialPermissions
}
