/*
 * Connects AddHideAppActivity to its layout: the tab layout, view pager and floating button are
 * looked up in the source view and stored on the activity, and taps on the button reach
 * target.onClick(). unbind reverses this once.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.zalvatra.anzenbokusucal.R;

public class AddHideAppActivity_ViewBinding implements Unbinder {
  private AddHideAppActivity target;

  private View fabBtnView;

  public AddHideAppActivity_ViewBinding(final AddHideAppActivity target, View source) {
    this.target = target;

    View view;
    target.mTab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTab'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    // The description names both the field and the handler, so a missing fab_btn fails with a
    // message pointing at both.
    view = Utils.findRequiredView(source, R.id.fab_btn, "field 'mFabBtn' and method 'onClick'");
    target.mFabBtn = Utils.castView(view, R.id.fab_btn, "field 'mFabBtn'", FloatingActionButton.class);
    fabBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    AddHideAppActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTab = null;
    target.mViewPager = null;
    target.mFabBtn = null;

    // The anonymous listener holds the activity, so detaching it lets the button stop referencing
    // the activity.
    fabBtnView.setOnClickListener(null);
    fabBtnView = null;
  }
}
