package app.pay

import android.app.Activity
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Runs one runtime-permission request. Permissions that are already granted skip the system
 * dialog; the others are asked for through a headless fragment. The result goes through the
 * interceptor: granted ones to onPermissionChanged, denied ones to onPermissionResult, then
 * onPermissionRequestStart closes the request.
 */
object PermissionFlowUtils {
    fun startRequest(
        activity: Activity,
        callback: PermissionResultCallback?,
        interceptor: PermissionInterceptor,
        allPermissions: ArrayList<String>
    ) {
        if (PermissionChecker.isGranted(activity, allPermissions)) {
            deliver(activity, callback, interceptor, allPermissions)
            return
        }
        val fragment = PermissionRequestFragment()
        fragment.onDone = { deliver(activity, callback, interceptor, allPermissions) }
        fragment.permissions = allPermissions.filterNot { PermissionChecker.isGranted(activity, listOf(it)) }
        (activity as FragmentActivity).supportFragmentManager.beginTransaction()
            .add(fragment, PermissionRequestFragment::class.java.name)
            .commitAllowingStateLoss()
    }

    private fun deliver(
        activity: Activity,
        callback: PermissionResultCallback?,
        interceptor: PermissionInterceptor,
        allPermissions: ArrayList<String>
    ) {
        val granted = ArrayList(allPermissions.filter { PermissionChecker.isGranted(activity, listOf(it)) })
        val denied = ArrayList(allPermissions.filterNot { it in granted })
        if (denied.isNotEmpty()) {
            // A denied permission whose rationale the system no longer shows was refused for good.
            val doNotAskAgain = denied.any { !activity.shouldShowRequestPermissionRationale(it) }
            interceptor.onPermissionResult(activity, allPermissions, denied, doNotAskAgain, callback)
        }
        if (granted.isNotEmpty()) {
            interceptor.onPermissionChanged(activity, allPermissions, granted, denied.isEmpty(), callback)
        }
        interceptor.onPermissionRequestStart(activity, allPermissions)
    }
}

/**
 * Headless fragment that asks for the permissions once and removes itself. One recreated by the
 * system has lost its request and only removes itself.
 */
class PermissionRequestFragment : Fragment() {
    var permissions: List<String> = emptyList()
    var onDone: (() -> Unit)? = null

    private val launcher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        onDone?.invoke()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (onDone == null) {
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        } else if (savedInstanceState == null) {
            launcher.launch(permissions.toTypedArray())
        }
    }
}
