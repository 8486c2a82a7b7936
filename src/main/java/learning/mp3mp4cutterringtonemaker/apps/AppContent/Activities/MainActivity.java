/*
 * Sets up a ViewPager with a two-page CreationPagerAdapter, maps the two tab views to pages 0 and
 * 1, and starts AudioListActivity from the cut button. The storage permission request is
 * asynchronous and its result is not awaited here. On first launch the pager is therefore set up
 * while the request is still open.
 */
package learning.mp3mp4cutterringtonemaker.apps.AppContent.Activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import learning.mp3mp4cutterringtonemaker.apps.AppContent.Creation.CreationPagerAdapter;
import learning.mp3mp4cutterringtonemaker.apps.R;

/**
 * The launcher. Shows the creations on two pages, Audio and Video, whose labels switch the page,
 * and opens the mp3 list to cut a new clip.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The pages and the cutter read and write files in shared storage.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Only the write permission is checked, but read and write are requested together,
            // under request code 1.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // The page count of 2 matches the two tab ids handled in onClick: page 0 is audio and page
        // 1 is video.
        viewPager.setAdapter(new CreationPagerAdapter(getSupportFragmentManager(), 2));
        findViewById(R.id.tab_audio).setOnClickListener(this);
        findViewById(R.id.tab_video).setOnClickListener(this);
        findViewById(R.id.btn_cut).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // One listener serves all three views and tells them apart by id.
        switch (view.getId()) {
            case R.id.tab_audio:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tab_video:
                viewPager.setCurrentItem(1);
                break;
            case R.id.btn_cut:
                startActivity(new Intent(this, AudioListActivity.class));
                break;
            default:
                break;
        }
    }
}
