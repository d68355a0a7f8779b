package app.pay.dialog

import android.os.Handler
import android.os.Looper
import androidx.core.os.HandlerCompat

/** The main-thread handler; callers post and clear their delayed work under a token. */
object LooperHelper {
    /** The token of the retention dialog's review carousel. */
    private const val LOOP_TOKEN = "vp_looper_token"

    /** The carousel's step, in ms. */
    private const val LOOP_DELAY = 3000L

    @JvmStatic
    val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /** Runs [task] one step later, under the carousel's token. */
    @JvmStatic
    fun postLoop(task: Runnable) {
        HandlerCompat.postDelayed(handler, task, LOOP_TOKEN, LOOP_DELAY)
    }

    /** Starts the carousel again: the pending step is dropped and [task] runs one step later. */
    @JvmStatic
    fun startLoop(task: Runnable) {
        handler.removeCallbacksAndMessages(LOOP_TOKEN)
        postLoop(task)
    }
}
