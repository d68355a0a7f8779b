/*
 * Writes a bitmap as a full-quality JPEG into a DCIM folder named after the app and returns the
 * image's content uri, or null on any handled failure. On Android Q and later it inserts a pending
 * MediaStore row, streams the compressed bytes into it, then clears the pending flag, deleting the
 * row if any step fails. Before Q it writes a file directly and suspends until the media scanner
 * reports the indexed uri through MediaScanListener.
 */
package app.util5

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object BitmapSaver {
    suspend fun save(
        context: Context,
        bitmap: Bitmap?
    ): Uri? {
        // A null bitmap returns null before anything is inserted or written.
        if (bitmap == null)return null
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Uses the external image collection only while shared storage is mounted, otherwise
            // the internal one.
            val collection = if (Environment.getExternalStorageState() ==
                Environment.MEDIA_MOUNTED
            ) {
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            } else {
                MediaStore.Images.Media.INTERNAL_CONTENT_URI
            }

            val contentValues = ContentValues().apply {
                put(MediaStore.Images.ImageColumns.DISPLAY_NAME, "${System.currentTimeMillis()}.jpg")
                put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg")
                put(MediaStore.Images.ImageColumns.RELATIVE_PATH, "${Environment.DIRECTORY_DCIM}${File.separator}${VideoMediaUtils.appName}")
                // IS_PENDING set to 1 keeps the row hidden from other apps until the bytes are
                // written and the flag is cleared below.
                put(MediaStore.MediaColumns.IS_PENDING, 1)

                put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis())
                put(MediaStore.Images.ImageColumns.DATE_MODIFIED, System.currentTimeMillis())
                put(MediaStore.Images.ImageColumns.DATE_ADDED, System.currentTimeMillis())
            }

            // A null insert result means no row exists, so there is nothing to clean up.
            val uri = context.contentResolver.insert(collection, contentValues) ?: return null

            //save bitmap to album
            var compressed = false
            try {
                // If openOutputStream returns null the block is skipped and compressed stays
                // false, which the check below turns into deletion and null.
                context.contentResolver.openOutputStream(uri)?.use {
                    compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
                }
            } catch (e: Exception) {
                // Removes the half-written row so no empty entry stays in the collection.
                context.contentResolver.delete(uri, null, null)
                e.printStackTrace()
                return null
            }

            if (!compressed) {
                context.contentResolver.delete(uri, null, null)
                return null
            }

            try {
                // Clearing first makes the update touch only IS_PENDING; setting it to 0 publishes
                // the image.
                contentValues.clear()
                contentValues.put(MediaStore.Images.ImageColumns.IS_PENDING, 0)
                context.contentResolver.update(uri, contentValues, null, null)
            } catch (e: Exception) {
                context.contentResolver.delete(uri, null, null)
                e.printStackTrace()
                return null
            }

            uri
        } else {
            // Resumes with null on each handled failure, or from MediaScanListener with the uri
            // the scanner reports.
            suspendCoroutine<Uri?> { continuation ->
                val dcim_dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), VideoMediaUtils.appName)
                //check dir is exist
                if (!dcim_dir.exists() && !dcim_dir.mkdirs()) {
                    continuation.resume(null)
                    return@suspendCoroutine
                }
                val file = File(dcim_dir, "${System.currentTimeMillis()}.jpg")

                try {
                    val parent = file.parentFile
                    if (parent != null && !parent.exists() && !parent.mkdirs()) {
                        continuation.resume(null)
                        return@suspendCoroutine
                    }
                    var compressed: Boolean
                    BufferedOutputStream(FileOutputStream(file)).use {
                        compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
                    }
                    // A false compress result leaves an unusable file, so it is deleted before
                    // resuming with null.
                    if (!compressed) {
                        file.delete()
                        continuation.resume(null)
                        return@suspendCoroutine
                    }
                    // The coroutine stays suspended until this scan's callback resumes it.
                    MediaScannerConnection.scanFile(
                        context,
                        arrayOf(file.absolutePath),
                        arrayOf("image/*"),
                        MediaScanListener(continuation)
                    )
                } catch (e: IOException) {
                    e.printStackTrace()
                    // Removes any partly written file before resuming with null.
                    if (file.exists()) {
                        file.delete()
                    }
                    continuation.resume(null)
                }
            }
        }
    }
}
