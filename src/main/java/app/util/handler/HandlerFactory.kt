/*
 * Builds Handlers on a Looper whose messages are asynchronous, so sync barriers do not hold them
 * back. Object initialisation tries once to build a PostLoginCoroutine on such a Handler for the
 * main looper and discards any failure.
 */
package app.util.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import androidx.annotation.VisibleForTesting

object HandlerFactory {

    init {
        // 预先创建主线程调度器，失败时忽略
        runCatching { PostLoginCoroutine(createHandler(Looper.getMainLooper())) }.getOrNull()
    }

    @VisibleForTesting
    fun createHandler(looper: Looper): Handler {
        // From API 28 createAsync is looked up reflectively; a reflection failure here propagates
        // to the caller.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // API 28 起可通过 Handler.createAsync 创建异步Handler
            val method = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            return method.invoke(null, looper) as Handler
        }
        try {
            // API 28以下，使用隐藏构造函数创建异步Handler
            val declaredConstructor = Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.java
            )
            // The arguments are the looper, no callback, and true for the async flag.
            return declaredConstructor.newInstance(looper, null, true)
        } catch (e: NoSuchMethodException) {
            // 隐藏构造函数不存在，退回普通Handler
        }
        // Messages from this fallback Handler are ordinary synchronous ones.
        return Handler(looper)
    }

    @Volatile
    private var choreographer: Choreographer? = null

}
