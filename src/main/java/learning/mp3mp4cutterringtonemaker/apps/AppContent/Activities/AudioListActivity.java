/*
 * Collects every mp3 under the external storage root when the screen is created and shows their
 * file names in a plain ListView, which is the whole content view. A tap starts
 * AudioTrimmerActivity with the tapped file's absolute path in the "path" extra. The rows and
 * audioFiles keep one order, so a row position is also the index of its file.
 */
package learning.mp3mp4cutterringtonemaker.apps.AppContent.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists by name the mp3 files found under storage. Tapping one opens the trimmer with its path.
 */
public class AudioListActivity extends AppCompatActivity {
    /**
     * Only findAudioFiles fills this list. Its order follows each listFiles result and becomes the
     * row order. Equal names from different folders are all kept.
     */
    ArrayList<File> audioFiles = new ArrayList<>();

    /**
     * Walks the folder and its subfolders for names that end in ".mp3", in any case.
     */
    private void findAudioFiles(File folder) {
        File[] files = folder.listFiles();
        // listFiles gives null for a folder it cannot read, so such a folder is skipped and the
        // walk goes on.
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    findAudioFiles(file);
                } else if (file.getName().toLowerCase().endsWith(".mp3")) {
                    audioFiles.add(file);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findAudioFiles(Environment.getExternalStorageDirectory());
        ArrayList<String> names = new ArrayList<>();
        for (File file : audioFiles) {
            names.add(file.getName());
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(AudioListActivity.this, AudioTrimmerActivity.class);
                // position indexes audioFiles directly because names was built from it in the same
                // order.
                intent.putExtra("path", audioFiles.get(position).getAbsolutePath());
                startActivity(intent);
            }
        });
        setContentView(listView);
    }
}
