package com.tools.pay

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import java.security.MessageDigest

/** Values the pay SDK works out once a run. */
object AppCache {
    var appVersionName: String? = null

    /** The MD5 of the text, in lower-case hex. */
    fun hash(input: String): String =
        MessageDigest.getInstance("MD5").digest(input.toByteArray()).joinToString("") { "%02x".format(it) }
}

/** The business system's own user id, as set by PaySdk.setBusinessUserId. */
object BusinessUserHolder {
    var businessUserId: String? = null
}

/** True in the app's main process (the one named like the package). */
val Context.isMainProcess: Boolean
    get() {
        val pid = Process.myPid()
        val am = getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        val name = am?.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName ?: return true
        return name == packageName
    }
