/*
 * Extends VideoView so that every call to start or pause, whoever makes it, is followed by
 * onPlaying or onPaused, after the player itself has been told.
 */
package ultron.video.editor.slowmotionvideomaker.tovideo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView that tells its listener when playback starts or pauses.
 */
public class MyVideoView extends VideoView {

    public interface PlayPauseListener {
        void onPaused();

        void onPlaying();
    }

    private PlayPauseListener listener;

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPlayPauseListner(PlayPauseListener listener) {
        this.listener = listener;
    }

    @Override
    public void pause() {
        super.pause();
        // The listener is optional; until it is set, start and pause behave as in VideoView.
        if (listener != null) {
            listener.onPaused();
        }
    }

    @Override
    public void start() {
        super.start();
        if (listener != null) {
            listener.onPlaying();
        }
    }
}
