/*
 * Lets the user choose a slow-motion speed, a trim range and an audio mode for one video, previews
 * the choice, and passes it to SaveActivity. onCreate wires the buttons and the speed bar, then
 * setupVideoPlayer prepares the VideoView; its prepared callback keeps the MediaPlayer in
 * playbackPlayer and builds the trim and playback bars through setupRangeBars. During preview,
 * togglePlayback and PlaybackHandler move the playback bar every 50 ms and stop at the trim bar's
 * right thumb. The chosen speed, trim bounds, mute mode and the audio path read from
 * AudioPickerState leave as Intent extras, and an OK result from SaveActivity finishes this screen
 * too. Banner and interstitial ads are loaded at creation and shown on the add-audio and create
 * actions.
 */
package ultron.video.editor.slowmotionvideomaker.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.u.securekeys.SecureEnvironment;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import ultron.video.editor.slowmotionvideomaker.R;
import ultron.video.editor.slowmotionvideomaker.audiofile.SelectAudio;
import ultron.video.editor.slowmotionvideomaker.tovideo.AudioSliceSeekBar;

import unnamed.TrimTimes;
import unnamed.RangeSeekBar;
import unnamed.RangeProgressBar;
import unnamed.AdHelper;
import unnamed.AudioPickerState;
import unnamed.AudioRange;

public class SlowSpeedActivity extends AppCompatActivity {

    LinearLayout toolbarCreate;
    /**
     * startMs and endMs hold the trim thumbs in ms; the first prepare sets them to 0 and the clip
     * length, and the trim bar listener updates them after that.
     */
    int screenWidth, screenHeight, endMs, startMs;
    VideoView videoView;
    Uri videoUri;
    RangeSeekBar<Integer> trimBar;
    RangeProgressBar<Integer> playbackBar;
    Button playPauseButton, audioButton, muteButton;
    private LinearLayout audioSelectLayout, backLayout;
    /**
     * muteMode is 0 to keep the clip's sound, 1 to mute it and 2 for a picked audio track; it is
     * sent to SaveActivity as the "isMute" extra.
     */
    private int audioLengthSec, muteMode;
    private AudioSliceSeekBar audioSliceBar;
    private TextView audioStartText, audioEndText, audioNameText, timeText, fileNameText;
    private Button addButton, otherAddButton, closeButton;
    ImageView playPauseImage;
    /**
     * Holds the selected audio slice in ms, written by the slice bar listener and read in whole
     * seconds when Create is tapped.
     */
    private AudioRange audioRange = new AudioRange();
    MediaPlayer audioPlayer;

    /**
     * Set only on the first prepare, to the clip length; with rangeStartMs, which stays 0, it
     * spans the whole clip for the output length estimate.
     */
    private long rangeEndMs;
    /**
     * True before the first prepare so that prepare resets the range to the whole clip; later
     * prepares restore the saved startMs..endMs instead.
     */
    boolean firstPrepare = false;
    /**
     * The VideoView's own MediaPlayer, captured in onPrepared; it is null until then, which is why
     * the volume and speed handlers check it first.
     */
    MediaPlayer playbackPlayer;
    public int duration;
    /**
     * Long copies of the trim bounds in ms, mirrored from startMs and endMs and turned into
     * seconds for the SaveActivity extras.
     */
    long endPosition, startPosition;
    private boolean isLoaded = false;
    private Handler stopHandler, delayHandler;
    SeekBar speedSeek;
    /**
     * Preview rate passed to setPlaybackParams when speed is a slow factor; speed 1.0 means no
     * change, and -1.5 to -4 are slow-down factors.
     */
    float slowFactor;
    float speed = 1.0f;
    private long rangeStartMs = 0;
    /**
     * Estimated output length in ms, computed when Create is tapped.
     */
    private long outputDuration;

    private Uri intentUri;
    private String pathString;

    /**
     * 0 means idle, 1 a load was requested and -1 the last load failed; being static, it is shared
     * by every instance of this activity.
     */
    private static int interstitialState;

