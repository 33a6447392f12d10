/*
 * Robolectric tests that walk the app through AppFlow, from StartActivity through the speed screen
 * to SaveActivity. The save screen runs a real ffmpeg over media made once for the class. Each
 * result is checked through ffprobe's view of its streams and through the views, the media scanner
 * and the share intents. Other tests cover a failed run, playback controls, the ad container and
 * the home button. TrimTimes.basePath, FileProvider's cached roots and AdHelper.enabled are static
 * and outlive one test's storage, so they are reset or restored for each test.
 */
package ultron.video.editor.slowmotionvideomaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import ultron.video.editor.slowmotionvideomaker.R;
import ultron.video.editor.slowmotionvideomaker.splashexit.activity.StartActivity;

import unnamed.AdHelper;
import unnamed.TrimTimes;

/**
 * The save screen runs the ffmpeg that .ci/run links where the device keeps it.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveActivityTest {

    /**
     * makeMedia runs this same binary, so the tests need it at this path; ffprobe, named without a
     * path, is looked up on the PATH instead.
     */
    private static final String FFMPEG = "/data/data/ultron.video.editor.slowmotionvideomaker/ffmpeg";

    /**
     * A class rule makes one folder shared by all tests and deletes it after the last one, so
     * media made once in makeMedia serve every test.
     */
    @ClassRule
    public static final TemporaryFolder media = new TemporaryFolder();
    private static String clip, silentClip, tone;

    /** A 3 s test picture with a sine tone, the same without sound, and 6 s of another tone as the music. */
    @BeforeClass
    public static void makeMedia() throws Exception {
        clip = media.getRoot() + "/clip.mp4";
        silentClip = media.getRoot() + "/silent.mp4";
        tone = media.getRoot() + "/tone.m4a";
        // Two generated inputs, a test pattern and a sine tone, are cut to 3 s by -t; -y
        // overwrites earlier files, and the yuv420p pixel format is one that decoders widely
        // accept.
        run(FFMPEG, "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=size=160x120:rate=25", "-f", "lavfi",
                "-i", "sine=frequency=440", "-t", "3", "-pix_fmt", "yuv420p", clip);
        // With no audio input, this clip has no audio stream at all, which the failure test relies
        // on.
        run(FFMPEG, "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=size=160x120:rate=25", "-t", "3", "-pix_fmt", "yuv420p", silentClip);
        // This music is 6 s long, matching the 6000 ms that pickMusic later reports for it.
        run(FFMPEG, "-v", "error", "-y", "-f", "lavfi", "-i", "sine=frequency=660", "-t", "6", tone);
    }

    private static String run(String... command) throws IOException, InterruptedException {
        // Merging stderr into stdout lets one read drain both, so the process cannot stall on a
        // full pipe that nobody reads.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = process.getInputStream()) {
            in.transferTo(out);
        }
        // A nonzero exit code fails the test, with the command's whole output as the message.
        assertEquals(out.toString(), 0, process.waitFor());
        return out.toString().trim();
    }

    /** The kind of each of the file's streams and its length in seconds, as ffprobe reads them. */
    private static String probe(String file) throws IOException, InterruptedException {
        StringBuilder streams = new StringBuilder();
        // With csv=p=0, ffprobe prints one "codec_type,duration" line per stream, so
        // "video,6.000000" becomes "video 6"; every stream must report a duration for the parse to
        // work.
        for (String stream : run("ffprobe", "-v", "error", "-show_entries", "stream=codec_type,duration", "-of", "csv=p=0", file).split("\n")) {
            String[] kindAndSeconds = stream.split(",");
            // Rounding to whole seconds lets a small encoding overrun, such as 6.04 s, still read
            // as 6.
            streams.append(streams.length() > 0 ? "," : "").append(kindAndSeconds[0]).append(" ").append(Math.round(Double.parseDouble(kindAndSeconds[1])));
        }
        return streams.toString();
    }

    /**
     * A device's storage path never changes, so TrimTimes and FileProvider keep it for good;
     * Robolectric gives each test its own.
     */
    @Before
    public void pointAtThisTestsStorage() throws ReflectiveOperationException {
        // This reads the storage root again for each test, because the static value would
        // otherwise keep the first test's path.
        TrimTimes.basePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        // The provider's static map of roots is emptied by reflection, so content Uris are
        // resolved against this test's storage.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    private static File outputFolder() {
        return new File(Environment.getExternalStorageDirectory(), "SlowMotionVideo");
    }

    /** The made video, once the save screen shows it and the media scanner was told of it. */
    private static String shownVideo(SaveActivity save) {
        // After a successful run, the progress frame is hidden, home shows and sharing is enabled.
        assertEquals(View.GONE, save.findViewById(R.id.frmll).getVisibility());
        assertEquals(View.VISIBLE, save.findViewById(R.id.iv_home).getVisibility());
        assertTrue(save.findViewById(R.id.ivshare1).isEnabled());
        String progress = ((TextView) save.findViewById(R.id.txtper)).getText().toString();
        // Only the form of the progress text is checked, not the percentage it reached.
        assertTrue(progress, progress.matches("Creating Video\\.\\.\\. \\d+%"));
        String video = shadowOf((VideoView) save.findViewById(R.id.videoView)).getVideoPath();
        // The video goes straight into the output folder, not into its work folder.
        assertEquals(outputFolder(), new File(video).getParentFile());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(video));
        return video;
    }

    @Test
    public void modeZeroKeepsTheSoundSlowedWithThePicture() throws Exception {
        // The player reports 3000 ms, the length of the generated clip.
        SlowSpeedActivity speed = AppFlow.openSpeedScreen(clip, new AppFlow.PreparedPlayer(3000));
        AppFlow.setSpeed(speed, 65);

        // 3 s at -2.0 plays for 6 s.
        assertEquals("video 6,audio 6", probe(shownVideo(AppFlow.create(speed))));

        // At -3.0 the sound is slowed as much as the picture, to 9 s.
        AppFlow.setSpeed(speed, 25);
        // The same speed screen is reused, so the second Create picks up only the new speed.
        assertEquals("video 9,audio 9", probe(shownVideo(AppFlow.create(speed))));
    }

    @Test
    public void aFailedRunGoesBackInsteadOfShowingAResult() throws Exception {
        // Mode 0 slows the clip's own sound, and this clip has none, so ffmpeg fails.
        SlowSpeedActivity speed = AppFlow.openSpeedScreen(silentClip, new AppFlow.PreparedPlayer(3000));
        AppFlow.setSpeed(speed, 65);
        SaveActivity save = AppFlow.create(speed);

        // A failed run finishes the screen, shows the toast, leaves sharing disabled and tells the
        // media scanner of nothing.
        assertTrue(save.isFinishing());
        assertEquals("Video not created", ShadowToast.getTextOfLatestToast());
        assertTrue(!save.findViewById(R.id.ivshare1).isEnabled());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
    }

    @Test
    public void modeOneMutesAndStartsWhereTheTrimStarts() throws Exception {
        SlowSpeedActivity speed = AppFlow.openSpeedScreen(clip, new AppFlow.PreparedPlayer(3000));
        AppFlow.drag(speed.trimBar, 0, speed.trimBar.getWidth());
        AppFlow.setSpeed(speed, 65);
        // With the mute option chosen, only a video stream is expected in the result.
        speed.findViewById(R.id.radio_with_mute).performClick();

        // The trim keeps 2 s to 3 s, and that second at -2.0 plays for 2 s.
        assertEquals("video 2", probe(shownVideo(AppFlow.create(speed))));
    }

    @Test
    public void modeTwoMergesThePickedMusicAndEmptiesItsWorkFolder() throws Exception {
        SlowSpeedActivity speed = AppFlow.openSpeedScreen(clip, new AppFlow.PreparedPlayer(3000));
        AppFlow.setSpeed(speed, 65);
        // The reported 6000 ms matches the 6 s tone that makeMedia wrote.
        AppFlow.pickMusic(speed, tone, "Tone", 6000);

        assertEquals("video 6,audio 6", probe(shownVideo(AppFlow.create(speed))));
        // The work folder is built as TrimTimes describes and must sit inside the output folder;
        // list() needs the folder to exist and must come back empty after the run.
        File workFolder = new File(TrimTimes.basePath + TrimTimes.subFolder + "/" + TrimTimes.folderName);
        assertEquals(new File(outputFolder(), TrimTimes.folderName), workFolder);
        assertEquals(0, workFolder.list().length);
    }

    @Test
    public void resultPlaysPausesAndSeeks() throws Exception {
        SlowSpeedActivity speed = AppFlow.openSpeedScreen(clip, new AppFlow.PreparedPlayer(3000));
        AppFlow.setSpeed(speed, 65);
        SaveActivity save = AppFlow.create(speed);
        VideoView video = save.findViewById(R.id.videoView);
        // The result's view is prepared with a player that reports 6000 ms, the length of the
        // slowed clip.
        shadowOf(video).getOnPreparedListener().onPrepared(new AppFlow.PreparedPlayer(6000));
        SeekBar bar = save.findViewById(R.id.sbVideo);
        assertEquals(5500, bar.getMax());

        bar.setProgress(2500);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        // Letting go of the bar seeks the video to the bar's progress.
        assertEquals(2500, video.getCurrentPosition());

        save.findViewById(R.id.ivPlayPause).performClick();
        assertTrue(video.isPlaying());
        video.seekTo(3200);
        // While the video plays, the screen moves the bar to the position within 150 ms of looper
        // time, and the label shows 3200 ms as "00:03".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertEquals(3200, bar.getProgress());
        assertEquals("00:03", ((TextView) save.findViewById(R.id.tvDuration1)).getText().toString());

        save.findViewById(R.id.ivPlayPause).performClick();
        assertTrue(!video.isPlaying());
        video.seekTo(4000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        // Once paused, the bar stops following the video and keeps its last value.
        assertEquals(3200, bar.getProgress());
    }

    @Test
    public void shareSendsTheContentUriOrTellsThatTheAppIsMissing() throws Exception {
        SlowSpeedActivity speed = AppFlow.openSpeedScreen(clip, new AppFlow.PreparedPlayer(3000));
        AppFlow.setSpeed(speed, 65);
        SaveActivity save = AppFlow.create(speed);
        // The expected Uri is built from the provider authority, a root named external, the folder
        // and the file name.
        Uri expected = Uri.parse("content://ultron.video.editor.slowmotionvideomaker.provider/external/SlowMotionVideo/"
                + new File(shownVideo(save)).getName());

        save.findViewById(R.id.ivsharemore).performClick();
        Intent chooser = shadowOf(save).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent offered = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(expected, offered.getParcelableExtra(Intent.EXTRA_STREAM));

        // With activity checking on, starting an intent that no activity handles fails, so the
        // second share button's target, which is not installed, leads to the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        save.findViewById(R.id.ivshare2).performClick();
        assertEquals("WhatsApp doesn't installed", ShadowToast.getTextOfLatestToast());

        ComponentName facebook = new ComponentName("com.facebook.katana", "com.facebook.katana.Share");
        shadowOf(save.getPackageManager()).addActivityIfNotPresent(facebook);
        IntentFilter sends = new IntentFilter(Intent.ACTION_SEND);
        sends.addCategory(Intent.CATEGORY_DEFAULT);
        sends.addDataType("video/*");
        shadowOf(save.getPackageManager()).addIntentFilterForActivity(facebook, sends);
        save.findViewById(R.id.ivshare1).performClick();
        Intent sent = shadowOf(save).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.facebook.katana", sent.getPackage());
        assertEquals(expected, sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void nativeBannerContainerShowsOnlyWithAdsOn() throws Exception {
        SlowSpeedActivity speed = AppFlow.openSpeedScreen(clip, new AppFlow.PreparedPlayer(3000));
        AppFlow.setSpeed(speed, 65);
        ViewGroup container = AppFlow.create(speed).findViewById(R.id.nativeadcontainer);
        assertEquals(View.VISIBLE, container.getVisibility());

        // AdHelper.enabled is static, so the finally block restores it for the tests that run
        // later.
        AdHelper.enabled = false;
        try {
            container = AppFlow.create(speed).findViewById(R.id.nativeadcontainer);
            assertEquals(View.GONE, container.getVisibility());
            // With ads off, no child views are added to the container.
            assertEquals(0, container.getChildCount());
        } finally {
            AdHelper.enabled = true;
        }
    }

    @Test
    public void homeOpensTheStartScreen() throws Exception {
        SlowSpeedActivity speed = AppFlow.openSpeedScreen(clip, new AppFlow.PreparedPlayer(3000));
        AppFlow.setSpeed(speed, 65);
        SaveActivity save = AppFlow.create(speed);

        save.findViewById(R.id.iv_home).performClick();
        assertEquals(StartActivity.class.getName(), shadowOf(save).getNextStartedActivity().getComponent().getClassName());
        // Going home finishes the save screen as well as opening the start screen.
        assertTrue(save.isFinishing());
    }
}
