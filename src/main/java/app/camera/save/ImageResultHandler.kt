/*
 * Recycles the bitmap, if there is one, so it is unusable afterwards, and passes only the uri on.
 */
package app.camera.save

import android.graphics.Bitmap
import android.net.Uri

class ImageResultHandler(
    private val callback: (Uri) -> Unit,
) : (Bitmap?, Uri) -> Unit {
    
    override fun invoke(bitmap: Bitmap?, uri: Uri) {
        bitmap?.recycle()
        callback(uri)
    }
}
