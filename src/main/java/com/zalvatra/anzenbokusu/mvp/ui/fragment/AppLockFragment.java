package com.zalvatra.anzenbokusu.mvp.ui.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.zalvatra.anzenbokusu.base.BaseFragment;
import com.zalvatra.anzenbokusucal.R;

import java.util.Arrays;
import java.util.List;

/**
 *  AppLockFragment
 *  Project: anzenbokusu
 */
public class AppLockFragment extends BaseFragment {
    /**
     * Filled by AppLockFragment_ViewBinding. Both ids must exist in the inflated layout.
     */
    @BindView(R.id.tab)
    TabLayout mTab;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_app_lock;
    }

    /**
     * Two pages: the user's own apps and the system apps.
     */
    @Override
    public void onViewCreated(View view) {
        List<Fragment> pages = Arrays.asList(new SignatureVerifyFragment(), new AppLockCheckFragment());
        List<String> titles = Arrays.asList(getString(R.string.my_app), getString(R.string.system_app));
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        mTab.setupWithViewPager(mViewPager);
    }
}
