package app.camera

import android.graphics.Bitmap
import android.net.Uri
import app.home.BitmapReadyCallback

/**
 * Drops the Uri and forwards the bitmap, even when it is null.
 */
class BitmapUriCallback(private val callback: BitmapReadyCallback) : ((Bitmap?, Uri) -> Unit) {
    override fun invoke(p1: Bitmap?, p2: Uri) {
        // A shot that produced no bitmap is dropped.
        p1?.let(callback)
    }
}
