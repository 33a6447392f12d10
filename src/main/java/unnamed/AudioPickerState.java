package unnamed;

/**
 * What the music picker hands back to the speed screen.
 */
public class AudioPickerState {
    /** 1 once a track has been picked. */
    public static int pickResult;
    public static String audioPath = "";
    public static String audioTitle = "";
}
