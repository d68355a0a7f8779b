package subscribe.finish

import android.util.Log

/** The retention dialog's log lines, tagged "SubFinish" plus the caller's sub-tag. */
object SubLogs {
    fun i(subTag: String, message: () -> String) {
        Log.i("SubFinish-$subTag", message())
    }
}
