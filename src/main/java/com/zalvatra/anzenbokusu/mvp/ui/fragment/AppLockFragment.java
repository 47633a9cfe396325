/*
 * Hosts two child fragments in a tabbed pager and adds a menu whose items open the app-lock
 * settings and help screens. onCreate requests an options menu, which is what makes the menu
 * callbacks below run. onViewCreated builds a pager adapter over fixed page and title lists and
 * links the tab strip to the pager. mTab and mViewPager must already be bound when onViewCreated
 * runs.
 */
package com.zalvatra.anzenbokusu.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.zalvatra.anzenbokusu.base.BaseFragment;
import com.zalvatra.anzenbokusu.mvp.ui.activity.AppLockHelpActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.AppLockSettingActivity;
import com.zalvatra.anzenbokusucal.R;

import java.util.Arrays;
import java.util.List;

/**
 *  AppLockFragment
 *  Project: anzenbokusu
 */
public class AppLockFragment extends BaseFragment {
    @BindView(R.id.tab)
    TabLayout mTab;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are never
        // called.
        setHasOptionsMenu(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_app_lock;
    }

    /**
     * Two pages: the user's own apps and the system apps.
     */
    @Override
    public void onViewCreated(View view) {
        // Both lists are rebuilt on each view creation; index i of pages pairs with index i of
        // titles, so they must keep the same length and order.
        List<Fragment> pages = Arrays.asList(new SignatureVerifyFragment(), new AppLockCheckFragment());
        List<String> titles = Arrays.asList(getString(R.string.my_app), getString(R.string.system_app));
        // The child fragment manager ties the pages to this fragment's lifecycle;
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the shown page reach resumed, the others
        // stay started.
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
        // Creates one tab per page from getPageTitle and keeps the selected tab and page in step.
        mTab.setupWithViewPager(mViewPager);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds this fragment's items to the host activity's menu.
        inflater.inflate(R.menu.menu_app_lock, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * The vault home's menu, while this tab shows, leads to the app-lock settings and help.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.app_lock_setting:
                startActivity(new Intent(getActivity(), AppLockSettingActivity.class));
                return true;
            case R.id.help:
                startActivity(new Intent(getActivity(), AppLockHelpActivity.class));
                return true;
        }
        // Ids not matched above go to the base so other handlers can still take them.
        return super.onOptionsItemSelected(item);
    }
}
