/*
 * Resumes a suspended coroutine when a media scan finishes, logging the path and handing back the
 * scanned file's uri, which may be null.
 */
package app.util5

import android.media.MediaScannerConnection
import android.net.Uri
import android.util.Log
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class MediaScanListener(private val continuation: Continuation<Uri?>) :
    MediaScannerConnection.OnScanCompletedListener {
    override fun onScanCompleted(path: String, uri: Uri?) {
        Log.d(VideoMediaUtils::class.java.simpleName, "saveImgToAlbum: $path $uri")
        continuation.resume(uri)
    }
}
