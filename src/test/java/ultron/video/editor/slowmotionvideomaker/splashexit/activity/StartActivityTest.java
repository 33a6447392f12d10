/*
 * Robolectric tests for the start screen's video picker. The pick button asks for
 * READ_EXTERNAL_STORAGE and opens an ACTION_PICK on the external video content URI only once that
 * permission is granted. A returned content URI is looked up in the rows MediaRows installs, and
 * the matching file path goes to the speed screen as its intent data. A refused permission or a
 * canceled pick starts nothing.
 */
package ultron.video.editor.slowmotionvideomaker.splashexit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import ultron.video.editor.slowmotionvideomaker.MediaRows;
import ultron.video.editor.slowmotionvideomaker.R;
import ultron.video.editor.slowmotionvideomaker.activity.SlowSpeedActivity;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /**
     * The content URI the picker hands back; the screen resolves it through the installed row.
     */
    private static final Uri PICKED = Uri.parse("content://media/external/video/media/7");

    @Test
    public void pickedVideoOpensTheSpeedScreenWithItsFilePath() {
        // One row holding a file path and a display name; the space in the path must reach the
        // speed screen's data unescaped.
        MediaRows.install(new String[]{"/storage/emulated/0/DCIM/clip one.mp4", "clip one"});
        StartActivity activity = Robolectric.setupActivity(StartActivity.class);
        ShadowActivity screen = shadowOf(activity);
        // Granted before the click, so the picker opens at once instead of asking first.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        activity.findViewById(R.id.btn_pick_video).performClick();
        Intent pick = screen.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, pick.getData());

        screen.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(PICKED));
        Intent speed = screen.getNextStartedActivity();
        assertEquals(SlowSpeedActivity.class.getName(), speed.getComponent().getClassName());
        assertEquals("/storage/emulated/0/DCIM/clip one.mp4", speed.getData().toString());
    }

    @Test
    public void pickerWaitsForStorageAndACanceledPickOpensNothing() {
        StartActivity activity = Robolectric.setupActivity(StartActivity.class);
        ShadowActivity screen = shadowOf(activity);

        activity.findViewById(R.id.btn_pick_video).performClick();
        // No permission is granted in this test, so the click asks for storage; its request code
        // is reused below to answer it.
        int request = screen.getLastRequestedPermission().requestCode;
        String[] asked = screen.getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked[0]);
        // Cleared so that the checks below see only what the answers start.
        screen.clearNextStartedActivities();

        // Refused: still no picker. Granted: the picker opens.
        activity.onRequestPermissionsResult(request, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertNull(screen.getNextStartedActivity());
        activity.onRequestPermissionsResult(request, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent pick = screen.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        screen.clearNextStartedActivities();
        // A canceled result carrying no data must not open the speed screen.
        screen.receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(screen.getNextStartedActivity());
    }
}
