/*
 * Shows a still of the bundled video's first frame as a cover before playback. The cover is made
 * opaque and the video transparent, and the frame is taken on the IO dispatcher and loaded into
 * the cover with Glide. Only then are the player listeners set and the source assigned, and any
 * error leaves the views as they are.
 */
package app.pay2

import android.net.Uri
import android.widget.VideoView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.common.pay.R
import com.common.pay.ui.SubMultiProductsFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VideoSetupCoroutine(private val fragment: SubMultiProductsFragment, private val playerView: VideoView) {
    suspend fun invokeSuspend(scope: CoroutineScope) {
        val videoView = playerView
        try {
            fragment.viewBinding?.cover?.alpha = 1f
            videoView.alpha = 0f
            val videoUri = Uri.parse("android.resource://" + videoView.context.packageName + "/" + R.raw.sub_page_video)
            // Decoding the frame blocks, so it runs off the main thread.
            val bitmap = withContext(Dispatchers.IO) {
                VideoFrameCoroutine(fragment, videoView, videoUri).invokeSuspend()
            }
            fragment.viewBinding?.cover?.let { target ->
                Glide.with(target.context).asDrawable().load(bitmap).apply(
                    RequestOptions().diskCacheStrategy(
                        DiskCacheStrategy.NONE
                    )
                ).into(target)
            }
            // The listeners are set before setVideoURI, so no prepare or info event is missed.
            videoView.setOnPreparedListener(LoopingPlayerPrepared(videoView))
            videoView.setOnInfoListener(VideoInfoListener(fragment, videoView))
            videoView.setVideoURI(videoUri)
        } catch (_: Throwable) {
        }
    }
}
