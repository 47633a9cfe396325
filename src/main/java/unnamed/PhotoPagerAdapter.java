/*
 * Backs a ViewPager with a list of ready-made fragments; getItem and getCount read that list by
 * position.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pages of the photo viewer, one fragment for each photo. Pages out of sight are destroyed and
 * their state kept, so long albums do not hold every photo in memory.
 */
public class PhotoPagerAdapter extends FragmentStatePagerAdapter {

    private final List<BaseFragment> fragments;

    public PhotoPagerAdapter(FragmentManager fragmentManager, List<BaseFragment> fragments) {
        // With this behavior only the page on screen is resumed; the others stop at started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
