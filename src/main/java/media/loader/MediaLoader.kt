/*
 * Base class for media loaders. It holds the context, the collection URI, the query settings and
 * the result callback that FolderLoadTask reads, and it leaves row parsing to subclasses.
 */
package media.loader

import android.content.Context
import android.database.Cursor
import android.net.Uri
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import java.util.concurrent.CancellationException

abstract class MediaLoader<M : com.media.picker.bean.MediaInfo>(val context: Context, mUri: Uri) {

    val uri: Uri = mUri
    var callback: ((List<M>, List<com.media.picker.bean.MediaFolder>) -> Unit)? = null
    /**
     * SupervisorJob keeps a failure in one child coroutine from cancelling its siblings in this
     * scope.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    val errorHandler = LoadErrorHandler()

    class LoadErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Loading errors are swallowed
            if (exception is CancellationException) {

            }
        }
    }

    abstract fun parseMedias(cursor: Cursor): List<M>

    /**
     * This value is passed straight to ContentResolver.query, so leaving it null requests every
     * column.
     */
    var projection: Array<String>? = null //投影
    var sortOrder: String? = null // 排序方式
}
