package channel

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process

/**
 * The name of the process the app runs in. App.onCreate compares it with the package name, so the
 * SDK and report set-up runs in the main process only.
 */
object RequestBody2 {

    /** The current process's name as the system lists it, or null when it is not listed. */
    @JvmStatic
    fun channelFrom(context: Context): String? {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        val pid = Process.myPid()
        return manager?.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName
    }

    /** The process name the framework gives (API 28 and later), or "" before that. */
    @JvmStatic
    fun defaultChannel(): String =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) Application.getProcessName() ?: "" else ""
}
