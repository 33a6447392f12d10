/*
 * Launcher screen that opens the speed screen for a video the user picks. A click checks the
 * storage-read permission and asks for read and write storage if it is missing. The system video
 * picker opens at once when the permission is held, or later when the permission callback reports
 * the first one granted. The picked content Uri is queried for MediaStore's DATA column, and
 * SlowSpeedActivity starts with that file path as its intent data. The two request codes keep the
 * permission callback and the picker result apart.
 */
package ultron.video.editor.slowmotionvideomaker.splashexit.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import ultron.video.editor.slowmotionvideomaker.R;
import ultron.video.editor.slowmotionvideomaker.activity.SlowSpeedActivity;

/**
 * The launcher: once storage may be read, the user picks one of the device's videos and the speed
 * screen opens with its file path.
 */
public class StartActivity extends AppCompatActivity {

    /**
     * These codes only need to differ from each other, so that each callback can recognise its own
     * request.
     */
    private static final int REQUEST_STORAGE = 1;
    private static final int REQUEST_PICK_VIDEO = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        findViewById(R.id.btn_pick_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(StartActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    pickVideo();
                } else {
                    // Only READ_EXTERNAL_STORAGE is checked above, but both are requested;
                    // grantResults[0] below is the answer for the read permission, the first in
                    // this array.
                    ActivityCompat.requestPermissions(StartActivity.this, new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults, as on a cancelled request, or a denial leaves the screen idle
        // until the next tap.
        if (requestCode == REQUEST_STORAGE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            pickVideo();
        }
    }

    private void pickVideo() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI),
                REQUEST_PICK_VIDEO);
    }

    /**
     * The speed and save screens use the video's Uri string as a file path, so the picked content
     * Uri is turned into a Uri of the file path that MediaStore holds for it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and results that carry no Uri are ignored.
        if (requestCode != REQUEST_PICK_VIDEO || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Cursor cursor = getContentResolver().query(data.getData(),
                new String[]{MediaStore.Video.Media.DATA}, null, null, null);
        if (cursor != null) {
            // When the query finds no row, no path is known and nothing opens.
            if (cursor.moveToFirst()) {
                // Uri.parse keeps a plain path string as it is, so the speed screen reads back the
                // same path from the Uri's string.
                startActivity(new Intent(this, SlowSpeedActivity.class).setData(Uri.parse(cursor.getString(0))));
            }
            // The cursor is closed whether or not a row was found.
            cursor.close();
        }
    }
}
