/*
 * Reads the frame at time zero, snapped to a sync frame, from a video URI, for use as a still
 * image.
 */
package app.pay2

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.widget.VideoView
import com.common.pay.ui.SubMultiProductsFragment

class VideoFrameCoroutine(private val fragment: SubMultiProductsFragment, private val videoView: VideoView, private val videoUri: Uri) {
    fun invokeSuspend(): Bitmap? {
        val context = videoView.context
        val uri = videoUri
        val retriever = MediaMetadataRetriever()
        // A failure to set the source or decode the frame gives null, and the retriever is
        // released on every path.
        return try {
            retriever.setDataSource(context, uri)
            retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
        } catch (_: Exception) {
            null
        } finally {
            retriever.release()
        }
    }

}
