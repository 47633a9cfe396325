/*
 * Binds the tab layout and view pager of an AppLockFragment by id and clears both in unbind. After
 * unbind the target is null, so a second call throws an IllegalStateException.
 */
package com.zalvatra.anzenbokusu.mvp.ui.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.zalvatra.anzenbokusucal.R;

/**
 *  AppLockFragment_ViewBinding
 *  Project: anzenbokusu
 */
public class AppLockFragment_ViewBinding implements Unbinder {

  private AppLockFragment target;

  public AppLockFragment_ViewBinding(AppLockFragment target, View source) {
    this.target = target;

    target.mTab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTab'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'",
        ViewPager.class);
  }

  @Override
  public void unbind() {
    AppLockFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target first is what makes a repeated unbind fail the check.
    this.target = null;

    target.mTab = null;
    target.mViewPager = null;
  }
}
