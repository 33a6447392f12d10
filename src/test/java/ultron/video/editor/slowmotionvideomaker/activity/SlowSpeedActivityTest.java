/*
 * Robolectric tests that drive the speed screen through the AppFlow helpers and check what it
 * shows, what it sets on the player and what it hands on. Each test starts from a screen opened by
 * the @Before method on the fixed video path, with a prepared player whose clip the trim bar spans
 * from 0 to 10,000. One test opens its own screen with no player instead. The tests cover the trim
 * bar's one-second minimum gap, the speed bar's snapping and bands, the audio mode buttons, the
 * music picker round trip, and the extras and TrimTimes values that create passes to SaveActivity.
 */
package ultron.video.editor.slowmotionvideomaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import ultron.video.editor.slowmotionvideomaker.R;
import ultron.video.editor.slowmotionvideomaker.audiofile.SelectAudio;
import ultron.video.editor.slowmotionvideomaker.tovideo.AudioSliceSeekBar;

import unnamed.AudioPickerState;
import unnamed.RangeProgressBar;
import unnamed.RangeSeekBar;
import unnamed.TrimTimes;

@RunWith(RobolectricTestRunner.class)
public class SlowSpeedActivityTest {

    /**
     * Passed to the screen as its video and expected back unchanged in the save intent's videopath
     * extra.
     */
    private static final String VIDEO = "/storage/emulated/0/DCIM/clip.mp4";
    private static final String MUSIC = "/storage/emulated/0/Music/song.mp3";

    /**
     * Held by the test as well as the screen, so the tests can read the playback speed and volume
     * the screen sets on it.
     */
    private AppFlow.PreparedPlayer player;
    private SlowSpeedActivity activity;

    @Before
    public void openFromStart() {
        // The 10_000 fixes the clip length the trim bar covers; every thumb value asserted below
        // depends on it.
        player = new AppFlow.PreparedPlayer(10_000);
        activity = AppFlow.openSpeedScreen(VIDEO, player);
    }

    /**
     * Returns the resource id of the drawable a view's background was created from; the button
     * tests compare it with bgg for the chosen look and bgb for the others.
     */
    private int backgroundOf(int id) {
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void trimBarIsOnScreenAndKeepsOneSecondBetweenItsThumbs() {
        // The container must hold exactly the trim bar at index 0 and a RangeProgressBar at index
        // 1; the cast relies on that order.
        ViewGroup bars = activity.findViewById(R.id.range_bars);
        assertEquals(2, bars.getChildCount());
        RangeSeekBar<Integer> trim = (RangeSeekBar<Integer>) bars.getChildAt(0);
        assertTrue(bars.getChildAt(1) instanceof RangeProgressBar);
        VideoView video = activity.findViewById(R.id.video_view);

        // The start thumb dragged onto the end is pulled back to end - 1000.
        AppFlow.drag(trim, 0, trim.getWidth());
        // Dragged to full width, the start would reach 10,000, so 10,000 - 1,000 = 9,000 is
        // expected; the screen's startPosition and the video position follow it.
        assertEquals(9000, (int) trim.getSelectedMinValue());
        assertEquals(10_000, (int) trim.getSelectedMaxValue());
        assertEquals(9000, activity.startPosition);
        assertEquals(9000, video.getCurrentPosition());

        // The end thumb dragged onto the start is pushed out to start + 1000.
        AppFlow.drag(trim, trim.getWidth(), 0);
        // The start stays at 9,000 while the end, dragged to 0, is pushed to 9,000 + 1,000 =
        // 10,000, and the video seeks to that end.
        assertEquals(9000, (int) trim.getSelectedMinValue());
        assertEquals(10_000, (int) trim.getSelectedMaxValue());
        assertEquals(10_000, activity.endPosition);
        assertEquals(10_000, video.getCurrentPosition());

        // A second prepare puts fresh bars in place of the old ones.
        shadowOf(video).getOnPreparedListener().onPrepared(player);
        // Still two children after the second prepare, and the new trim bar keeps the 9,000 start
        // instead of going back to 0.
        assertEquals(2, bars.getChildCount());
        assertEquals(9000, (int) activity.trimBar.getSelectedMinValue());
    }

    @Test
    public void playBeforeTheClipIsPreparedDoesNothing() {
        // A null player leaves the clip unprepared, so the play click must not start the video.
        SlowSpeedActivity unprepared = AppFlow.openSpeedScreen(VIDEO, null);
        unprepared.findViewById(R.id.videoplaybtn).performClick();
        assertTrue(!((VideoView) unprepared.findViewById(R.id.video_view)).isPlaying());
    }

    @Test
    public void speedBarSnapsToFivesAndEachBandSetsTheSpeedAndPreviewRate() {
        // 63 rounds to the nearest multiple of five, 65, whose band gives speed -2.0 and a preview
        // rate of 0.80.
        AppFlow.setSpeed(activity, 63);
        assertEquals(65, activity.speedSeek.getProgress());
        assertEquals(-2.0f, activity.speed, 0);
        assertEquals(0.80f, player.getPlaybackParams().getSpeed(), 1e-6);

        // 82 rounds down to 80, giving speed -1.5 and preview rate 0.90.
        AppFlow.setSpeed(activity, 82);
        assertEquals(80, activity.speedSeek.getProgress());
        assertEquals(-1.5f, activity.speed, 0);
        assertEquals(0.90f, player.getPlaybackParams().getSpeed(), 1e-6);

        // 98 rounds up to 100, the band where both the speed and the preview rate are 1.0.
        AppFlow.setSpeed(activity, 98);
        assertEquals(100, activity.speedSeek.getProgress());
        assertEquals(1.0f, activity.speed, 0);
        assertEquals(1.0f, player.getPlaybackParams().getSpeed(), 1e-6);
    }

    @Test
    public void audioMuteAndMusicButtonsSetTheModeTheVolumeAndTheChosenLook() {
        // Mute sets the player's volume to 0 and gives this button the chosen look, while the
        // audio button shows bgb.
        activity.findViewById(R.id.radio_with_mute).performClick();
        assertEquals(0, player.volume, 0);
        assertEquals(R.drawable.bgg, backgroundOf(R.id.radio_with_mute));
        assertEquals(R.drawable.bgb, backgroundOf(R.id.radio_with_audio));

        // Original audio restores volume 1 and swaps the two looks back.
        activity.findViewById(R.id.radio_with_audio).performClick();
        assertEquals(1, player.volume, 0);
        assertEquals(R.drawable.bgg, backgroundOf(R.id.radio_with_audio));
        assertEquals(R.drawable.bgb, backgroundOf(R.id.radio_with_mute));

        // The music button takes the chosen look and starts SelectAudio for a result; the music
        // panel stays hidden until a track comes back.
        activity.findViewById(R.id.imgbtn_add).performClick();
        assertEquals(R.drawable.bgg, backgroundOf(R.id.imgbtn_add));
        assertEquals(R.drawable.bgb, backgroundOf(R.id.radio_with_audio));
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SelectAudio.class.getName(), picker.getComponent().getClassName());
        assertEquals(View.GONE, activity.findViewById(R.id.lnr_audio_select).getVisibility());
    }

