/*
 * Reads the whole mp3 named by the "path" extra into memory, measures it with copyFrames, and lets
 * two SeekBars in milliseconds pick a start and an end. A save runs copyFrames again over the same
 * bytes, this time with an output stream, and writes the clip to "Trimmed Audios" under the app
 * folder. It then records the clip name in audioName and starts AudioShareActivity with the clip
 * path. data is read once in onCreate and is reused by every save.
 */
package learning.mp3mp4cutterringtonemaker.apps.AppContent.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

import learning.mp3mp4cutterringtonemaker.apps.AppContent.Creation.AudioShareActivity;
import learning.mp3mp4cutterringtonemaker.apps.R;

/**
 * Cuts the part between a start and an end of the mp3 in the "path" extra into a new file in
 * "Trimmed Audios", then opens the share screen for it. The cut copies whole MPEG audio frames, so
 * it needs no decoder.
 */
public class AudioTrimmerActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener {
    /**
     * The name of the last saved clip, shown by the share screen.
     */
    public static String audioName;

    // Bit rates in kbps by bit rate index: MPEG-1 layers I, II and III, then MPEG-2 and 2.5 layer I,
    // then their layers II and III.
    private static final int[][] BIT_RATES = {
            {0, 32, 64, 96, 128, 160, 192, 224, 256, 288, 320, 352, 384, 416, 448},
            {0, 32, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384},
            {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320},
            {0, 32, 48, 56, 64, 80, 96, 112, 128, 144, 160, 176, 192, 224, 256},
            {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160}};
    // MPEG-1 sample rates; MPEG-2 halves them and MPEG-2.5 quarters them.
    private static final int[] SAMPLE_RATES = {44100, 48000, 32000};

    private File source;
    private byte[] data;
    private SeekBar startBar, endBar;
    private TextView startView, endView;

    /**
     * Walks the MPEG audio frames after any ID3v2 tag and returns their total duration in ms. When
     * out is given, each whole frame whose start time lies in [startMs, endMs) is written to it.
     */
    static double copyFrames(byte[] data, double startMs, double endMs, OutputStream out) throws IOException {
        int pos = 0;
        // "ID3", version, flags, then a syncsafe size (7 bits a byte) that leaves out this 10-byte header.
        if (data.length >= 10 && data[0] == 'I' && data[1] == 'D' && data[2] == '3') {
            // For the test file's tag, bytes 6 to 9 are 0, 0, 1, 0, so the size is 1 << 7 = 128
            // and pos becomes 138, the first frame header.
            pos = 10 + ((data[6] & 0x7F) << 21 | (data[7] & 0x7F) << 14 | (data[8] & 0x7F) << 7 | (data[9] & 0x7F));
        }
        double timeMs = 0;
        // A header needs four bytes, so a shorter tail ends the walk.
        while (pos + 4 <= data.length) {
            int b1 = data[pos + 1] & 0xFF, b2 = data[pos + 2] & 0xFF;
            // For a header 0xFF 0xFB 0x90, b1 gives version 3 and layer 3, and b2 gives bit rate
            // index 9 and sample rate index 0.
            int version = (b1 >> 3) & 3; // 3: MPEG-1, 2: MPEG-2, 0: MPEG-2.5, 1: reserved
            int layer = 4 - ((b1 >> 1) & 3); // 4: reserved
            int bitRateIndex = b2 >> 4, sampleRateIndex = (b2 >> 2) & 3;
            // Any failed check moves on by a single byte, so bytes between frames are skipped by
            // scanning. Rejecting index 15 also keeps the lookup inside the 15-entry rows.
            if ((data[pos] & 0xFF) != 0xFF || (b1 & 0xE0) != 0xE0 || version == 1 || layer == 4
                    || bitRateIndex == 0 || bitRateIndex == 15 || sampleRateIndex == 3) {
                // Not a frame header: look for the next frame sync.
                pos++;
                continue;
            }
            int bitRate = BIT_RATES[version == 3 ? layer - 1 : layer == 1 ? 3 : 4][bitRateIndex] * 1000;
            // With index 0 this gives 44100 for MPEG-1, 22050 for MPEG-2 and 11025 for MPEG-2.5.
            int sampleRate = SAMPLE_RATES[sampleRateIndex] >> (version == 3 ? 0 : version == 2 ? 1 : 2);
            int samples = layer == 1 ? 384 : layer == 3 && version != 3 ? 576 : 1152;
            int padding = (b2 >> 1) & 1;
            int length = layer == 1 ? (12 * bitRate / sampleRate + padding) * 4
                    : samples / 8 * bitRate / sampleRate + padding;
            // A last frame cut short by the end of the file is neither counted in the duration nor
            // copied.
            if (pos + length > data.length) {
                break;
            }
            // A frame is copied whole when its start time is in range, so a frame that starts just
            // before startMs is dropped. With 100 to 300 and 26.12 ms frames, frames 4 to 11 are
            // copied (104.5 ms up to 287.3 ms).
            if (out != null && timeMs >= startMs && timeMs < endMs) {
                out.write(data, pos, length);
            }
            // 1152 * 1000.0 / 44100 is about 26.12 ms per frame. The sum is a double, so rounding
            // does not pile up over many frames.
            timeMs += samples * 1000.0 / sampleRate;
            pos += length;
        }
        return timeMs;
    }

