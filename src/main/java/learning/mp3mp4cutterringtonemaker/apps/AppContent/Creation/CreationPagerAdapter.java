/*
 * Supplies the pages of the creations pager, building a new AudioFragment for position 0 and a
 * TrimmedVideosFragment for position 1.
 */
package learning.mp3mp4cutterringtonemaker.apps.AppContent.Creation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class CreationPagerAdapter extends FragmentPagerAdapter {

    /**
     * Reported as the page count; getItem returns null for any position past 1, so only values up
     * to 2 give every page a fragment.
     */
    private int pageCount;

    public CreationPagerAdapter(FragmentManager fm, int pageCount) {
        super(fm);
        this.pageCount = pageCount;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {

            case 0:
                return new AudioFragment();

            case 1:
                return new TrimmedVideosFragment();

            default:
                return null;

        }
    }
}
