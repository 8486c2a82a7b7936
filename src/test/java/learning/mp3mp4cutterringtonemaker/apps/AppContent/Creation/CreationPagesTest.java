/*
 * Runs MainActivity with files written straight into the "Trimmed Audios" and "Trimmed Videos"
 * folders and works both pages through their views. It covers which files are listed, the
 * durations shown, the create cards, the shared audio player, the row options popup, sharing
 * through FileProvider, and deleting after a confirmation. Durations come from
 * ShadowMediaMetadataRetriever entries that write adds per path. Each interaction is followed by
 * idling the main looper, so posted work has run before the views are read.
 */
package learning.mp3mp4cutterringtonemaker.apps.AppContent.Creation;

import static android.media.MediaMetadataRetriever.METADATA_KEY_DURATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import learning.mp3mp4cutterringtonemaker.apps.AppContent.Activities.AudioListActivity;
import learning.mp3mp4cutterringtonemaker.apps.AppContent.Activities.MainActivity;
import learning.mp3mp4cutterringtonemaker.apps.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

/**
 * The Audio and Video pages of MainActivity, run as a user would: rows, play, options, share and
 * delete.
 */
@RunWith(RobolectricTestRunner.class)
public class CreationPagesTest {
    private final String provider = "content://learning.mp3mp4cutterringtonemaker.apps.provider/";

