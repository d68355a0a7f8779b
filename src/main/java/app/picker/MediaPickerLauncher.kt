/*
 * Starts the media picker screen. launch stores the result callback and the preselected items in
 * the companion object's fields, copies the options into a PickerConfig and passes that config as
 * the "config" extra. @JvmField exposes those fields as plain static fields for Java. They are
 * process-wide, so each launch replaces the previous callback and selection.
 */
package app.picker

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.media.picker.PickerConfig
import com.media.picker.ui.MediaPickerActivity

class MediaPickerLauncher(val options: PickerOptions) {

    companion object PickerHolder {
        @JvmField
        var callback: ResultCallback? = null
        @JvmField
        val selectedItems = ArrayList<MediaInterceptor>()
    }

    class PickerOptions {
        var maxCount: Int = 3
        var enableCamera: Boolean = false
        var context: Context? = null
        val items= ArrayList<MediaInterceptor>()
        var columns: Int = 0
        var ratio: Float = -1f
    }

    fun launch(block: ResultCallback) {
        PickerHolder.callback = block
        PickerHolder.selectedItems.clear()
        PickerHolder.selectedItems.addAll(options.items)
        // The callback and the selection are stored even when no context is set; in that case no
        // screen is started.
        val context = options.context ?: return

        val config = PickerConfig().apply {
            spanCount = 3
            maxCount = options.maxCount
            showCamera = options.enableCamera
            sortMode = options.columns
            aspectRatio = options.ratio
        }

        val intent = Intent(context, MediaPickerActivity::class.java).apply {
            putExtras(Bundle().apply { putParcelable("config", config) })
        }
        ContextCompat.startActivity(context, intent, null)
    }

}