    /**
     * Starts at 100 and becomes the clip length in ms on the first prepare.
     */
    private double seekMax = 100;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         // Keeps the display on for as long as this window is shown, so the screen does not dim
         // during a preview.
         getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_slowspeed);
        // Ads are loaded first so they may be ready by the time Create or add-audio is tapped;
        // each request call needs the ad object its load call created.
        loadFbInterstitial(this);
        requestFbInterstitial();
        loadAdmobInterstitial(this);
        requestAdmobInterstitial();

        // The Intent's data Uri is the video; it feeds the VideoView and the "videopath" extra.
        intentUri = getIntent().getData();
        videoUri = intentUri;

        // Size 1 falls to the default branch, a standard banner.
        loadBannerAd(this, findViewById(R.id.adMobView),1);

        positionText = "0";
        delayHandler = new Handler();
        isLoaded = false;
        muteMode = 0;
        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        videoView = findViewById(R.id.video_view);
        playPauseButton = findViewById(R.id.videoplaybtn);
        fileNameText = findViewById(R.id.textfilename);
        backLayout = findViewById(R.id.btn_back);
        muteButton = findViewById(R.id.radio_with_mute);
        audioButton = findViewById(R.id.radio_with_audio);
        closeButton = findViewById(R.id.imgbtn_close);
        addButton = findViewById(R.id.imgbtn_add);
        otherAddButton = findViewById(R.id.imgbtn_otheradd);
        audioSliceBar = findViewById(R.id.audioSeekBar);
        audioSelectLayout = findViewById(R.id.lnr_audio_select);

        audioStartText = findViewById(R.id.tvStartAudio);
        audioEndText = findViewById(R.id.tvEndAudio);
        audioNameText = findViewById(R.id.audio_name);

        playPauseImage = findViewById(R.id.playpause);

        // "" + videoUri gives the Uri as text, and the part after the last slash is shown, so
        // ".../DCIM/clip.mp4" shows "clip.mp4"; setSelected(true) lets a marquee text view scroll.
        pathString = "" + videoUri;
        fileNameText.setText(pathString.substring(pathString.lastIndexOf("/") + 1));
        fileNameText.setSelected(true);


        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        otherAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 102 sends SelectAudio's result to the audio branch of
                // onActivityResult.
                startActivityForResult(new Intent(SlowSpeedActivity.this, SelectAudio.class), 102);
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the audio panel and the create toolbar and clears pickResult and
                // audioPath, so a later Create sends an empty "audio" extra; the preview player is
                // stopped and released only while it is playing.
                audioSelectLayout.setVisibility(View.GONE);
                AudioPickerState.pickResult = 0;
                toolbarCreate.setVisibility(View.GONE);
                AudioPickerState.audioPath = "";
                if (audioPlayer != null && audioPlayer.isPlaying()) {
                    audioPlayer.stop();
                    audioPlayer.release();
                    audioPlayer = null;
                }
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 2 marks a picked track; bgg highlights the chosen option and bgb the
                // others, then the picker opens and an interstitial shows if one is loaded.
                muteMode = 2;
                addButton.setBackground(getResources().getDrawable(R.drawable.bgg));
                muteButton.setBackground(getResources().getDrawable(R.drawable.bgb));
                audioButton.setBackground(getResources().getDrawable(R.drawable.bgb));
                startActivityForResult(new Intent(SlowSpeedActivity.this, SelectAudio.class), 102);
                showAdmobInterstitial();
            }
        });

        // The speed preview below calls setPlaybackParams only on API 23 (M) and up, and the play
        // button is shown only there as well.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            playPauseButton.setVisibility(View.VISIBLE);
        } else {
            playPauseButton.setVisibility(View.GONE);
        }

        audioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 0 restores full volume on both channels of the preview player.
                audioSelectLayout.setVisibility(View.GONE);
                audioButton.setBackground(getResources().getDrawable(R.drawable.bgg));
                muteButton.setBackground(getResources().getDrawable(R.drawable.bgb));
                addButton.setBackground(getResources().getDrawable(R.drawable.bgb));
                muteMode = 0;
                if (playbackPlayer != null) {
                    playbackPlayer.setVolume(1, 1);
                }
            }
        });

        muteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 1 silences only the preview through volume 0; the export learns of it
                // through the "isMute" extra.
                audioSelectLayout.setVisibility(View.GONE);
                muteButton.setBackground(getResources().getDrawable(R.drawable.bgg));
                audioButton.setBackground(getResources().getDrawable(R.drawable.bgb));
                addButton.setBackground(getResources().getDrawable(R.drawable.bgb));
                muteMode = 1;
                if (playbackPlayer != null) {
                    playbackPlayer.setVolume(0, 0);
                }
            }
        });


        // Must be set before setupVideoPlayer so the first onPrepared takes the whole clip as the
        // range.
        firstPrepare = true;
        setupVideoPlayer();

        speedSeek = findViewById(R.id.speed_seek);

        // Assigned after the listeners above that use it; they run only on clicks, which come
        // after onCreate returns.
        toolbarCreate = findViewById(R.id.toolbar_create);


        speedSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Below M there is no speed preview, so touching the bar leaves playback alone;
                // otherwise a running preview is paused through togglePlayback, which also seeks
                // back to the trim start.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
                if (speed >= 1) {
                    if (videoView.isPlaying()) {
                        togglePlayback();
                    }
                } else {
                    if (videoView.isPlaying()) {
                        togglePlayback();
                    }
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Snaps the value to a multiple of 5: a remainder of 3 or 4 rounds up and 0 to 2
                // rounds down, so 47 becomes 45 and 48 becomes 50.
                int progress = seekBar.getProgress() % 5;
                if (progress >= 3) {
                    speedSeek.setProgress(seekBar.getProgress() - progress + 5);
                } else {
                    speedSeek.setProgress(seekBar.getProgress() - progress);
                }
                // Slow speeds are stored as negative factors; slowFactor is the preview playback rate.
                if (seekBar.getProgress() == 100) {
                    speed = 1.0f;
                }
                // Each band of 20 maps to one pair: 80-95 gives -1.5 at rate 0.9, 60-75 gives -2.0
                // at 0.8, 40-55 gives -2.5 at 0.7, 20-35 gives -3.0 at 0.6 and 0-15 gives -4 at
                // 0.5; for example, a release at 63 snaps to 65 and gives -2.0 at 0.8. At 100,
                // slowFactor keeps its last value.
                if ((seekBar.getProgress() < 100 && seekBar.getProgress() >= 80)) {
                    speed = -1.5f;
                    slowFactor = 0.90f;
                }
                if ((seekBar.getProgress() < 80 && seekBar.getProgress() >= 60)) {
                    speed = -2.0f;
                    slowFactor = 0.80f;
                }
                if ((seekBar.getProgress() < 60 && seekBar.getProgress() >= 40)) {
                    speed = -2.5f;
                    slowFactor = 0.70f;
                }
                if ((seekBar.getProgress() < 40 && seekBar.getProgress() >= 20)) {
                    speed = -3.0f;
                    slowFactor = 0.60f;
                }
                if ((seekBar.getProgress() < 20 && seekBar.getProgress() >= 0)) {
                    speed = -4f;
                    slowFactor = 0.5f;
                }
                if (videoView.isPlaying()) {
                    videoView.pause();
                }

                // A positive speed is applied as it is and a slow one as slowFactor; any failure
                // of the rate change is caught and printed, and the second pause keeps the preview
                // stopped after the change.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    try {
                        if (playbackPlayer != null) {
                            if (speed >= 1) {
                                playbackPlayer.setPlaybackParams(playbackPlayer.getPlaybackParams()
                                        .setSpeed(speed));
                            } else {
                                playbackPlayer.setPlaybackParams(playbackPlayer.getPlaybackParams()
                                        .setSpeed(slowFactor));
                            }
                            videoView.pause();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
        });



        toolbarCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Integer division turns ms into whole seconds, so 12,750 ms becomes 12.
               int audioStart = (audioRange.getStart() / 1000);
               int audioEnd = (audioRange.getEnd() / 1000);
                if (audioSliceBar != null) {
                    int left = audioSliceBar.getLeftProgress();
                    int right = audioSliceBar.getRightProgress();
                    // The slice length is taken from the bar's thumbs in whole seconds: left 2,500
                    // and right 14,000 give 11; the values go into the static TrimTimes fields.
                    audioLengthSec = ((right - left) / 1000);
                    TrimTimes.audioStartSec = audioStart;
                    TrimTimes.audioEndSec = audioEnd;
                    TrimTimes.sliceStartSec = left / 1000;
                    TrimTimes.sliceLengthSec = audioLengthSec;
                }


                // Speed 1 means no speed was chosen, so the info dialog is shown instead of
                // opening SaveActivity.
                if(speed!=1){

                    // A speed above 1 divides the trimmed length and a negative slow factor
                    // multiplies it by its size: 10,000 ms at -2.5 gives 25,000 ms.
                    long trimmedLength = rangeEndMs - rangeStartMs;
                    if (speed > 1) {
                        outputDuration = (long) (trimmedLength / speed);
                    }else if(speed<1){
                        outputDuration = (long) (trimmedLength * (speed * -1.0f));
                    }
                    else
                        outputDuration = trimmedLength;

                    playPauseButton.setBackgroundResource(R.drawable.ic_playy);
                    videoView.pause();
                    // leftpos is the trim start in seconds, while endpos is the trim length in
                    // seconds, not the end time: 3,000 to 9,800 ms gives leftpos 3 and endpos 6.
                    long startSec = startPosition / 1000;
                    int endPos = (int) ((endPosition - startPosition) / 1000);
                    Intent intent = new Intent(SlowSpeedActivity.this, SaveActivity.class);
                    intent.putExtra("videopath", "" + videoUri);
                    intent.putExtra("leftpos", startSec);
                    intent.putExtra("endpos", endPos);
                    intent.putExtra("speed", speed);
                    intent.putExtra("isMute", muteMode);
                    intent.putExtra("audio", AudioPickerState.audioPath);
                    // Request code 10: an OK result from SaveActivity finishes this activity as
                    // well.
                    startActivityForResult(intent, 10);
                    showFbInterstitial();
                    stopHandler = new Handler();

                } else {
                    showNoSpeedDialog();
                }
            }
        });


    }


    /**
     * Both branches seek to the selected start, so playback always restarts from the left thumb
     * rather than from where it was paused. Until the clip is prepared there are no bars and
     * nothing to play.
     */
    private void togglePlayback() {
        if (trimBar == null) return;
        if (videoView.isPlaying()) {
            videoView.pause();
            videoView.seekTo(trimBar.getSelectedMinValue());
            playPauseButton.setBackgroundResource(R.drawable.ic_playy);
            playbackBar.setVisibility(View.INVISIBLE);
        } else {
            videoView.seekTo(trimBar.getSelectedMinValue());
            videoView.start();
            // The playback bar starts at the current position, and scheduleUpdate begins the 50 ms
            // update loop in PlaybackHandler.
            playbackBar.setSelectedMaxValue(videoView.getCurrentPosition());
            playbackHandler.scheduleUpdate();
            playPauseButton.setBackgroundResource(R.drawable.ic_pause);
            playbackBar.setVisibility(View.VISIBLE);

        }
    }


    /**
     * Sets the clip on the VideoView and registers its prepared, error and completion listeners
     * along with the play button's click handler; the prepared callback runs on every prepare, not
     * only the first.
     */
    public void setupVideoPlayer() {
        videoView.setVideoURI(videoUri);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                playbackPlayer = mp;


                // Reapplies the current speed on each prepare, since a new MediaPlayer starts at
                // normal rate.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (playbackPlayer == null) {
                    } else {
                        if (speed >= 1) {
                            playbackPlayer.setPlaybackParams(playbackPlayer.getPlaybackParams()
                                    .setSpeed(speed));


                        } else {
                            playbackPlayer.setPlaybackParams(playbackPlayer.getPlaybackParams()
                                    .setSpeed(slowFactor));
                        }
                    }
                }

                // On the first prepare the range covers the whole clip; starting and pausing at
                // once leaves the view paused on the clip before the seek to 600 ms.
                if (firstPrepare) {
                    startMs = 0;
                    firstPrepare = false;
                    endMs = mp.getDuration();
                    duration = mp.getDuration();
                    endPosition = duration;
                    startPosition = 0;
                    rangeEndMs = duration;
                    videoView.start();
                    videoView.pause();
                    videoView.seekTo(600);
                    seekMax = duration;
                    setupRangeBars(0, duration);
                } else {
                    // Later prepares rebuild the bars at the saved startMs..endMs and show the
                    // frame at startMs.
                    setupRangeBars(startMs, endMs);
                    videoView.start();
                    videoView.pause();
                    videoView.seekTo(startMs);
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning false leaves the error unhandled, so the VideoView's default error
                // handling runs.
                return false;
            }
        });
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                togglePlayback();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Only the icon is reset here; the PlaybackHandler loop hides the bar on its next
                // tick.
                playPauseButton.setBackgroundResource(R.drawable.ic_playy);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the picked-audio preview player; the video's player belongs to the VideoView.
        if (audioPlayer != null) audioPlayer.release();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Not cancelable, so only the Ok button closes it.
     */
    public void showNoSpeedDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Info");
        alertDialogBuilder.setMessage("You have not apply Speed.");
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();


    }

    /**
     * Both bars span 0..duration whatever start and end are; those two values only set the initial
     * selection.
     */
    public void setupRangeBars(int start, int end) {
        trimBar = new RangeSeekBar<Integer>(0, duration, this);
        playbackBar = new RangeProgressBar<Integer>(0, duration, this);
        // The new bars take the place of those of the previous prepare: trim bar above, playback
        // bar below.
        LinearLayout rangeBars = findViewById(R.id.range_bars);
        rangeBars.removeAllViews();
        rangeBars.addView(trimBar);
        rangeBars.addView(playbackBar);

        trimBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue, boolean isFromUser) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                    playPauseButton.setBackgroundResource(R.drawable.ic_playy);
                }
                // When the right thumb is unchanged, the left one moved: a gap of 1,000 ms or less
                // pushes min to max - 1,000 (max 5,000 and min 4,400 give min 4,000), and the
                // preview shows min.
                if (endMs == maxValue) {
                    if (maxValue - minValue <= 1000) {
                        minValue = maxValue - 1000;
                    }
                    videoView.seekTo(minValue);
                } else if (startMs == minValue) {
                    if (maxValue - minValue <= 1000) {
                        maxValue = minValue + 1000;
                    }
                    videoView.seekTo(maxValue);
                }
                // The adjusted values are written back to both bars and the fields, so the
                // playback bar and the SaveActivity extras follow the trim bar.
                trimBar.setSelectedMaxValue(maxValue);
                trimBar.setSelectedMinValue(minValue);
                playbackBar.setSelectedMinValue(minValue);
                playbackBar.setSelectedMaxValue(maxValue);
                startMs = minValue;
                endMs = maxValue;
                startPosition = startMs;
                endPosition = endMs;
            }
        });
        trimBar.setSelectedMinValue(start);
        trimBar.setSelectedMaxValue(end);
        playbackBar.setSelectedMinValue(start);
        playbackBar.setSelectedMaxValue(end);
        // Disabled so it only shows progress, and hidden until playback starts.
        playbackBar.setEnabled(false);
        playbackBar.setVisibility(View.INVISIBLE);
    }

    private String positionText;

    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * Formats ms as total minutes and remaining seconds: 125,400 gives "02:05", and minutes are
     * not capped at 60, so 3,723,000 gives "62:03".
     */
    @SuppressLint("NewApi")
    public static String formatTime(long millis, boolean showMillis) {
        return String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(millis),
                TimeUnit.MILLISECONDS.toSeconds(millis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
        );
    }

    private PlaybackHandler playbackHandler = new PlaybackHandler();

    /**
     * Drives the playback bar while the preview plays: each message moves the bar to the current
     * position and, while still before the trim end, reposts in 50 ms; reaching the end pauses,
     * seeks back to the trim start and hides the bar.
     */
    public class PlaybackHandler extends Handler {

        /**
         * True from scheduleUpdate until the message is handled, so at most one update message is
         * queued at a time.
         */
        private boolean pending = false;

        @Override
        public void handleMessage(Message msg) {
            // Cleared first so the delayed runnable posted below can schedule the next update.
            pending = false;
            playbackBar.setSelectedMaxValue(videoView.getCurrentPosition());
            if (videoView.isPlaying() && videoView.getCurrentPosition() < trimBar.getSelectedMaxValue()) {
                playbackBar.setVisibility(View.VISIBLE);
                postDelayed(updateRunnable, 50);
            } else {
                if (videoView.isPlaying()) {
                    videoView.pause();
                    playPauseButton.setBackgroundResource(R.drawable.ic_playy);
                    videoView.seekTo(trimBar.getSelectedMinValue());
                    playbackBar.setSelectedMinValue(trimBar.getSelectedMinValue());
                    playbackBar.setVisibility(View.INVISIBLE);
                }
            }
            // Once playback has stopped, the icon is reset and the bar hidden, and no further
            // update is posted, which ends the loop.
            if (!videoView.isPlaying()) {
                playPauseButton.setBackgroundResource(R.drawable.ic_playy);
                playbackBar.setVisibility(View.INVISIBLE);
                return;
            }
        }

        /**
         * The delayed runnable goes through scheduleUpdate, so the pending guard also covers the
         * 50 ms reposts.
         */
        private Runnable updateRunnable = new Runnable() {
            @Override
            public void run() {
                PlaybackHandler.this.scheduleUpdate();
            }
        };

        private void scheduleUpdate() {
            if (!pending) {
                pending = true;
                sendEmptyMessage(0);
            }
        }
    }


    private Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };

    private double progressDouble = 0;

    /**
     * Shows the current position through TrimTimes.formatMillis and, while playing outside
     * rangeStartMs..rangeEndMs, seeks back to rangeStartMs and pauses.
     */
    private void updateProgress() {
        Log.e("MediaPlayer", "runTime calling ....");
        Log.e("MediaPlayer", "v c d=" + videoView.getCurrentPosition());
        Log.e("MediaPlayer", "audio s=" + rangeStartMs);
        Log.e("MediaPlayer", "audio e" + rangeEndMs);
        timeText.setText("" + TrimTimes.formatMillis(videoView.getCurrentPosition()));
        if (videoView.getCurrentPosition() < rangeStartMs || videoView.getCurrentPosition() > rangeEndMs) {
            timeText.setText("" + TrimTimes.formatMillis((int) rangeStartMs));
            if (videoView != null) {
                if (videoView.isPlaying()) {
                    playPauseButton.setBackgroundResource(R.drawable.ic_playy);
                    videoView.seekTo((int) rangeStartMs);
                    videoView.pause();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled: codes 10 and 101 pass OK to the caller and finish, and 102
        // sets up the picked track when pickResult is 1.
        if (resultCode == RESULT_OK) {
            if (requestCode == 10) {
                setResult(RESULT_OK);
                finish();
            } else if (requestCode == 102) {
                if (AudioPickerState.pickResult == 1) {
                    // The slice bar is reset and any earlier preview player released before a new
                    // one is made, so only one audio preview player is held.
                    audioSliceBar.reset();
                    toolbarCreate.setVisibility(View.VISIBLE);
                    if (audioPlayer != null) audioPlayer.release();
                    audioPlayer = new MediaPlayer();
                    audioSelectLayout.setVisibility(View.VISIBLE);
                    // prepare() runs synchronously; if it fails, the exception is printed and the
                    // player stays unprepared.
                    try {

                        audioNameText.setText(AudioPickerState.audioTitle);
                        audioPlayer.setDataSource(AudioPickerState.audioPath);
                        audioPlayer.prepare();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Once prepared, the slice bar spans 0 to the track length with no minimum
                    // gap; each slice change updates the labels and audioRange, and when thumb 1
                    // is selected the player seeks to the left value.
                    audioPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        public void onPrepared(MediaPlayer mp) {
                            audioSliceBar.setSeekBarChangeListener(new AudioSliceSeekBar.OnSliceChangeListener() {
                                @Override
                                public void onSliceChanged(int leftProgress, int rightProgress) {
                                    if (audioSliceBar.getSelectedThumb() == 1) {
                                        audioPlayer.seekTo(audioSliceBar.getLeftProgress());
                                    }
                                    audioStartText.setText(formatTime(leftProgress, true));
                                    audioEndText.setText(formatTime(rightProgress, true));
                                    audioRange.setStart(leftProgress);
                                    audioRange.setEnd(rightProgress);
                                }
                            });
                            audioSliceBar.setMaxValue(mp.getDuration());
                            audioSliceBar.setLeftProgress(0);
                            audioSliceBar.setRightProgress(mp.getDuration());
                            audioSliceBar.setProgressMinDiff(0);
                            audioStartText.setText("00:00");
                        }
                    });
                }
            } else if (requestCode == 101) {
                setResult(RESULT_OK);
                finish();
            }
        }

    }

    /**
     * size 2 gives LARGE_BANNER, size 3 gives MEDIUM_RECTANGLE, and any other value gives BANNER.
     * The container is cleared once the request is made and filled only when an ad loads.
     */
    private void loadBannerAd(Context context, final FrameLayout container, int size) {
        final AdView adView = new AdView(context);
        if (size == 2) {
            adView.setAdSize(AdSize.LARGE_BANNER);
        } else if (size == 3) {
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        } else {
            adView.setAdSize(AdSize.BANNER);
        }
        // The unit id comes from AdHelper.getAdUnitId, given the value SecureEnvironment holds for
        // the key.
        adView.setAdUnitId(AdHelper.getAdUnitId(context, SecureEnvironment.getString("admob_banner")));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (container != null) {
                    container.removeAllViews();
                }
                container.addView(adView);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
        if (container != null) {
            container.removeAllViews();
        }
    }

    /**
     * Resets the state to 0 and creates the ad; an error sets -1, which blocks later requests, and
     * a dismissal resets to 0 and requests a new ad.
     */
    private void loadFbInterstitial(Context context) {
        interstitialState = 0;
        fbInterstitial = new InterstitialAd(context, AdHelper.getAdUnitId(context, SecureEnvironment.getString("fb_inter")));
        fbInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                interstitialState = -1;
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                interstitialState = 0;
                requestFbInterstitial();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }
        });
    }

    private void requestFbInterstitial() {
        // Loads only when no ad is loaded and no load is pending or failed.
        if (fbInterstitial != null && !fbInterstitial.isAdLoaded() && interstitialState == 0) {
            fbInterstitial.loadAd();
            // The state stays 1 after a successful load, because onAdLoaded does not change it, so
            // no reload happens until the ad is dismissed.
            interstitialState = 1;
        }
    }

    /**
     * Static, so it is shared by every instance of this activity.
     */
    public static InterstitialAd fbInterstitial;

    private void showFbInterstitial() {
        // Shows nothing when ads are turned off in AdHelper or no ad has loaded yet.
        if (!AdHelper.enabled)
            return;
        if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
            fbInterstitial.show();
        }
    }

    private com.google.android.gms.ads.InterstitialAd interstitialAd;

    /**
     * Does nothing when an interstitial is already loaded; otherwise it makes a new one, and
     * closing it requests the next.
     */
    private void loadAdmobInterstitial(Context context) {
        if (interstitialAd != null && interstitialAd.isLoaded())
            return;
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
        interstitialAd.setAdUnitId(AdHelper.getAdUnitId(context, SecureEnvironment.getString("admob_inter")));
        interstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdClosed() {
                requestAdmobInterstitial();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdClicked() {
            }
        });
    }

    private void requestAdmobInterstitial() {
        // Requests a new ad only when none is loaded.
        if (interstitialAd != null && !interstitialAd.isLoaded()) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    private void showAdmobInterstitial() {
        // Shown only when AdHelper allows ads and one has finished loading; otherwise the tap goes
        // on without an ad.
        if (!AdHelper.enabled)
            return;
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}
