/*
 * Copies a video file into the shared DCIM collection and returns its media Uri, or null. On
 * Android Q and later it inserts a MediaStore row built by VideoMediaUtils, streams the file into
 * it when the app targets Q, clears IS_PENDING and broadcasts a scan. On older versions it copies
 * the file into DCIM under VideoMediaUtils.appName and suspends until MediaScannerConnection
 * reports the Uri through MediaScanCallback.
 */
package app.util5

import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.file.Files
import kotlin.coroutines.suspendCoroutine

suspend fun Context.saveVideoToAlbumBeforeQ(path: String): Uri? {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        try {
            val resolver = contentResolver
            val video = File(path)
            val contentValues = VideoMediaUtils.buildContentValues(
                this, video,
                System.currentTimeMillis()
            )
            // 插入拍摄的视频
            var uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues)
            // Only when the app also targets Q are the bytes copied and the source deleted;
            // otherwise the row is updated without copying.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && applicationInfo.targetSdkVersion >= Build.VERSION_CODES.Q
            ) {
                val stream = resolver.openOutputStream(uri!!)
                Files.copy(video.toPath(), stream)
                stream!!.close()
                video.delete()
            }
            contentValues.clear()
            contentValues.put(MediaStore.Video.VideoColumns.IS_PENDING, 0)
            // Any exception in this block, including a null Uri from insert reaching !!, is
            // printed and turns into a null result.
            contentResolver.update(uri!!, contentValues, null, null)
            sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
            return uri
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    } else {
        return suspendCoroutine { continuation ->
            val appDir = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                , VideoMediaUtils.appName
            )
            appDir.mkdirs()
            val video = File(path)
            val file = File(appDir, video.name)
            try {
                // A failed copy is only printed; the scan still runs on the destination path.
                FileInputStream(video).use { `in` -> BufferedOutputStream(FileOutputStream(file)).use { out -> `in`.copyTo(out, 1024) } }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            MediaScannerConnection.scanFile(
                this, arrayOf<String>(file.absolutePath), arrayOf<String>("video/*"),
                MediaScanCallback(continuation)
            )
        }
    }
}