    /** FileProvider keeps its roots per authority, but each test has a new storage folder. */
    @Before
    public void forgetFileProviderRoots() {
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /** Writes size bytes to <storage>/<folder_name>/folder/name, with a 02:05 duration. */
    static String write(String folder, String name, int size) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(),
                RuntimeEnvironment.getApplication().getString(R.string.folder_name) + "/" + folder + "/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The bytes are zeros because only the size matters to the page filters; the duration
            // comes from the shadow, not the content.
            out.write(new byte[size]);
        }
        // Entries are keyed by path, so a later addMetadata for the same path, as in the
        // no-duration test, replaces this value. 125000 ms is the 02:05 expected in rows.
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), METADATA_KEY_DURATION, "125000");
        return file.getPath();
    }

    static void idle() {
        // 100 ms of main-looper time, which lets the posted work these tests wait on run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling after setup lets posted work, such as adapter updates, finish before rows are
        // read.
        idle();
        return activity;
    }

    static View page(MainActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                // Returns the first fragment of that type, since each page type appears once in
                // the pager.
                return fragment.getView();
            }
        }
        // Fails here with the missing page's type, instead of with a NullPointerException later.
        throw new AssertionError(type + " not shown");
    }

    static RecyclerView rows(MainActivity activity, Class<? extends Fragment> type) {
        return page(activity, type).findViewById(R.id.rv_mycreation);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int icon(RecyclerView rows, int position) {
        // getChildAt follows laid-out children, which match adapter positions only while no
        // scrolling is needed, as with these few files.
        ImageView thumb = rows.getChildAt(position).findViewById(R.id.audio_thumb);
        // getCreatedFromResId tells which drawable resource the icon was last set from.
        return shadowOf(thumb.getDrawable()).getCreatedFromResId();
    }

    /**
     * Depth-first search that returns the first view of that type, the view itself included, or
     * null when there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opens the options popup of the first audio row and picks the item with this title. */
    private static void choose(MainActivity activity, String title) {
        rows(activity, AudioFragment.class).getChildAt(0).findViewById(R.id.ic_Options).performClick();
        idle();
        // The popup is its own window and the newest one the window manager holds, so the last
        // view in the list is the popup's root.
        List<View> windows = Shadow.<ShadowWindowManagerImpl>extract(activity.getWindowManager()).getViews();
        ListView menu = find(windows.get(windows.size() - 1), ListView.class);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((MenuItem) menu.getAdapter().getItem(i)).getTitle().toString().equals(title)) {
                // Every item with that title is clicked, not only the first one.
                menu.performItemClick(menu.getChildAt(i), i, menu.getAdapter().getItemId(i));
            }
        }
        idle();
    }

    private static void answer(int button) {
        // Clicks a button on the newest alert dialog and idles so its handler has run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    private static Intent shared(MainActivity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Sharing must go through a chooser; the SEND intent inside it is returned for checks.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void audioPageListsLargeMp3FilesWithNameAndDuration() throws Exception {
        write("Trimmed Audios", "a.mp3", 2000);
        // An upper-case extension must still be listed.
        write("Trimmed Audios", "b.MP3", 2000);
        // Exactly 1024 bytes is left out, so only files above that size are listed.
        write("Trimmed Audios", "small.mp3", 1024);
        write("Trimmed Audios", "c.wav", 2000);
        MainActivity activity = launch();

        RecyclerView rows = rows(activity, AudioFragment.class);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals(View.GONE, page(activity, AudioFragment.class).findViewById(R.id.btn_createnew).getVisibility());
        String names = text(rows.getChildAt(0), R.id.txt_audio_name) + text(rows.getChildAt(1), R.id.txt_audio_name);
        assertTrue(names, names.contains("a.mp3") && names.contains("b.MP3"));
        // Both rows share the same duration, so row 0 can be checked whichever file it holds.
        assertEquals("02:05", text(rows.getChildAt(0), R.id.txt_audio_duration));
    }

    @Test
    public void rowsWithoutADurationTagShowZero() throws Exception {
        // The null replaces the 125000 entry made by write, so the file has no duration tag.
        ShadowMediaMetadataRetriever.addMetadata(write("Trimmed Audios", "a.mp3", 2000), METADATA_KEY_DURATION, null);
        ShadowMediaMetadataRetriever.addMetadata(write("Trimmed Videos", "v.mp4", 2000), METADATA_KEY_DURATION, null);
        MainActivity activity = launch();

        assertEquals("00:00", text(rows(activity, AudioFragment.class).getChildAt(0), R.id.txt_audio_duration));
        assertEquals("00:00", text(rows(activity, TrimmedVideosFragment.class).getChildAt(0), R.id.txt_video_duration));
    }

    @Test
    public void emptyPagesShowTheCreateCardsWhichOpenTheMp3List() {
        MainActivity activity = launch();
        View videoCreate = page(activity, TrimmedVideosFragment.class).findViewById(R.id.btn_createnew);
        assertEquals(View.VISIBLE, videoCreate.getVisibility());
        View audioCreate = page(activity, AudioFragment.class).findViewById(R.id.btn_createnew);
        assertEquals(View.VISIBLE, audioCreate.getVisibility());

        // The audio card opens the mp3 list and finishes MainActivity, as the video card does.
        audioCreate.performClick();
        assertEquals(AudioListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void playIconTogglesTheSharedPlayerAndMovesBetweenRows() throws Exception {
        write("Trimmed Audios", "a.mp3", 2000);
        write("Trimmed Audios", "b.mp3", 2000);
        // Every source gets 125000 ms in the shadow player, so playback can start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(125000, 0));
        MainActivity activity = launch();
        RecyclerView rows = rows(activity, AudioFragment.class);

        rows.getChildAt(0).findViewById(R.id.audio_thumb).performClick();
        idle();
        // The player is one static field of AudioFragment, shared by all rows.
        assertTrue(AudioFragment.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_pause, icon(rows, 0));

        rows.getChildAt(1).findViewById(R.id.audio_thumb).performClick();
        idle();
        assertTrue(AudioFragment.mediaPlayer.isPlaying());
        // Starting row 1 resets row 0's icon to play.
        assertEquals(R.drawable.ic_play, icon(rows, 0));
        assertEquals(R.drawable.ic_pause, icon(rows, 1));

        rows.getChildAt(1).findViewById(R.id.audio_thumb).performClick();
        idle();
        // Tapping the playing row again stops playback and clears the field to null.
        assertNull(AudioFragment.mediaPlayer);
        assertEquals(R.drawable.ic_play, icon(rows, 1));
    }

    @Test
    public void optionsSetTheFileAsEachSystemDefault() throws Exception {
        write("Trimmed Audios", "tone.mp3", 2000);
        MainActivity activity = launch();
        String[][] choices = {{"Set as Default Ringtone", "Ringtone"}, {"Set as Default Alarm", "Alarm"},
                {"Set as Notification tone", "Notification"}};
        int[] types = {RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_ALARM, RingtoneManager.TYPE_NOTIFICATION};
        // Each pass reopens the popup on the same row and sets one default, so all three types are
        // checked on one file.
        for (int i = 0; i < types.length; i++) {
            choose(activity, choices[i][0]);
            // The toast ends with the file's path without .mp3, followed by the default's type.
            assertTrue(ShadowToast.getTextOfLatestToast().endsWith("/tone is set as your default " + choices[i][1]));
            Uri uri = RingtoneManager.getActualDefaultRingtoneUri(activity, types[i]);
            // The volume follows the path: Robolectric's storage is not under /storage, so "internal".
            assertTrue(String.valueOf(uri), String.valueOf(uri).matches("content://media/\\w+/audio/media/\\d+"));
        }
    }

    @Test
    public void optionsShareSendsTheAudioThroughTheFileProvider() throws Exception {
        write("Trimmed Audios", "tone.mp3", 2000);
        MainActivity activity = launch();
        choose(activity, "Share");

        Intent send = shared(activity);
        assertEquals("audio/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The uri names the file under the provider authority.
        assertTrue(stream.toString(), stream.toString().startsWith(provider) && stream.toString().endsWith("/tone.mp3"));
    }

    @Test
    public void optionsDeleteAsksAndOnlyYesDeletes() throws Exception {
        File file = new File(write("Trimmed Audios", "tone.mp3", 2000));
        MainActivity activity = launch();
        RecyclerView rows = rows(activity, AudioFragment.class);

        choose(activity, "Delete");
        // No keeps both the file and its row.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(file.exists());
        assertEquals(1, rows.getAdapter().getItemCount());

        choose(activity, "Delete");
        answer(AlertDialog.BUTTON_POSITIVE);
        assertFalse(file.exists());
        assertEquals(0, rows.getAdapter().getItemCount());
        // Removing the last row brings the create card back.
        assertEquals(View.VISIBLE, page(activity, AudioFragment.class).findViewById(R.id.btn_createnew).getVisibility());
    }

    @Test
    public void videoPageListsLargeMp4FilesWithNameAndDuration() throws Exception {
        write("Trimmed Videos", "v.mp4", 2000);
        write("Trimmed Videos", "small.mp4", 1024);
        write("Trimmed Videos", "x.avi", 2000);
        MainActivity activity = launch();

        RecyclerView rows = rows(activity, TrimmedVideosFragment.class);
        // Only v.mp4 passes: small.mp4 is not above 1024 bytes and x.avi lacks ".mp4".
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("v.mp4", text(rows.getChildAt(0), R.id.txt_video_name));
        assertEquals("02:05", text(rows.getChildAt(0), R.id.txt_video_duration));
        // createButton is the static card of the most recently built video page.
        assertEquals(View.GONE, TrimmedVideosFragment.createButton.getVisibility());
    }

    @Test
    public void videoRowPlaysInASquareFullScreenDialog() throws Exception {
        String path = write("Trimmed Videos", "v.mp4", 2000);
        MainActivity activity = launch();
        rows(activity, TrimmedVideosFragment.class).getChildAt(0).findViewById(R.id.video_list_main).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        VideoView video = dialog.findViewById(R.id.iv_creationzoom);
        assertEquals(path, shadowOf(video).getVideoPath());
        // Equal layout width and height make the player square.
        assertEquals(video.getLayoutParams().width, video.getLayoutParams().height);
    }

    @Test
    public void videoShareSendsTheVideoThroughTheFileProvider() throws Exception {
        write("Trimmed Videos", "v.mp4", 2000);
        MainActivity activity = launch();
        rows(activity, TrimmedVideosFragment.class).getChildAt(0).findViewById(R.id.ic_share).performClick();

        Intent send = shared(activity);
        assertEquals("video/*", send.getType());
        // Video shares use the same provider authority as audio shares.
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith(provider));
    }

    @Test
    public void videoDeleteAsksAndOnlyYesDeletes() throws Exception {
        File file = new File(write("Trimmed Videos", "v.mp4", 2000));
        MainActivity activity = launch();
        RecyclerView rows = rows(activity, TrimmedVideosFragment.class);

        rows.getChildAt(0).findViewById(R.id.ic_delete).performClick();
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(file.exists());
        assertEquals(1, rows.getAdapter().getItemCount());

        rows.getChildAt(0).findViewById(R.id.ic_delete).performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertFalse(file.exists());
        assertEquals(0, rows.getAdapter().getItemCount());
        // Deleting the last video must make the static createButton visible again.
        assertEquals(View.VISIBLE, TrimmedVideosFragment.createButton.getVisibility());
    }
}
