/*
 * Returns true only when every permission in the list is granted to the context; an empty list
 * gives true.
 */
package app.pay

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * Checks one or many permissions against the context; PermissionFlowUtils and PermissionGroups
 * rely on it for grant decisions.
 */
object PermissionChecker {
    fun isGranted(context: Context, permissions: List<String>): Boolean =
        permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
}
