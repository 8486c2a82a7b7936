/*
 * Checks the launched activity's pager: it must use a CreationPagerAdapter with two pages, and the
 * fragment manager must hold AudioFragment and then TrimmedVideosFragment. Tab clicks must move to
 * pages 1 and 0. The window is then drawn in native graphics mode into a bitmap the size of the
 * decor view.
 */
package learning.mp3mp4cutterringtonemaker.apps.AppContent.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import java.io.FileOutputStream;

import learning.mp3mp4cutterringtonemaker.apps.AppContent.Creation.AudioFragment;
import learning.mp3mp4cutterringtonemaker.apps.AppContent.Creation.CreationPagerAdapter;
import learning.mp3mp4cutterringtonemaker.apps.AppContent.Creation.TrimmedVideosFragment;
import learning.mp3mp4cutterringtonemaker.apps.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a launcher would: the manifest's launcher activity, whose window is written to
 * target/main-activity.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void launcherShowsTheAudioAndVideoPages() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException at once if the manifest's launcher class is not an
        // Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertTrue(pager.getAdapter() instanceof CreationPagerAdapter);
        assertEquals(2, pager.getAdapter().getCount());
        // Both fragments exist right after setup because ViewPager also creates the page next to
        // the current one.
        assertTrue(((FragmentActivity) activity).getSupportFragmentManager().getFragments().get(0) instanceof AudioFragment);
        assertTrue(((FragmentActivity) activity).getSupportFragmentManager().getFragments().get(1) instanceof TrimmedVideosFragment);
        activity.findViewById(R.id.tab_video).performClick();
        assertEquals(1, pager.getCurrentItem());
        activity.findViewById(R.id.tab_audio).performClick();
        assertEquals(0, pager.getCurrentItem());

        View window = activity.getWindow().getDecorView();
        // The decor view has its laid-out size after setup(). createBitmap throws on a zero width
        // or height.
        Bitmap screenshot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screenshot));
        // The path is relative, so the image goes to target under the working directory, which
        // must already exist.
        try (FileOutputStream out = new FileOutputStream("target/main-activity.png")) {
            screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
