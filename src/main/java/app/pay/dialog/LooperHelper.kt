package app.pay.dialog

import android.os.Handler
import android.os.Looper

/** The main-thread handler; callers post and clear their delayed work under a token. */
object LooperHelper {
    @JvmStatic
    val handler: Handler by lazy { Handler(Looper.getMainLooper()) }
}
