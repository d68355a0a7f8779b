/*
 * Takes the picker result and applies the first chosen image's uri as the brand image in the edit
 * dialog, if there is one, then refreshes the watermark. An empty result changes nothing.
 */
package app.watermark.callbacks

import app.picker.ResultCallback
import com.media.picker.bean.ImageMedia
import com.media.picker.bean.MediaInfo
import com.quarolia.truetimecamera.watermark.WatermarkSaveActivity

class WatermarkSaveListener(private val activity: WatermarkSaveActivity) : ResultCallback {
    override fun onResult(imageMedias: ArrayList<ImageMedia>) {
        if (imageMedias.isNotEmpty()) {
            val media: MediaInfo = imageMedias[0]
            activity.editDialog?.apply {
                applyBrandImage(media.uri)
            }
            activity.binding.watermark.refreshView()
        }
    }
}
