/*
 * Holds the app folder name used under DCIM and builds the MediaStore values that describe a video
 * file for insertion.
 */
package app.util5

import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File

object VideoMediaUtils {
    /**
     * Must be set before buildContentValues or the pre-Q save path reads it, since reading an
     * unset lateinit throws.
     */
    lateinit var appName: String

    fun buildContentValues(

        context: Context, file: File,

        time: Long

    ): ContentValues {
        val values = ContentValues()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(
                MediaStore.Images.ImageColumns.RELATIVE_PATH,
                Environment.DIRECTORY_DCIM + File.separator + appName
            )
        }
        values.put(MediaStore.Images.ImageColumns.TITLE, file.name)
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, file.name)
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "video/mp4")
        // One time stamp fills the taken, modified and added dates; saveVideoToAlbumBeforeQ passes
        // System.currentTimeMillis().
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, time)
        values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, time)
        values.put(MediaStore.Images.ImageColumns.DATE_ADDED, time)
        values.put(MediaStore.Images.ImageColumns.SIZE, file.length())
        return values
    }

}
