/*
 * loadMedia runs the MediaStore query on the IO dispatcher. It then builds the folder list and
 * sets both LiveData values back on the view model scope's main dispatcher. Each call launches a
 * fresh query, and the work is cancelled when the view model is cleared.
 */
package com.quarolia.truetimecamera.picker.vm

import android.content.ContentUris
import android.content.Context
import android.provider.MediaStore
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quarolia.truetimecamera.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.FolderInfo
import model.MediaItem

/**
 * The device's images for the picker: folderLiveData gets the folders (all images first, then each
 * folder as first met, newest first), pickedLiveData the images shown, those of all folders.
 */
class MediaPickerViewModel : ViewModel() {
    val folderLiveData = MutableLiveData<List<FolderInfo>>()
    val pickedLiveData = MutableLiveData<List<MediaItem>>()

    fun loadMedia(context: Context) {
        // Only the application context is held by the coroutine, not the caller's context.
        val appContext = context.applicationContext
        viewModelScope.launch {
            val items = withContext(Dispatchers.IO) { queryImages(appContext) }
            val folders = ArrayList<FolderInfo>()
            folders.add(FolderInfo(appContext.getString(R.string.mp_string_all_picture), items))
            // groupBy keeps the order in which each folder name is first met. Because items arrive
            // newest first, folders are ordered by their newest image. Images with no bucket name
            // are grouped together under one entry.
            items.groupBy { it.folder }.forEach { (name, list) -> folders.add(FolderInfo(name, list)) }
            // Assigning value requires the main thread; the code after withContext runs back on
            // the scope's main dispatcher.
            folderLiveData.value = folders
            pickedLiveData.value = items
        }
    }

    private fun queryImages(context: Context): List<MediaItem> {
        val collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
        val items = ArrayList<MediaItem>()
        // When query returns null the list stays empty. use closes the cursor even if reading a
        // row throws.
        context.contentResolver.query(collection, projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")?.use { cursor ->
            val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
            val folderColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
            while (cursor.moveToNext()) {
                // Each uri is the collection uri with the row id appended, e.g. id 42 gives a
                // content uri ending in /42.
                val uri = ContentUris.withAppendedId(collection, cursor.getLong(idColumn))
                items.add(MediaItem(uri, cursor.getString(folderColumn) ?: ""))
            }
        }
        return items
    }
}
