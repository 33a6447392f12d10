package unnamed;

import android.os.Environment;

import java.util.Locale;

/**
 * The trim chosen on the speed screen, kept for the save screen, and the folders the save screen
 * writes into. All times here are whole seconds.
 */
public class TrimTimes {
    public static int audioStartSec, audioEndSec;
    /** The slice of the picked music that mode 2 merges into the video. */
    public static int sliceStartSec, sliceLengthSec;

    /** basePath + subFolder is the output folder; subFolder names the folder_name string's folder. */
    public static String basePath = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static String subFolder = "/SlowMotionVideo";
    /** The output folder's work folder for mode 2's silent pass, emptied after each run. */
    public static String folderName = "temp";

    /** Milliseconds as minutes and seconds: 65,000 gives "01:05". */
    public static String formatMillis(int millis) {
        int seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
