/*
 * Once the media player is prepared, turns on looping and starts the held video view, so the clip
 * plays over and over without further calls.
 */
package app.pay2;

import android.media.MediaPlayer;
import android.widget.VideoView;

public final class LoopingPlayerPrepared implements MediaPlayer.OnPreparedListener {

    public final VideoView videoView;

    public LoopingPlayerPrepared(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public final void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.setLooping(true);
        this.videoView.start();
    }
}
