/*
 * Starts AudioShareActivity the way the trimmer does, with audioName set and a "path" extra under
 * test storage. It checks the screen through Robolectric shadows: tap-to-play on the preview,
 * share buttons that send or open a store page, the home button, player release, the rate dialog
 * and the ad views. mediaPlayer and progressDialog are read by reflection, so renaming those
 * fields breaks these tests. The clip file is never written; the shadow player is given a length
 * instead.
 */
package learning.mp3mp4cutterringtonemaker.apps.AppContent.Creation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.time.Duration;
import java.util.Map;

import learning.mp3mp4cutterringtonemaker.apps.AppContent.Activities.AudioTrimmerActivity;
import learning.mp3mp4cutterringtonemaker.apps.AppContent.Activities.MainActivity;
import learning.mp3mp4cutterringtonemaker.apps.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * The share screen as the trimmer opens it, with a "path" extra.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioShareActivityTest {
    /**
     * Entry i is the package that the button with ids[i] must target, so the two arrays must stay
     * in the same order.
     */
    private final String[] buttons = {"com.whatsapp", "com.facebook.katana", "com.twitter.android", "com.instagram.android"};
    private final int[] ids = {R.id.wa, R.id.fb, R.id.twitter, R.id.insta};

    @Before
    public void forgetFileProviderRoots() {
        // FileProvider caches its path roots per authority in this static map. Each test gets a
        // new storage folder, so roots left from an earlier test would map files to the wrong
        // place.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    private AudioShareActivity launch() {
        return start().get();
    }

    /**
     * Returns the controller rather than the activity, so a test can drive the lifecycle further,
     * as the destroy check does.
     */
    private ActivityController<AudioShareActivity> start() {
        AudioTrimmerActivity.audioName = "clip.mp3";
        // Gives the shadow player a 5000 ms length for any source, so it can be prepared without a
        // real file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioShareActivity.class)
                .putExtra("path", new File(Environment.getExternalStorageDirectory(), "clip.mp3").getPath());
        return Robolectric.buildActivity(AudioShareActivity.class, intent).setup();
    }

    private static void idle(int millis) {
        // Moves the main looper's clock forward, so posted and delayed work due by then runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static MediaPlayer player(AudioShareActivity activity) {
        return ReflectionHelpers.getField(activity, "mediaPlayer");
    }

    /** Makes the package launchable; where activity is given, it also takes SEND of audio. */
    private static void install(String pkg, String activity) {
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        // Without a given activity a made-up .Main class name is used, which is enough for a
        // launcher query to find the package.
        info.activityInfo.name = activity == null ? pkg + ".Main" : activity;
        // setPackage ties the launcher entry to the package, so only a query for that package
        // matches it.
        packageManager.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), info);
        if (activity != null) {
            packageManager.addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("audio/*"), info);
        }
    }

    private static Intent click(AudioShareActivity activity, int id) {
        activity.findViewById(id).performClick();
        // getNextStartedActivity takes the intent off the queue, so each click is checked on its
        // own intent.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsTheNameAndASingleTapTogglesPlayback() {
        AudioShareActivity activity = launch();
        assertEquals("clip.mp3", ((TextView) activity.findViewById(R.id.text_audio_name)).getText().toString());
        View preview = activity.findViewById(R.id.videoview);
        ImageView icon = activity.findViewById(R.id.icon_video_play);
        // The first tap must start playback and show the pause icon; the second must stop it and
        // show play again.
        for (boolean playing : new boolean[]{true, false}) {
            long now = SystemClock.uptimeMillis();
            preview.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
            preview.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
            // 400 ms lets delayed tap handling on the main looper run before the state is read.
            idle(400);
            assertEquals(playing, player(activity).isPlaying());
            assertEquals(playing ? R.drawable.ic_pause : R.drawable.ic_play,
                    shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void shareButtonsOpenTheStorePageOfAnAppNotInstalled() {
        AudioShareActivity activity = launch();
        for (int i = 0; i < ids.length; i++) {
            Intent intent = click(activity, ids[i]);
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            // With no app installed, each button falls back to a VIEW intent for its own package's
            // store page.
            assertEquals("market://details?id=" + buttons[i], intent.getDataString());
        }
    }

    @Test
    public void shareButtonsSendTheAudioToTheInstalledApp() {
        // Only the first button's alternative package is installed here, and the first button must
        // still send to it.
        install("com.whatsapp.w4b", null);
        AudioShareActivity activity = launch();
        assertEquals("com.whatsapp.w4b", click(activity, R.id.wa).getPackage());

        install("com.whatsapp", null);
        install("com.facebook.katana", null);
        install("com.twitter.android", "com.twitter.composer.SendActivity");
        install("com.instagram.android", null);
        for (int i = 0; i < ids.length; i++) {
            Intent intent = click(activity, ids[i]);
            // A button may wrap its SEND in a chooser, so the inner intent is checked either way.
            if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
                intent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            }
            assertEquals(Intent.ACTION_SEND, intent.getAction());
            assertEquals("audio/*", intent.getType());
            // The stream must be a content uri of the app's own provider authority, not a file
            // path.
            assertTrue(intent.getParcelableExtra(Intent.EXTRA_STREAM).toString()
                    .startsWith("content://learning.mp3mp4cutterringtonemaker.apps.provider/"));
            // A target may be an explicit component, as for the entry installed with a SEND
            // activity, or only a package.
            String target = intent.getComponent() == null ? intent.getPackage() : intent.getComponent().getPackageName();
            assertEquals(buttons[i], target);
        }

        Intent more = click(activity, R.id.more);
        assertEquals(Intent.ACTION_CHOOSER, more.getAction());
        assertEquals("audio/*", ((Intent) more.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
    }

    @Test
    public void homeReturnsToMainAndHomeOrDestroyReleasesThePlayer() {
        AudioShareActivity activity = launch();
        MediaPlayer player = player(activity);
        Intent intent = click(activity, R.id.ivHome);

        // END is the shadow player's state after release().
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // The mask checks that CLEAR_TOP is set, whatever other flags the intent carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertTrue(activity.isFinishing());

        ActivityController<AudioShareActivity> rotated = start();
        player = player(rotated.get());
        // A second instance destroyed through the lifecycle, without the home button, must release
        // its player too.
        rotated.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void rateDialogComesBackAfterCloseButNotAfterRateNow() {
        // Each pass launches a new screen. The dialog showing again in the second pass, after
        // rate_close in the first, is what proves it comes back.
        for (int id : new int[]{R.id.rate_close, R.id.rate_now}) {
            AudioShareActivity activity = launch();
            // 600 ms of looper time lets the delayed dialog appear.
            idle(600);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(id).performClick();
            assertFalse(dialog.isShowing());
        }
        assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getBoolean("isRated", false));

        launch();
        idle(600);
        // The dismissed rating dialog has rate_now, so this passes only if a newer dialog without
        // that button was shown after this launch.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.rate_now));
    }

    @Test
    public void adsCloseTheLoadingDialogAndShowTheNativeAd() {
        AudioShareActivity activity = launch();
        ProgressDialog loading = ReflectionHelpers.getField(activity, "progressDialog");
        // The loading dialog must already be dismissed when setup() returns.
        assertTrue(shadowOf(loading).hasBeenDismissed());

        assertEquals(View.VISIBLE, activity.findViewById(R.id.cv_native_ad).getVisibility());
        // The headline must read Test Ad, the text set from the loaded ad.
        assertEquals("Test Ad", ((TextView) activity.findViewById(R.id.ad_headline)).getText().toString());
    }
}
