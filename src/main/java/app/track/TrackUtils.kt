package app.track

import android.util.Log
import app.session.SessionInfo

/** Error reports of the pay session, written to the log. */
object TrackUtils {
    fun reportError(session: SessionInfo, type: String, name: String, e: Throwable) {
        Log.e("TrackUtils", "$type/$name", e)
    }
}
