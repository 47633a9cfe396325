/*
 * Connects ThemeManagerActivity's layout to the activity: the constructor looks up four required
 * views into its fields and attaches click handlers to four row views, and unbind undoes both.
 * Each row view is kept in a field of this binding so that unbind can remove its listener; unbind
 * can run only once.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvatra.anzenbokusucal.R;

public class ThemeManagerActivity_ViewBinding implements Unbinder {
  private ThemeManagerActivity target;

  private View primaryThemeGroup;

  private View accentThemeGroup;

  private View coloredNavigationBarGroup;

  private View randomSkinGroup;

  public ThemeManagerActivity_ViewBinding(ThemeManagerActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view is not of the given type.
    target.mPrimaryThemeIv = Utils.findRequiredViewAsType(source, R.id.primary_theme_iv, "field 'mPrimaryThemeIv'", ImageView.class);
    target.mAccentThemeIv = Utils.findRequiredViewAsType(source, R.id.accent_theme_iv, "field 'mAccentThemeIv'", ImageView.class);
    target.mColoredNavigationBarSwitch = Utils.findRequiredViewAsType(source, R.id.colored_navigation_bar_switch, "field 'mColoredNavigationBarSwitch'", Switch.class);
    target.mRandomSkinSwitch = Utils.findRequiredViewAsType(source, R.id.random_skin_switch, "field 'mRandomSkinSwitch'", Switch.class);
    // Both color rows forward to onViewClicked and both toggle rows to onClick; the activity
    // switches on the view id to tell them apart.
    view = Utils.findRequiredView(source, R.id.primary_theme_group, "method 'onViewClicked'");
    primaryThemeGroup = view;
    // DebouncingOnClickListener drops a repeated click that arrives before it resets, so a quick
    // double tap does not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.accent_theme_group, "method 'onViewClicked'");
    accentThemeGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.colored_navigation_bar_group, "method 'onClick'");
    coloredNavigationBarGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.random_skin_group, "method 'onClick'");
    randomSkinGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ThemeManagerActivity target = this.target;
    // A second unbind call throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrimaryThemeIv = null;
    target.mAccentThemeIv = null;
    target.mColoredNavigationBarSwitch = null;
    target.mRandomSkinSwitch = null;

    // Removing the listeners means the row views no longer reference the activity after unbinding.
    primaryThemeGroup.setOnClickListener(null);
    primaryThemeGroup = null;
    accentThemeGroup.setOnClickListener(null);
    accentThemeGroup = null;
    coloredNavigationBarGroup.setOnClickListener(null);
    coloredNavigationBarGroup = null;
    randomSkinGroup.setOnClickListener(null);
    randomSkinGroup = null;
  }
}
