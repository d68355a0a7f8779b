/*
 * Reveals the fragment's video once playback actually shows a frame: it fades out the cover view
 * and makes the video fully opaque. The fragment supplies the cover through its view binding, and
 * the video view is fixed at construction.
 */
package app.pay2;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.VideoView;

import binding.MultiProductBinding;

import com.common.pay.ui.SubMultiProductsFragment;

public final class VideoInfoListener implements MediaPlayer.OnInfoListener {

    public final SubMultiProductsFragment fragment;

    public final VideoView video;

    public VideoInfoListener(SubMultiProductsFragment subMultiProductsFragment, VideoView videoView) {
        this.fragment = subMultiProductsFragment;
        this.video = videoView;
    }

    @Override // android.media.MediaPlayer.OnInfoListener
    public final boolean onInfo(MediaPlayer mediaPlayer, int i, int i2) {
        View view;
        boolean z;
        // 3: the first video frame has been rendered, so the cover is hidden
        if (i == 3) {
            SubMultiProductsFragment subMultiProductsFragment = this.fragment;
            MultiProductBinding multiProductBinding = subMultiProductsFragment.viewBinding;
            // The cover is optional: with a null binding the fade is skipped, but the video is
            // still made visible.
            if (multiProductBinding != null) {
                view = multiProductBinding.cover;
            } else {
                view = null;
            }
            if (view != null) {
                view.setAlpha(0.0f);
            }
            this.video.setAlpha(1.0f);
            // True reports this info event as handled; every other info code returns false, so the
            // player treats it as unhandled.
            z = true;
        } else {
            z = false;
        }
        return z;
    }
}
