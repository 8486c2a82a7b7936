/*
 * Tests copyFrames on a hand-built mp3 and drives the cut flow through Robolectric activities. The
 * flow goes from the mp3 list started by MainActivity to the trimmer with its bars set, then to
 * the share screen, then back to MainActivity, whose audio page must list the new clip. frames
 * keeps each frame's bytes exactly as written, so the expected output can be rebuilt with
 * frames(first, last).
 */
package learning.mp3mp4cutterringtonemaker.apps.AppContent.Activities;

import static android.media.MediaMetadataRetriever.METADATA_KEY_DURATION;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import learning.mp3mp4cutterringtonemaker.apps.AppContent.Creation.AudioFragment;
import learning.mp3mp4cutterringtonemaker.apps.AppContent.Creation.AudioShareActivity;
import learning.mp3mp4cutterringtonemaker.apps.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * Picking an mp3 and cutting it, on an mp3 written here: an ID3v2 tag, then 40 MPEG-1 layer III
 * frames at 128 kbps and 44.1 kHz (417 bytes, every odd one padded to 418), each filled with its
 * index. A frame lasts 1152 / 44100 s, about 26.12 ms.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioTrimmerActivityTest {
    /**
     * mp3() fills this array and frames(first, last) reads it, so mp3() must run first within the
     * same test.
     */
    private final byte[][] frames = new byte[40][];

    private byte[] mp3() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The syncsafe size bytes 0, 0, 1, 0 give 1 << 7 = 128, which matches the 128 zero bytes
        // written next.
        out.write(new byte[]{'I', 'D', '3', 3, 0, 0, 0, 0, 1, 0}, 0, 10); // tag size 128, syncsafe
        out.write(new byte[128], 0, 128);
        for (int i = 0; i < frames.length; i++) {
            // Even frames are 417 bytes and odd ones 418, matching the lengths copyFrames derives
            // with the padding bit.
            byte[] frame = new byte[417 + i % 2];
            // Filling each frame with its index makes every frame body different, so a wrong or
            // shifted frame changes the compared bytes.
            Arrays.fill(frame, (byte) i);
            frame[0] = (byte) 0xFF;
            frame[1] = (byte) 0xFB;
            // Odd frames get bit 1 set, which copyFrames reads as padding through (b2 >> 1) & 1.
            frame[2] = (byte) (0x90 | i % 2 << 1);
            frame[3] = 0;
            frames[i] = frame;
            out.write(frame, 0, frame.length);
        }
        return out.toByteArray();
    }

    /** Frames first to last - 1, as one run of bytes. */
    private byte[] frames(int first, int last) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = first; i < last; i++) {
            out.write(frames[i], 0, frames[i].length);
        }
        return out.toByteArray();
    }

    private File song() throws Exception {
        // The file sits under Music, so AudioListActivity's walk must go down into a folder to
        // find it.
        File song = new File(Environment.getExternalStorageDirectory(), "Music/song.mp3");
        song.getParentFile().mkdirs();
        Files.write(song.toPath(), mp3());
        return song;
    }

    private AudioTrimmerActivity trimmer(Intent intent, int start, int end) {
        // setup() runs onCreate, so both bars already have the 1044 ms duration as their maximum
        // before progress is set. SeekBar would clamp any larger value.
        AudioTrimmerActivity trimmer = Robolectric.buildActivity(AudioTrimmerActivity.class, intent).setup().get();
        ((SeekBar) trimmer.findViewById(R.id.seek_end)).setProgress(end);
        ((SeekBar) trimmer.findViewById(R.id.seek_start)).setProgress(start);
        trimmer.findViewById(R.id.btn_save).performClick();
        return trimmer;
    }

    @Test
    public void cutKeepsTheWholeFramesThatStartInRangeAndTheDurationIsRight() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        double duration = AudioTrimmerActivity.copyFrames(mp3(), 100, 300, out);

        // 40 frames of 1152 samples at 44100 Hz give 46080000 / 44100, about 1044.9 ms.
        assertEquals(40 * 1152 * 1000.0 / 44100, duration, 0.001);
        // Frame 4 starts at 104.5 ms, frame 11 at 287.3 ms and frame 12 at 313.5 ms.
        assertArrayEquals(frames(4, 12), out.toByteArray());
    }

    @Test
    public void endNotAfterStartSavesNothing() throws Exception {
        Intent intent = new Intent().putExtra("path", song().getAbsolutePath());
        // An equal start and end is rejected before the folder is made, which is why the folder
        // must not exist afterwards.
        AudioTrimmerActivity trimmer = trimmer(intent, 500, 500);

        assertEquals("The end must be after the start", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(trimmer).getNextStartedActivity());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Ringtone Cutter/Trimmed Audios").exists());
    }

    @Test
    public void cutAudioFromMainSavesTheClipSharesItAndListsIt() throws Exception {
        File song = song();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_cut).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();

        AudioListActivity list = Robolectric.buildActivity(AudioListActivity.class, intent).setup().get();
        ListView names = (ListView) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
        // The file is the only mp3 on test storage, so it is row 0.
        assertEquals("song.mp3", names.getAdapter().getItem(0));
        names.performItemClick(null, 0, 0);
        intent = shadowOf(list).getNextStartedActivity();
        assertEquals(song.getAbsolutePath(), intent.getStringExtra("path"));

        AudioTrimmerActivity trimmer = trimmer(intent, 100, 300);
        // 1044.9 ms is cast to 1044 and shown as 00:01.
        assertEquals("song.mp3  00:01", ((TextView) trimmer.findViewById(R.id.txt_trim_name)).getText().toString());
        intent = shadowOf(trimmer).getNextStartedActivity();
        assertEquals(AudioShareActivity.class.getName(), intent.getComponent().getClassName());
        File clip = new File(intent.getStringExtra("path"));
        assertEquals("Trimmed Audios", clip.getParentFile().getName());
        assertEquals(clip.getName(), AudioTrimmerActivity.audioName);
        // Frames 4 to 11 are four frames of 417 bytes and four of 418, 3340 bytes in all.
        assertEquals(frames(4, 12).length, clip.length());

        // The share screen's player and the audio page's metadata retriever are shadows, so the
        // clip's 209 ms duration is given to each before it is read.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(209, 0));
        AudioShareActivity share = Robolectric.buildActivity(AudioShareActivity.class, intent).setup().get();
        share.findViewById(R.id.ivHome).performClick();
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), METADATA_KEY_DURATION, "209");
        // The new MainActivity is built from the intent the share screen's home button started.
        Robolectric.buildActivity(MainActivity.class, shadowOf(share).getNextStartedActivity()).setup();
        assertEquals(clip.getPath(), AudioFragment.audioItems.get(0).getPath());
        assertEquals(1, AudioFragment.audioItems.size());
    }
}
