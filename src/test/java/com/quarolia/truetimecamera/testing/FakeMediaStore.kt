package com.quarolia.truetimecamera.testing

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.file.Files
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The device gallery for tests: an in-memory MediaStore ("media" authority) whose images are files
 * in a temporary folder. Rows are kept as ContentValues; `_data` is the file's path.
 */
class FakeMediaStore : ContentProvider() {
    // The app writes from its IO threads while a test reads.
    val rows = CopyOnWriteArrayList<ContentValues>()
    private val dir: File = Files.createTempDirectory("gallery").toFile()

    override fun onCreate() = true

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val id = (rows.size + 1).toLong()
        val row = ContentValues(values ?: ContentValues())
        row.put(MediaStore.MediaColumns._ID, id)
        if (!row.containsKey(MediaStore.MediaColumns.DATA)) {
            row.put(MediaStore.MediaColumns.DATA, File(dir, "$id.img").path)
        }
        val file = File(row.getAsString(MediaStore.MediaColumns.DATA))
        file.createNewFile()
        rows.add(row)
        val itemUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
        // The image's bytes are read and written through its file.
        shadowOf(context!!.contentResolver).registerOutputStreamSupplier(itemUri) { FileOutputStream(file) }
        shadowOf(context!!.contentResolver).registerInputStreamSupplier(itemUri) { FileInputStream(file) }
        return itemUri
    }

    private fun rowsOf(uri: Uri): List<ContentValues> {
        val id = runCatching { ContentUris.parseId(uri) }.getOrDefault(-1L)
        return if (id < 0) rows else rows.filter { it.getAsLong(MediaStore.MediaColumns._ID) == id }
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
        val found = rowsOf(uri).sortedByDescending { it.getAsLong(MediaStore.MediaColumns._ID) }
        val columns = projection ?: found.flatMap { it.keySet() }.distinct().toTypedArray()
        val cursor = MatrixCursor(columns)
        found.forEach { row -> cursor.addRow(columns.map { row.get(it) }) }
        return cursor
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?): Int {
        val found = rowsOf(uri)
        found.forEach { it.putAll(values) }
        return found.size
    }

    override fun delete(uri: Uri, selection: String?, args: Array<String>?): Int {
        val found = rowsOf(uri)
        rows.removeAll(found.toSet())
        return found.size
    }

    /** Puts a known image into the gallery as a camera app would: its row, then its bytes. */
    fun addImage(name: String, width: Int, height: Int, folder: String = "Camera", color: Int = 0): Uri {
        val resolver = context!!.contentResolver
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, name)
            put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, folder)
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            put(MediaStore.Images.Media.WIDTH, width)
            put(MediaStore.Images.Media.HEIGHT, height)
            put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
        })!!
        resolver.openOutputStream(uri)!!.use {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        return uri
    }

    /** The saved images: rows no longer pending whose file holds data. */
    fun savedImages() = rows.filter {
        (it.getAsInteger(MediaStore.MediaColumns.IS_PENDING) ?: 0) == 0 &&
            File(it.getAsString(MediaStore.MediaColumns.DATA)).length() > 0
    }

    companion object {
        fun install(): FakeMediaStore = Robolectric.setupContentProvider(FakeMediaStore::class.java, MediaStore.AUTHORITY)

        /** Runs the main looper until done() holds (work on other threads posts back to it). */
        fun idleUntil(timeoutMs: Long = 5000, done: () -> Boolean) {
            val end = System.currentTimeMillis() + timeoutMs
            while (true) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                if (done() || System.currentTimeMillis() > end) return
                Thread.sleep(10)
            }
        }
    }
}
