package unnamed;

import android.content.Context;

/**
 * Whether the screens show ads, and which unit ids they ask for.
 */
public class AdHelper {
    public static boolean enabled = true;

    public static boolean isAdEnabled(Context context) {
        return enabled;
    }

    /** The ids come from the key store as they are to be requested. */
    public static String getAdUnitId(Context context, String id) {
        return id;
    }
}
