package app.util5

import android.content.ContextWrapper
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object BitmapUtils {
    /**
     * Converts the given view into a Bitmap.
     *
     * @param v The view to be converted.
     * @return The Bitmap representation of the given view.
     */
    fun toBitmap(v: View): Bitmap {
        // The view must already be laid out, because createBitmap throws on a zero width or
        // height.
        val bitmap = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        val c = Canvas(bitmap)
        v.draw(c)
        return bitmap
    }

    /**
     * Rotates a given bitmap by a specified angle.
     *
     * @param bitmap The bitmap to rotate.
     * @param angle The angle in degrees to rotate the bitmap.
     * @return The rotated bitmap.
     */
    fun rotateBitmap(bitmap: Bitmap, angle: Float): Bitmap {
        // A zero angle returns the same instance, so callers must not recycle the input and keep
        // the result.
        if (angle == 0f) return bitmap
        val matrix = Matrix()
        matrix.postRotate(angle)
        // For angles that are not multiples of 90 the output grows to fit the rotated bounds, and
        // true turns on filtering.
        return Bitmap.createBitmap(
            bitmap,
            0,
            0,
            bitmap.width,
            bitmap.height,
            matrix,
            true
        )
    }

    /**
     * Saves a bitmap through [BitmapSaver] and resolves the file path of the resulting Uri.
     *
     * @param context The context from which the method is called.
     * @param bitmap The bitmap to be saved.
     * @param callback Optional callback that receives the file path, if one was resolved.
     * @return The Uri of the saved image, or null.
     */
    suspend fun saveBitmap(context: ContextWrapper, bitmap: Bitmap, callback: ((String) -> Unit)?): Uri? {
        // Saving and the media query both run on IO, and the caller gets back only the pair.
        val (uri, path) = withContext(Dispatchers.IO) {
            val uri = withContext(Dispatchers.IO) { BitmapSaver.save(context, bitmap) }
            val path = uri?.let {
                // uri.path is the fallback when the query returns no cursor or fails.
                var path: String? = uri.path
                var cursor: Cursor? = null
                try {
                    cursor = context.contentResolver.query(uri, null, null, null, null)
                    if (cursor != null) {
                        cursor.moveToFirst()
                        val columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                        // An error in this read is caught below, so path keeps the uri.path
                        // fallback.
                        path = cursor.getString(columnIndex)
                    }
                } catch (ignored: Throwable) {
                    ignored.printStackTrace()
                } finally {
                    cursor?.close()
                }
                path
            }
            uri to path
        }
        // The callback runs after withContext returns, on the caller's dispatcher, and only when a
        // path was resolved.
        if (path != null && callback != null) callback.invoke(path)
        return uri
    }
}
