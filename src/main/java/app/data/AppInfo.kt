package app.data

import android.content.Context

/** The app's id for the request library ("ai"): the package name, as the servers know the app. */
class AppInfo private constructor(val ai: String) {
    companion object {
        fun getInstance(context: Context): AppInfo? = AppInfo(context.packageName)
    }
}
