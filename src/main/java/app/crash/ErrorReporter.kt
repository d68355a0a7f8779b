package app.crash

import com.tencent.bugly.crashreport.CrashReport

/** Reports a caught error to the crash SDK. */
object ErrorReporter {
    fun report(error: Throwable) {
        CrashReport.postCatchedException(error)
    }
}
