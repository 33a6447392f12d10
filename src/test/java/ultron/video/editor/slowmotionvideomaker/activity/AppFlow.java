package ultron.video.editor.slowmotionvideomaker.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.VideoView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import ultron.video.editor.slowmotionvideomaker.MediaRows;
import ultron.video.editor.slowmotionvideomaker.R;
import ultron.video.editor.slowmotionvideomaker.audiofile.SelectAudio;
import ultron.video.editor.slowmotionvideomaker.splashexit.activity.StartActivity;

/**
 * Opens the screens as the app joins them, from StartActivity on.
 */
class AppFlow {

    /** A player prepared over a clip of the given length that, unlike Robolectric's, keeps its rate and volume and seeks at once. */
    static class PreparedPlayer extends MediaPlayer {
        private final int duration;
        private PlaybackParams params = new PlaybackParams();
        float volume = 1;

        PreparedPlayer(int duration) {
            this.duration = duration;
        }

        @Override
        public int getDuration() {
            return duration;
        }

        @Override
        public PlaybackParams getPlaybackParams() {
            return params;
        }

        @Override
        public void setPlaybackParams(PlaybackParams params) {
            this.params = params;
        }

        @Override
        public void setVolume(float left, float right) {
            volume = left;
        }

        @Override
        public void seekTo(int msec) {
        }
    }

    /** The speed screen that StartActivity opens for the video picked at videoPath, prepared over player if there is one. */
    static SlowSpeedActivity openSpeedScreen(String videoPath, PreparedPlayer player) {
        MediaRows.install(new String[]{videoPath, "clip"});
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StartActivity start = Robolectric.setupActivity(StartActivity.class);
        start.findViewById(R.id.btn_pick_video).performClick();
        ShadowActivity startScreen = shadowOf(start);
        startScreen.receiveResult(startScreen.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/video/media/1")));
        SlowSpeedActivity speed = Robolectric.buildActivity(SlowSpeedActivity.class,
                startScreen.getNextStartedActivity()).setup().get();
        startScreen.clearNextStartedActivities();
        if (player != null) {
            shadowOf((VideoView) speed.findViewById(R.id.video_view)).getOnPreparedListener().onPrepared(player);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return speed;
    }

    /** A finger put down on the view at fromX, moved to toX and lifted. */
    static void drag(View view, float fromX, float toX) {
        float y = view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, y, 0));
    }

    /** The speed bar let go at the given progress. */
    static void setSpeed(SlowSpeedActivity speed, int progress) {
        SeekBar bar = speed.findViewById(R.id.speed_seek);
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    /** The Music button, then the track picked in SelectAudio, its result handed back. */
    static SelectAudio pickMusic(SlowSpeedActivity speed, String path, String title, int durationMs) {
        MediaRows.install(new String[]{path, title});
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        speed.findViewById(R.id.imgbtn_add).performClick();
        Intent pick = shadowOf(speed).getNextStartedActivityForResult().intent;
        SelectAudio picker = Robolectric.buildActivity(SelectAudio.class, pick).setup().get();
        ListView tracks = picker.findViewById(R.id.audio_list);
        tracks.performItemClick(null, 0, 0);
        shadowOf(speed).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // A device's player posts "prepared" after prepare(), so it reaches the listener set just
        // after; Robolectric's tells it at once, so it is told again here.
        shadowOf(speed.audioPlayer).invokePreparedListener();
        shadowOf(Looper.getMainLooper()).idle();
        return picker;
    }

    /** The save screen as Create opens it, left to finish making the video or to give up. */
    static SaveActivity create(SlowSpeedActivity speed) throws InterruptedException {
        speed.findViewById(R.id.toolbar_create).performClick();
        SaveActivity save = Robolectric.buildActivity(SaveActivity.class,
                shadowOf(speed).getNextStartedActivityForResult().intent).setup().get();
        View result = save.findViewById(R.id.rvVideo);
        long deadline = System.currentTimeMillis() + 120_000;
        while (result.getVisibility() != View.VISIBLE && !save.isFinishing()) {
            assertTrue("the video was not made in time", System.currentTimeMillis() < deadline);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return save;
    }
}
