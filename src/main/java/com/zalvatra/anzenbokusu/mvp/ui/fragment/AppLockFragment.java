package com.zalvatra.anzenbokusu.mvp.ui.fragment;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.zalvatra.anzenbokusu.base.BaseFragment;
import com.zalvatra.anzenbokusucal.R;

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
}
