/*
 * Queries the loader's content URI off the main thread, turns the cursor into media items through
 * the loader's parseMedias, and groups those items into folders. The query and the grouping run on
 * Dispatchers.Default, and the delivery runs on Dispatchers.Main. The loader's projection and
 * sortOrder are read at query time, so they must be set before run. Results reach the caller only
 * through loader.callback.
 */
package media.loader

import com.media.picker.R
import com.media.picker.bean.MediaFolder
import com.media.picker.bean.MediaInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FolderLoadTask<M : MediaInfo>(private val loader: MediaLoader<M>) {

    internal suspend fun run() {
        val result = withContext(Dispatchers.Default){
            loader.context.contentResolver.query(
                loader.uri, loader.projection,
                null,
                null, loader.sortOrder,
            ).use {
                // A null cursor makes the whole result null, and a null result means the callback
                // is never invoked.
                loader.parseMedias(it ?: return@use null)
            }
        }

        // With no items, this produces a single zero-count "all" folder, because buildFolders
        // would filter every folder away.
        val folderList = if (result.isNullOrEmpty()) {
            mutableListOf<MediaFolder>().apply {
                add(MediaFolder().apply {
                    folderName = loader.context.resources.getString(R.string.mp_string_all_picture)
                    fileCount = 0
                })
            }
        } else {
            withContext(Dispatchers.Default) {
                buildFolders(result)
            }
        }

        withContext(Dispatchers.Main) {
            if (result != null) {
                loader.callback?.invoke(result, folderList)
            }
        }
    }

    private fun buildFolders(medias: List<M>): MutableList<MediaFolder> {
        val folderList = ArrayList<MediaFolder>()
        val allMediaFloder = MediaFolder()
        allMediaFloder.folderName = loader.context.resources.getString(R.string.mp_string_all_picture)
        allMediaFloder.fileCount = medias.size
        if (medias.isNotEmpty()) {
            allMediaFloder.coverUri = medias[0].uri
        }
        folderList.add(allMediaFloder)

        val defaultFolders = listOf("Camera", "Screenshots", "Pictures")
        for (name in defaultFolders) {
            folderList.add(MediaFolder().apply {
                folderName = name
                fileCount = 0
            })
        }

        for (data in medias) {
            // Folders are matched by name alone, so two buckets with the same display name share
            // one folder.
            val folderInfo = folderList.find { it.folderName == data.folderName }
            if (folderInfo != null) {
                // A default folder takes its cover from its first matching item in query order,
                // since its count is still zero at that point.
                if (folderInfo.folderName in defaultFolders && folderInfo.fileCount == 0) {
                    folderInfo.coverUri = data.uri
                }
                folderInfo.fileCount++
            } else {
                MediaFolder().apply {
                    folderName = data.folderName
                    fileCount = 1
                    coverUri = data.uri
                }.also {
                    folderList.add(it)
                }
            }
        }
        // Empty default folders are dropped. For example, items in Camera, Camera and Downloads
        // give All(3), Camera(2) and Downloads(1).
        return folderList.filter { it.fileCount > 0 }.toMutableList()
    }
}
