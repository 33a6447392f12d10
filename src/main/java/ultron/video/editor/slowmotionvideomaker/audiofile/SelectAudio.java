/*
 * Lists every audio track that MediaStore's external store returns, sorted by title, and hands the
 * tapped one back to the caller. It reads each row's file path (DATA) and title into two lists,
 * shows the titles, and on a tap writes the matching path and title into AudioPickerState's static
 * fields. It then sets pickResult to 1 and finishes with RESULT_OK.
 */
package ultron.video.editor.slowmotionvideomaker.audiofile;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import ultron.video.editor.slowmotionvideomaker.R;

import unnamed.AudioPickerState;

/**
 * Lists the device's audio tracks. A tap hands the track to the speed screen through
 * AudioPickerState and finishes with RESULT_OK.
 */
public class SelectAudio extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_audio);

        // Both lists are filled in the same loop, so index i of each belongs to the same row, and
        // a tapped list position also indexes paths.
        final List<String> paths = new ArrayList<>();
        final List<String> titles = new ArrayList<>();
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE},
                null, null, MediaStore.Audio.Media.TITLE);
        // A null cursor leaves both lists empty, so the list shows nothing and no tap can pick a
        // track.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Column indexes follow the projection order: 0 is DATA, the file path, and 1 is
                // TITLE.
                paths.add(cursor.getString(0));
                titles.add(cursor.getString(1));
            }
            cursor.close();
        }

        ListView audioList = findViewById(R.id.audio_list);
        audioList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        audioList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No intent is attached to the result, so the path and title reach the caller only
                // through these static fields.
                AudioPickerState.pickResult = 1;
                AudioPickerState.audioPath = paths.get(position);
                AudioPickerState.audioTitle = titles.get(position);
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
