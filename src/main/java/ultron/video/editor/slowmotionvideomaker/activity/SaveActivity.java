/*
 * Converts a trimmed clip into a slowed-down MP4 by running an external ffmpeg binary, then plays
 * the result with a seek bar and offers it for sharing. The clip path, speed, trim start and
 * length, mute mode and optional audio path come in through the intent, and SpeedChangeTask builds
 * and runs the first command in the background. In mute mode 2 that pass writes a silent video
 * into a subfolder, and AudioMergeTask then muxes a slice of the separate audio file onto it. Both
 * tasks share the command, output path, length, failure and pass-flag fields, and they turn
 * ffmpeg's stderr "time=" lines into a percentage shown on the main thread. Once outputPath is
 * set, showResult wires up playback and enables sharing, and a 100 ms handler loop keeps the seek
 * bar and time labels in step while the video plays. Interstitial and native banner ads are loaded
 * from onCreate.
 */
package ultron.video.editor.slowmotionvideomaker.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.u.securekeys.SecureEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ultron.video.editor.slowmotionvideomaker.R;
import ultron.video.editor.slowmotionvideomaker.splashexit.activity.StartActivity;
import ultron.video.editor.slowmotionvideomaker.tovideo.MyVideoView;

import unnamed.AdHelper;
import unnamed.TrimTimes;

