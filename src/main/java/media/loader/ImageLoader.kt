/*
 * Supplies the image-specific query settings and cursor parsing for MediaLoader. The init block
 * sets the projection and the sort order, so a FolderLoadTask query returns the newest images
 * first. parseMedias then turns each cursor row into an ImageMedia. Each item's content URI is
 * built from the collection URI and the row id.
 */
package media.loader

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import app.identifier.getIntColumn
import app.identifier.getLongColumn
import app.identifier.getStringColumn
import com.media.picker.bean.ImageMedia
import java.io.File

class ImageLoader(context: Context) : MediaLoader<ImageMedia>(
    context, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
    } else {
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    }
) {

    init {
        projection = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.HEIGHT
        )
        sortOrder = MediaStore.Images.Media.DATE_ADDED + " DESC"
    }

    override fun parseMedias(cursor: Cursor): ArrayList<ImageMedia> {
        val mediaList = ArrayList<ImageMedia>()
        while (cursor.moveToNext()) {
            val path =
                cursor.getStringColumn(MediaStore.Images.Media.DATA)
            // Rows whose file path is empty or no longer exists on disk are skipped. Because of
            // this, the list can be shorter than the cursor's row count.
            if (TextUtils.isEmpty(path) || !File(path).exists()) {
                continue
            }
            val id = cursor.getLongColumn(MediaStore.Images.Media._ID)
            val size = cursor.getLongColumn(MediaStore.Images.Media.SIZE)
            val name =
                cursor.getStringColumn(MediaStore.Images.Media.DISPLAY_NAME)
            val bucketName =
                cursor.getStringColumn(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
            val addTime =
                cursor.getLongColumn(MediaStore.Images.Media.DATE_ADDED)
            val mineType =
                cursor.getStringColumn(MediaStore.Images.Media.MIME_TYPE)
            val width =
                cursor.getIntColumn(MediaStore.Images.Media.WIDTH)
            val height =
                cursor.getIntColumn(MediaStore.Images.Media.HEIGHT)

            val image = ImageMedia()
            image.mediaId = id
            image.path = path
            image.size = size
            image.displayName = name
            image.addDate = addTime
            image.mimeType = mineType
            image.folderName = bucketName
            val file = File(path)
            // This is the file's parent directory, or an empty string when the path has no parent.
            image.folderPath = file.parentFile?.absolutePath ?: ""
            image.width = width
            image.height =height
            // Appending the row id to the collection URI gives a per-item content URI. For
            // example, id 42 yields the collection URI followed by /42.
            image.uri = ContentUris.withAppendedId(uri, image.mediaId)
            mediaList.add(image)
        }
        return mediaList
    }
}