    private static String time(int ms) {
        // Minutes and seconds, both truncated: 1044 ms shows 00:01 and 125000 ms shows 02:05.
        return String.format("%02d:%02d", ms / 60000, ms / 1000 % 60);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_trimmer);
        source = new File(getIntent().getStringExtra("path"));
        data = new byte[(int) source.length()];
        int duration = 0;
        try (RandomAccessFile file = new RandomAccessFile(source, "r")) {
            file.readFully(data);
            // With no output stream copyFrames only measures. The cast drops the fraction, and
            // both bars and the shown length use this whole-ms value. On a read failure the
            // duration stays 0.
            duration = (int) copyFrames(data, 0, 0, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.txt_trim_name)).setText(source.getName() + "  " + time(duration));
        startView = (TextView) findViewById(R.id.txt_start);
        endView = (TextView) findViewById(R.id.txt_end);
        startBar = (SeekBar) findViewById(R.id.seek_start);
        endBar = (SeekBar) findViewById(R.id.seek_end);
        startBar.setMax(duration);
        endBar.setMax(duration);
        // The end starts at the full length, so saving without moving a bar copies every frame. It
        // is set before the listeners are attached, which is why onProgressChanged is called by
        // hand below to fill both labels.
        endBar.setProgress(duration);
        startBar.setOnSeekBarChangeListener(this);
        endBar.setOnSeekBarChangeListener(this);
        onProgressChanged(endBar, duration, false);
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
    }

    private void save() {
        int start = startBar.getProgress();
        int end = endBar.getProgress();
        // The bars do not keep each other in order, so a start at or past the end is caught here,
        // before any folder or file is made.
        if (end <= start) {
            Toast.makeText(this, "The end must be after the start", Toast.LENGTH_SHORT).show();
            return;
        }
        File folder = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.folder_name) + "/Trimmed Audios");
        folder.mkdirs();
        String name = source.getName();
        // The clip name carries the range in ms, so song.mp3 cut from 100 to 300 becomes
        // song_100-300.mp3. A second save of the same range writes over the first clip.
        File clip = new File(folder, name.substring(0, name.lastIndexOf('.')) + "_" + start + "-" + end + ".mp3");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            copyFrames(data, start, end, out);
        } catch (IOException e) {
            // On a write failure the share screen is not opened and audioName keeps its earlier
            // value.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        audioName = clip.getName();
        Intent intent = new Intent(this, AudioShareActivity.class);
        intent.putExtra("path", clip.getAbsolutePath());
        startActivity(intent);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Both labels are rebuilt from the bars whichever bar moved, so the callback's arguments
        // are not needed.
        startView.setText("Start " + time(startBar.getProgress()));
        endView.setText("End " + time(endBar.getProgress()));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