public class SaveActivity
        extends AppCompatActivity
        implements View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener, MyVideoView.PlayPauseListener {
    public static String appTag = "VAO_MOTION_APPLICATION";
    /**
     * The setpts multiplier, written in SpeedChangeTask as the negated speed; it is static, so it
     * is shared by every instance.
     */
    private static String speedFactor;
    /**
     * The atempo value or chain for mode 0, built alongside speedFactor from the same speed.
     */
    private static String audioTempo;

    /**
     * Set only for mute mode 2; it picks the second-pass runner and makes onSpeedChanged start
     * AudioMergeTask instead of showing the result.
     */
    boolean needsAudioMerge = false;
    private Handler handler = new Handler();
    /**
     * Reschedules itself every 100 ms until playbackCompleted is true or its callbacks are
     * removed. It is started by startProgressUpdates and stopped in onPaused, on completion, while
     * the seek bar is dragged, and in onDestroy.
     */
    private Runnable progressRunnable = new Runnable() {
        public void run() {
            if (playbackCompleted) return;
            currentPosition = videoView.getCurrentPosition();
            elapsedMs = elapsedMs + 100;
            currentTimeText.setText(formatTime(videoView.getCurrentPosition()));
            durationText.setText(formatTime(videoView.getDuration()));
            seekBar.setProgress(currentPosition);
            handler.postDelayed(this, 100);
        }
    };
    private Long elapsedMs = 0L;
    /**
     * Matches ffmpeg stderr fragments such as "time=00:01:05.40", from which the parsers take
     * hours, minutes and seconds.
     */
    String timeRegex = "\\btime=\\b\\d\\d:\\d\\d:\\d\\d.\\d\\d";
    private FrameLayout loadingLayout;
    private LinearLayout videoContainer;
    private MyVideoView videoView;
    private LinearLayout nativeAdContainer;
    private String inputVideoPath;
    private String audioPath;
    private String videoMetadata;
    private String totalTime;
    private LinearLayout homeLayout;
    private TextView currentTimeText;
    private TextView durationText;
    private ImageView playPauseIcon;
    private SeekBar seekBar;
    private long duration;
    private long leftPosition;
    /**
     * Starts as the intent's "endpos" (default 1000). SpeedChangeTask rescales it to the output
     * length, which is then used as every command's -t and as the denominator of the progress
     * percentages.
     */
    private int endPosition;
    private int currentPosition;
    private String videoPath;
    private String[] ffmpegCommand;
    private String outputPath;
    private String tempOutputPath;
    private SpinKitView spinner;
    /**
     * 0 keeps the audio at a slowed tempo, 1 drops the audio, and 2 drops it and merges audioPath
     * afterwards; any other value builds no command.
     */
    private int muteMode;
    private int lastProgress = 0;
    /**
     * Is 0 while the first run of runFfmpegSecondPass is underway and 1 afterwards, so the merge
     * pass reports its progress in the 50–100% range.
     */
    private int secondPassFlag = 0;
    private TextView progressText;
    private ImageView previewImage;
    private Button shareFacebookButton;
    private Button shareWhatsAppButton;
    private Button shareInstagramButton;
    private Button shareMoreButton;
    private TextView shareFacebookLabel;
    private TextView shareWhatsAppLabel;
    private TextView shareInstagramLabel;
    private TextView shareMoreLabel;

    private Process ffmpegProcess;
    private Float speed;
    private InterstitialAd interstitialAd;
    private boolean playbackCompleted;
    /**
     * Written by each ffmpeg run from its exit value, or set to true on IOException, and read in
     * the tasks' onPostExecute to decide between showing the result and finishing.
     */
    private boolean ffmpegFailed;

    Intent shareIntent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save);
        // Must precede requestInterstitialAd, which does nothing while interstitialAd is still
        // null.
        loadInterstitialAd(this);
        requestInterstitialAd();

        homeLayout = findViewById(R.id.iv_home);
        homeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The home view is invisible until showResult, so this only runs after a video was
                // made; onBackPressed then also relaunches StartActivity as a new cleared task.
                startActivityForResult(new Intent(SaveActivity.this, StartActivity.class), 1010);
                onBackPressed();
                showInterstitialAd();
            }
        });
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        this.spinner = findViewById(R.id.spin_kit);
        this.progressText = findViewById(R.id.txtper);
        this.nativeAdContainer = findViewById(R.id.nativeadcontainer);

        // Ads
        if (AdHelper.isAdEnabled(this)) {
            nativeAdContainer.setVisibility(View.VISIBLE);
            loadNativeBannerAd(this, nativeAdContainer);
        } else {
            nativeAdContainer.setVisibility(View.GONE);
        }

        this.previewImage = findViewById(R.id.ivImage);
        // Speed is expected to be negative: the task negates it, so -2 becomes a setpts factor of
        // 2.0.
        this.speed = getIntent().getFloatExtra("speed", 0F);
        this.videoPath = getIntent().getStringExtra("videopath");
        this.inputVideoPath = getIntent().getStringExtra("videopath");
        this.leftPosition = getIntent().getLongExtra("leftpos", 0L);
        this.endPosition = getIntent().getIntExtra("endpos", 1000);
        this.duration = getIntent().getLongExtra("duration", 0L);
        this.muteMode = getIntent().getIntExtra("isMute", 0);
        this.totalTime = getIntent().getStringExtra("totaltime");
        audioPath = getIntent().getStringExtra("audio");
        if (this.videoPath != null) {
            Glide.with(this)
                    .load(videoPath)
                    .into(previewImage);
        }
        this.videoContainer = findViewById(R.id.rvVideo);
        this.videoView = findViewById(R.id.videoView);
        this.currentTimeText = findViewById(R.id.tvDuration1);
        this.durationText = findViewById(R.id.tvDuration);
        this.playPauseIcon = findViewById(R.id.ivPlayPause);
        this.seekBar = findViewById(R.id.sbVideo);
        this.shareFacebookButton = findViewById(R.id.ivshare1);
        this.shareFacebookButton.setOnClickListener(this);
        this.shareWhatsAppButton = findViewById(R.id.ivshare2);
        this.shareWhatsAppButton.setOnClickListener(this);
        this.shareInstagramButton = findViewById(R.id.ivshare3);
        this.shareInstagramButton.setOnClickListener(this);
        this.shareMoreButton = findViewById(R.id.ivsharemore);
        this.shareMoreButton.setOnClickListener(this);
        this.shareFacebookLabel = findViewById(R.id.tvshare1);
        this.shareWhatsAppLabel = findViewById(R.id.tvshare2);
        this.shareInstagramLabel = findViewById(R.id.tvshare3);
        this.shareMoreLabel = findViewById(R.id.tvsharemore);
        this.shareFacebookButton.setOnTouchListener(this);
        this.shareWhatsAppButton.setOnTouchListener(this);
        this.shareInstagramButton.setOnTouchListener(this);
        this.shareMoreButton.setOnTouchListener(this);
        // Sharing stays off until showResult, so shareIntent is never used before an output file
        // exists.
        this.shareFacebookButton.setEnabled(false);
        this.shareWhatsAppButton.setEnabled(false);
        this.shareInstagramButton.setEnabled(false);
        this.shareMoreButton.setEnabled(false);
        // Keeping home invisible also makes onBackPressed ignore the back key while encoding runs.
        this.homeLayout.setVisibility(View.INVISIBLE);

        this.loadingLayout = findViewById(R.id.frmll);

        // Reads the has-audio metadata of the input; any failure in reading or releasing is
        // swallowed, leaving videoMetadata null.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(inputVideoPath);
            videoMetadata = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
        } catch (Exception e) {
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
            }
        }

        if (outputPath != null) {
            this.loadingLayout.setVisibility(View.GONE);
            showResult();
        }
        // AsyncTask runs the ffmpeg work off the main thread and delivers onPostExecute back on
        // it, where the UI is updated.
        new SpeedChangeTask().execute();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored until the result is shown; after that it restarts StartActivity with a
        // cleared task before finishing this one.
        if (homeLayout.getVisibility() == View.VISIBLE) {
            startActivity(new Intent(SaveActivity.this, StartActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            super.onBackPressed();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motion) {
        // Recolours the label belonging to the pressed share button: sky on press, gray on
        // release.
        final int action = motion.getActionMasked();
        final TextView label;
        switch (view.getId()) {
            case R.id.ivshare1:
                label = shareFacebookLabel;
                break;
            case R.id.ivshare2:
                label = shareWhatsAppLabel;
                break;
            case R.id.ivshare3:
                label = shareInstagramLabel;
                break;
            case R.id.ivsharemore:
                label = shareMoreLabel;
                break;
            default:
                label = null;
        }
        if (label != null) {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    label.setTextColor(getResources().getColor(R.color.sky));
                    break;
                case MotionEvent.ACTION_UP:
                    label.setTextColor(getResources().getColor(R.color.grayy));
                    break;
            }
        }
        // Activity.onTouchEvent normally returns false, so the button still gets the touch and
        // fires onClick.
        return super.onTouchEvent(motion);
    }

    /**
     * Called on the main thread once outputPath holds the finished file.
     */
    private void showResult() {
        loadingLayout.setVisibility(View.GONE);
        videoContainer.setVisibility(View.VISIBLE);
        homeLayout.setVisibility(View.VISIBLE);
        setupVideoPlayer();
        shareFacebookButton.setEnabled(true);
        shareWhatsAppButton.setEnabled(true);
        shareInstagramButton.setEnabled(true);
        shareMoreButton.setEnabled(true);
    }

    private void setupVideoPlayer() {
        homeLayout.setVisibility(View.VISIBLE);
        videoView.setVideoPath(outputPath);
        videoView.setOnPlayPauseListner(this);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                try {
                    // Positions playback 100 ms in before the user presses play.
                    mp.seekTo(100);
                    // Progress is measured in milliseconds, with the last 500 ms cut off: a 12,000
                    // ms video gives a max of 11,500.
                    seekBar.setMax(mp.getDuration() - 500);
                    calcSeekPosition(mp.getDuration(), mp.getDuration());
                    currentTimeText.setText(formatTime(mp.getCurrentPosition()));
                    durationText.setText(formatTime(mp.getDuration()));
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        });
        findViewById(R.id.list_item_video_clicker).setOnClickListener(this);
        videoView.setOnClickListener(this);
        playPauseIcon.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(final MediaPlayer mp) {
                // Makes progressRunnable stop at its next tick even if a post is already queued.
                playbackCompleted = true;
                handler.removeCallbacks(progressRunnable);
                currentTimeText.setText(formatTime(mp.getDuration()));
                durationText.setText(formatTime(mp.getDuration()));
                if (handler != null && progressRunnable != null)
                    handler.removeCallbacks(progressRunnable);
                // Fades the play/pause icon back in once the video reaches its end.
                final Animation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
                alphaAnimation.setDuration(500L);
                alphaAnimation.setFillAfter(true);
                playPauseIcon.startAnimation(alphaAnimation);
                alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationEnd(Animation animation) {
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationStart(Animation animation) {
                        playPauseIcon.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
    }

    public void onPause() {
        super.onPause();
        // Stops playback whenever the activity leaves the foreground.
        videoView.pause();
        playPauseIcon.setImageResource(R.drawable.ic_pause);
    }

    @Override
    public void onPaused() {
        if (handler != null && progressRunnable != null)
            handler.removeCallbacks(progressRunnable);
        final Animation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
        alphaAnimation.setDuration(500L);
        alphaAnimation.setFillAfter(true);
        playPauseIcon.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            @SuppressLint("WrongConstant")
            public void onAnimationStart(Animation animation) {
                playPauseIcon.setVisibility(View.VISIBLE);
                playPauseIcon.setImageResource(R.drawable.ic_pause);
            }
        });
    }

    @Override
    public void onPlaying() {
        startProgressUpdates();
        final AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
        alphaAnimation.setDuration(500L);
        alphaAnimation.setFillAfter(true);
        this.playPauseIcon.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                playPauseIcon.setVisibility(View.INVISIBLE);
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
                playPauseIcon.setVisibility(View.VISIBLE);
            }
        });
    }

    public void startProgressUpdates() {
        try {
            // Removing any pending post first keeps a single 100 ms chain; without it each play
            // would add another loop.
            this.handler.removeCallbacks(this.progressRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.handler.postDelayed(this.progressRunnable, 100L);
    }

    public void onClick(View view) {
        // The share intent is rebuilt on every click, but only once an output exists; play/pause
        // clicks pass through here as well.
        if (outputPath != null && !outputPath.isEmpty()) {
            shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("video/*");
            shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + " Create By : https://play.google.com/store/apps/details?id=" + getPackageName());
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                uri = FileProvider.getUriForFile(SaveActivity.this, "ultron.video.editor.slowmotionvideomaker.provider", new File(outputPath));
            } else {
                uri = Uri.fromFile(new File(outputPath));
            }
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        }

        switch (view.getId()) {
            case R.id.ivPlayPause:
            case R.id.list_item_video_clicker:
            case R.id.videoView:
                // The player view, its clicker overlay and the icon all toggle play and pause.
                // Clearing playbackCompleted lets the progress loop run again after the end was
                // reached.
                if (this.videoView.isPlaying()) {
                    videoView.pause();
                } else {
                    videoView.start();
                    playbackCompleted = false;
                }
                break;
            case R.id.ivshare1:
                try {
                    // setPackage limits the intent to one app; if that app is missing,
                    // startActivity throws ActivityNotFoundException, which is caught to show the
                    // toast.
                    shareIntent.setPackage("com.facebook.katana");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ivshare2:
                try {
                    shareIntent.setPackage("com.whatsapp");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ivshare3:
                try {
                    shareIntent.setPackage("com.instagram.android");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ivsharemore:
                // The chooser lists every app that accepts the video, with no package restriction.
                startActivity(Intent.createChooser(shareIntent, "Share Image using"));
                break;
        }
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
        // Pauses updates while dragging so the loop does not move the thumb under the finger.
        handler.removeCallbacks(progressRunnable);
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        handler.removeCallbacks(progressRunnable);
        int progress = calcSeekPosition(seekBar.getProgress(), videoView.getDuration());
        currentPosition = progress;
        // Progress is already in milliseconds, so it is passed to seekTo as is.
        videoView.seekTo(seekBar.getProgress());
        // Restarts the loop only when playing; when paused, onPlaying restarts it later.
        if (videoView.isPlaying()) {
            startProgressUpdates();
        }
    }

    /**
     * Treats progress as a percent of the duration, truncating both the duration and the result to
     * whole seconds: progress 50 with 9,800 ms gives 9 s, then 4.5 s, then 4, and the result is
     * 4000.
     */
    public int calcSeekPosition(int progress, int totalDuration) {
        double durationSec = totalDuration / 1000;
        return 1000 * (int) (progress / 100.0D * durationSec);
    }

    public void onDestroy() {
        this.videoView.stopPlayback();
        this.handler.removeCallbacks(this.progressRunnable);
        super.onDestroy();
    }

    @SuppressLint("DefaultLocale")
    public String formatTime(long point) {
        if (point < 1000) {
            return String.format("%02d:%02d", 0, 0);
        } else {
            long hours = point / 1000 / 3600;
            long minutes = point / 1000 % 3600 / 60;
            long seconds = point / 1000 - ((hours * 3600 + (point / 1000 - hours * 3600) / 60 * 60));
            if (hours == 0) {
                return String.format("%02d:%02d", minutes, seconds);
            }
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        }
    }

    /**
     * exec with an argument array starts the binary directly, with no shell. readLine returns null
     * once ffmpeg closes stderr, and the outer loop repeats until exitValue stops throwing. A
     * non-zero exit code or an IOException marks the run as failed, and finally destroys the
     * process in every case.
     */
    private void runFfmpeg() {
        try {
            ffmpegProcess = null;
            ffmpegProcess = Runtime.getRuntime().exec(ffmpegCommand);
            boolean finished = isProcessFinished(ffmpegProcess);
            while (!finished) {
                BufferedReader errorReader = new BufferedReader(new InputStreamReader(ffmpegProcess.getErrorStream()));
                String line;
                while ((line = errorReader.readLine()) != null) {
                    parseEncodeProgress(line);
                }
                finished = isProcessFinished(ffmpegProcess);
            }
            ffmpegFailed = ffmpegProcess.exitValue() != 0;
        } catch (IOException e) {
            e.printStackTrace();
            ffmpegFailed = true;
        } finally {
            destroyProcess(ffmpegProcess);
        }
    }

    /**
     * Same run loop as runFfmpeg, but it reports half-range progress and sets secondPassFlag
     * afterwards, so a later run of this method shows 50–100%.
     */
    private void runFfmpegSecondPass() {
        try {
            ffmpegProcess = null;
            ffmpegProcess = Runtime.getRuntime().exec(ffmpegCommand);
            boolean finished = isProcessFinished(ffmpegProcess);
            while (!finished) {
                BufferedReader errorReader = new BufferedReader(new InputStreamReader(ffmpegProcess.getErrorStream()));
                String line;
                while ((line = errorReader.readLine()) != null) {
                    parseSecondPassProgress(line);
                }
                finished = isProcessFinished(ffmpegProcess);
            }
            ffmpegFailed = ffmpegProcess.exitValue() != 0;
        } catch (IOException e) {
            e.printStackTrace();
            ffmpegFailed = true;
        } finally {
            destroyProcess(ffmpegProcess);
            this.secondPassFlag = 1;
        }
    }

    public static void destroyProcess(Process process) {
        if (process != null) {
            process.destroy();
        }
    }

    /**
     * exitValue throws IllegalThreadStateException while the process is still running; a null
     * process counts as finished.
     */
    public static boolean isProcessFinished(Process process) {
        if (process == null) {
            return true;
        }

        try {
            process.exitValue();
        } catch (IllegalThreadStateException e) {
            return false;
        }

        return true;
    }

    /**
     * For "time=00:00:12.50" the parts are 0, 0 and 12.5, so 12.5 s; with endPosition 25 that is
     * 50%. A line without "time=" returns lastProgress.
     */
    private int parseEncodeProgress(String line) {
        Pattern pattern = Pattern.compile(timeRegex);
        Matcher matcher = pattern.matcher(line);
        int currentProgress = 0;

        if (!TextUtils.isEmpty(line) && line.contains("time=")) {
            while (matcher.find()) {
                String timeStr = matcher.group();
                // Takes the text after '=' and splits it on ':' into hours, minutes and seconds
                // with a fraction.
                String[] parts = timeStr.substring(timeStr.lastIndexOf('=') + 1).split(":");
                float time = Float.valueOf(parts[0]) * 3600 + Float.valueOf(parts[1]) * 60 + Float.valueOf(parts[2]);
                currentProgress = (int) ((time * 100) / endPosition);
                updateProgressText(time);
            }
            lastProgress = currentProgress;
        } else {
            currentProgress = lastProgress;
        }
        return currentProgress;
    }

    private void updateProgressText(float timeInSeconds) {
        // Percent of the whole output: 12.5 s of 25 gives 50.
        double percent = timeInSeconds * 100.0 / endPosition;
        // The parser runs on the background thread, so the text is posted to the main looper;
        // runOnUiThread inside it then runs at once, since it is already on that thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        progressText.setText("Creating Video... " + (int) percent + "%");
                    }
                });
            }
        });
    }

    private int parseSecondPassProgress(String line) {
        Pattern pattern = Pattern.compile(timeRegex);
        Matcher matcher = pattern.matcher(line);
        int currentProgress = 0;

        if (!TextUtils.isEmpty(line) && line.contains("time=")) {
            while (matcher.find()) {
                String timeStr = matcher.group();
                String[] parts = timeStr.substring(timeStr.lastIndexOf('=') + 1).split(":");
                float time = Float.valueOf(parts[0]) * 3600 + Float.valueOf(parts[1]) * 60 + Float.valueOf(parts[2]);
                currentProgress = (int) ((time * 100) / endPosition);
                updateSecondPassProgressText(time);
            }
            lastProgress = currentProgress;
        } else {
            currentProgress = lastProgress;
        }
        return currentProgress;
    }

    private void updateSecondPassProgressText(float timeInSeconds) {
        // Half scale: 12.5 s of 25 gives 25%, shown as 25% in the first run and 75% once
        // secondPassFlag is 1. endPosition is the same for both runs.
        double percent = timeInSeconds * 50.0 / endPosition;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (secondPassFlag == 0) {
                            progressText.setText("Creating Video... " + (int) percent + "%");
                        } else {
                            progressText.setText("Creating Video... " + (int) (percent + 50.0) + "%");
                        }
                    }
                });
            }
        });
    }

    class SpeedChangeTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The output folder lives under external storage and is created if missing;
            // tempOutputPath briefly holds the folder before each mode replaces it with a file
            // path.
            tempOutputPath = Environment.getExternalStorageDirectory().getAbsoluteFile() + "/" + getResources().getString(R.string.folder_name);
            File outPutDirectory = new File(tempOutputPath);
            if (!outPutDirectory.exists() && !outPutDirectory.isDirectory())
                outPutDirectory.mkdirs();
            double speedtemp = Double.parseDouble(String.valueOf(speed));
            // For speed -2 this gives "2.0", and setpts=2.0*PTS doubles every timestamp, so the
            // clip plays at half speed.
            speedFactor = speedtemp * -1 + "";
            // The sound is slowed by the same factor. One atempo takes no less than 0.5, so a
            // slower tempo chains a second one: -3 gives "0.5,atempo=0.666...".
            audioTempo = speedtemp >= -2 ? -1 / speedtemp + "" : "0.5,atempo=" + -2 / speedtemp;
            // The trimmed length grows by the slow-down factor plus 2: 10 with speed -2 gives
            // (int)(10 × 2 + 2) = 22, which is passed as -t.
            endPosition = (int) (endPosition * -speed + 2);
            if (muteMode == 0) {
                tempOutputPath = outPutDirectory.getAbsolutePath() + "/" + "Mix_" + System.currentTimeMillis() + ".mp4";
                // Mode 0 keeps the audio and slows its tempo with atempo. "-shortest" ends the
                // output when the shorter stream ends.
                ffmpegCommand = new String[]{"/data/data/ultron.video.editor.slowmotionvideomaker/ffmpeg", "-y", "-ss", leftPosition + "", "-i",
                        inputVideoPath, "-filter_complex", "setpts=" + speedFactor + "*PTS;atempo=" + audioTempo, "-strict", "experimental", "-q:v", "4", "-shortest", "-y", "-t", endPosition + "", tempOutputPath};

            } else if (muteMode == 1) {
                tempOutputPath = outPutDirectory.getAbsolutePath() + "/" + "Mix_" + System.currentTimeMillis() + ".mp4";
                // Mode 1 drops the audio with -an and re-encodes the slowed video as mpeg4 at
                // 2097k and 60 fps.
                ffmpegCommand = new String[]{"/data/data/ultron.video.editor.slowmotionvideomaker/ffmpeg", "-y", "-ss", leftPosition + "", "-i", inputVideoPath,
                        "-an", "-filter:v", "setpts=" + speedFactor + "*PTS", "-b", "2097k", "-r", "60", "-vcodec", "mpeg4", "-t", endPosition + "", tempOutputPath};
            } else if (muteMode == 2) {
                // Mode 2 writes the same silent encode into the TrimTimes subfolder; the audio is
                // added later by AudioMergeTask.
                needsAudioMerge = true;
                new File(outPutDirectory, TrimTimes.folderName).mkdirs();
                tempOutputPath = outPutDirectory.getAbsolutePath() + "/" + TrimTimes.folderName + "/" + "/" + "Mix_" + System.currentTimeMillis() + ".mp4";
                ffmpegCommand = new String[]{"/data/data/ultron.video.editor.slowmotionvideomaker/ffmpeg", "-y", "-ss", leftPosition + "", "-i", inputVideoPath,
                        "-an", "-filter:v", "setpts=" + speedFactor + "*PTS", "-b", "2097k", "-r", "60", "-vcodec", "mpeg4", "-t", endPosition + "", tempOutputPath};
            } else {
                Toast.makeText(SaveActivity.this, "select options", Toast.LENGTH_SHORT).show();
            }
            // Run FFmpeg here
            if (!needsAudioMerge) {
                runFfmpeg();
            } else {
                // In mode 2 the second-pass runner is used, so this first pass fills the 0–50%
                // range of the progress text.
                runFfmpegSecondPass();
            }
            System.out.println("input = " + ffmpegCommand);
            System.out.println("output = " + outputPath);
            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            onSpeedChanged(result);

        }

        /**
         * Runs on the main thread; on failure it shows a toast and closes the activity without
         * showing anything.
         */
        private void onSpeedChanged(Void result) {
            if (ffmpegFailed) {
                Toast.makeText(SaveActivity.this, "Video not created", Toast.LENGTH_LONG).show();
                finish();
                return;
            }
            // Registers the new file with the media scanner; the completion callback ignores the
            // result.
            MediaScannerConnection.scanFile(SaveActivity.this, new String[]{
                    tempOutputPath
            }, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                }
            });

            if (!needsAudioMerge) {
                outputPath = tempOutputPath;
                loadingLayout.setVisibility(View.GONE);
                showResult();

                // After success, deletes the files directly inside the folder built from the
                // TrimTimes fields; subfolders are not descended into.
                File folder = new File(TrimTimes.basePath + TrimTimes.subFolder + "/" + TrimTimes.folderName);
                if (folder.isDirectory()) {
                    String[] children = folder.list();
                    for (int i = 0; i < children.length; i++) {
                        new File(folder, children[i]).delete();
                    }
                }
            } else {
                // The silent slowed video becomes the first input of the merge command.
                inputVideoPath = tempOutputPath;
                new AudioMergeTask().execute();
            }
        }
    }

    /**
     * Second stage of mute mode 2: it puts a slice of the selected audio under the silent slowed
     * video.
     */
    class AudioMergeTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... params) {
            tempOutputPath = Environment.getExternalStorageDirectory().getAbsoluteFile() + "/" + getResources().getString(R.string.folder_name);
            File outPutDirectory = new File(tempOutputPath);
            if (!outPutDirectory.exists() && !outPutDirectory.isDirectory())
                outPutDirectory.mkdirs();

            // The merged file goes to the main output folder under a new timestamped name.
            tempOutputPath = outPutDirectory.getAbsolutePath() + "/" + "Mix_" + System.currentTimeMillis() + ".mp4";
            // The -ss and -t given before the second -i apply to audioPath, taking sliceLengthSec
            // seconds from sliceStartSec. The video stream is copied, the audio is encoded to AAC,
            // video is mapped from input 0 and audio from input 1, and the output is capped at
            // endPosition seconds.
            ffmpegCommand = new String[]{"/data/data/ultron.video.editor.slowmotionvideomaker/ffmpeg",
                    "-y", "-i", inputVideoPath, "-ss", TrimTimes.sliceStartSec + "", "-t", TrimTimes.sliceLengthSec + "", "-i", audioPath, "-c:v", "copy", "-c:a", "aac", "-strict", "-2", "-map", "0:v:0", "-map", "1:a:0", "-t", endPosition + "", tempOutputPath};
            // Run FFmpeg here
            runFfmpegSecondPass();
            System.out.println("input = " + ffmpegCommand);
            System.out.println("output = " + outputPath);
            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            onMergeFinished(result);

        }

        /**
         * Same completion path as onSpeedChanged, but it always shows the merged file as the
         * result.
         */
        private void onMergeFinished(Void result) {
            if (ffmpegFailed) {
                Toast.makeText(SaveActivity.this, "Video not created", Toast.LENGTH_LONG).show();
                finish();
                return;
            }
            MediaScannerConnection.scanFile(SaveActivity.this, new String[]{
                    tempOutputPath
            }, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                }
            });
            // Setting outputPath is what makes onClick build a share intent for this file.
            outputPath = tempOutputPath;
            loadingLayout.setVisibility(View.GONE);
            showResult();

            File folder = new File(TrimTimes.basePath + TrimTimes.subFolder + "/" + TrimTimes.folderName);
            if (folder.isDirectory()) {
                String[] children = folder.list();
                for (int i = 0; i < children.length; i++) {
                    new File(folder, children[i]).delete();
                }
            }

        }
    }

    private void loadInterstitialAd(final Context context) {
        // Keeps an ad that is already loaded instead of replacing it.
        if (interstitialAd != null && interstitialAd.isLoaded())
            return;

        interstitialAd = new InterstitialAd(context);
        // The ad unit id comes from AdHelper, given a value read from SecureEnvironment.
        interstitialAd.setAdUnitId(AdHelper.getAdUnitId(context, SecureEnvironment.getString("admob_inter")));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
                // Requests a new ad when one is closed, so a later showInterstitialAd has one
                // ready.
                requestInterstitialAd();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdOpened() {
            }
        });
    }

    private void requestInterstitialAd() {
        // Loads only when an ad object exists and has nothing loaded yet.
        if (interstitialAd != null && !interstitialAd.isLoaded()) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    private void showInterstitialAd() {
        // The static AdHelper flag gates showing; loading still happens in onCreate regardless.
        if (!AdHelper.enabled)
            return;

        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    private void loadNativeBannerAd(final Context context, final LinearLayout nativeAdContainer) {
        // Builds a native banner whose unit id is resolved the same way as the interstitial's; the
        // view is assembled only in onAdLoaded.
        final NativeBannerAd bannerAd = new NativeBannerAd(context, AdHelper.getAdUnitId(context, SecureEnvironment.getString("fb_banner")));
        bannerAd.setAdListener(new NativeAdListener() {
            public LinearLayout bannerLayout = new LinearLayout(context);

            public void onAdLoaded(Ad ad) {
                // Ignores callbacks that belong to any other ad object.
                if (bannerAd == null || bannerAd != ad) return;

                // Unregisters the old view and empties the container before inflating, so a
                // repeated load does not stack banners.
                bannerAd.unregisterView();
                if (nativeAdContainer != null) {
                    nativeAdContainer.removeAllViews();
                }

                bannerLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.fb_native_banner, nativeAdContainer, false);
                nativeAdContainer.addView(bannerLayout);
                RelativeLayout adChoicesContainer = bannerLayout.findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(context, bannerAd, true);
                adChoicesContainer.addView(adChoicesView, 0);

                TextView adTitle = bannerLayout.findViewById(R.id.native_ad_title);
                TextView adSocialContext = bannerLayout.findViewById(R.id.native_ad_social_context);
                TextView adSponsoredLabel = bannerLayout.findViewById(R.id.native_ad_sponsored_label);
                AdIconView adIconView = bannerLayout.findViewById(R.id.native_icon_view);

                Button nativeAdCallToAction = bannerLayout.findViewById(R.id.native_ad_call_to_action);
                nativeAdCallToAction.setText(bannerAd.getAdCallToAction());
                // The call-to-action button stays INVISIBLE rather than GONE, so the layout keeps
                // its space.
                nativeAdCallToAction.setVisibility(bannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                adTitle.setText(bannerAd.getAdvertiserName());
                adSocialContext.setText(bannerAd.getAdSocialContext());
                adSponsoredLabel.setText(bannerAd.getSponsoredTranslation());

                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(adTitle);
                clickableViews.add(nativeAdCallToAction);

                // Only the title and call-to-action button are registered as clickable; the icon
                // view receives the ad's icon.
                bannerAd.registerViewForInteraction(bannerLayout, adIconView, clickableViews);
            }

            public void onError(Ad ad, AdError error) {
            }

            public void onAdClicked(Ad ad) {
            }

            public void onLoggingImpression(Ad ad) {
            }

            public void onMediaDownloaded(Ad ad) {
            }
        });
        bannerAd.loadAd();
    }
}