    @Test
    public void createWithoutASpeedShowsTheInfoDialogInstead() {
        // No speed has been set in this test, so create shows the Info dialog and starts no other
        // screen.
        activity.findViewById(R.id.toolbar_create).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Info", shadowOf(dialog).getTitle().toString());
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void pickedMusicOpensItsPanelOverTheWholeTrack() {
        // The picker runs on a 65,000 ms track and must finish with RESULT_OK, leaving the pick in
        // AudioPickerState.
        SelectAudio picker = AppFlow.pickMusic(activity, MUSIC, "Song", 65_000);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());
        assertEquals(1, AudioPickerState.pickResult);
        assertEquals(MUSIC, AudioPickerState.audioPath);

        // On return the panel opens with the whole track selected, 0 to 65,000 ms, shown as 00:00
        // and 01:05 (65 s is one minute five).
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lnr_audio_select).getVisibility());
        assertEquals("Song", ((TextView) activity.findViewById(R.id.audio_name)).getText().toString());
        AudioSliceSeekBar slice = activity.findViewById(R.id.audioSeekBar);
        assertEquals(0, slice.getLeftProgress());
        assertEquals(65_000, slice.getRightProgress());
        assertEquals("00:00", ((TextView) activity.findViewById(R.id.tvStartAudio)).getText().toString());
        assertEquals("01:05", ((TextView) activity.findViewById(R.id.tvEndAudio)).getText().toString());

        // Dragging the left thumb moves the start and seeks the music there.
        AppFlow.drag(slice, 0, slice.getWidth() / 2f);
        int start = slice.getLeftProgress();
        // Only a range around the track's midpoint, 32,500 ms, is checked, but the start label
        // must equal formatTime of the exact value.
        assertTrue(start > 20_000 && start < 45_000);
        assertEquals(SlowSpeedActivity.formatTime(start, true),
                ((TextView) activity.findViewById(R.id.tvStartAudio)).getText().toString());
        // The music player's position is checked only after the main looper has run its pending
        // tasks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(start, activity.audioPlayer.getCurrentPosition());
    }

    @Test
    public void createHandsTheTrimSpeedModeAndMusicToTheSaveScreen() {
        // The trim start becomes 9,000 ms as in the first test, speed 45 falls on a multiple of
        // five, and the slice is then set to 12,500 to 40,900 ms.
        AppFlow.drag(activity.trimBar, 0, activity.trimBar.getWidth());
        AppFlow.setSpeed(activity, 45);
        AppFlow.pickMusic(activity, MUSIC, "Song", 65_000);
        AudioSliceSeekBar slice = activity.findViewById(R.id.audioSeekBar);
        slice.setLeftProgress(12_500);
        slice.setRightProgress(40_900);

        activity.findViewById(R.id.toolbar_create).performClick();
        Intent save = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SaveActivity.class.getName(), save.getComponent().getClassName());
        assertEquals(VIDEO, save.getStringExtra("videopath"));
        // leftpos carries the trim start in whole seconds (9,000 ms to 9), and endpos is 1, equal
        // to the 10 s end minus the 9 s start.
        assertEquals(9L, save.getLongExtra("leftpos", -1));
        assertEquals(1, save.getIntExtra("endpos", -1));
        assertEquals(-2.5f, save.getFloatExtra("speed", 0), 0);
        // isMute 2 is the mode the screen is in once a music track has been picked.
        assertEquals(2, save.getIntExtra("isMute", -1));
        assertEquals(MUSIC, save.getStringExtra("audio"));
        // The slice times reach TrimTimes truncated to whole seconds: 12,500 ms to 12, 40,900 ms
        // to 40, and 40,900 - 12,500 = 28,400 ms to a length of 28.
        assertEquals(12, TrimTimes.sliceStartSec);
        assertEquals(28, TrimTimes.sliceLengthSec);
        assertEquals(12, TrimTimes.audioStartSec);
        assertEquals(40, TrimTimes.audioEndSec);
    }
}
