/*
 * ButterKnife binding that fills the activity's two view fields from its layout and clears them in
 * unbind. The one-argument constructor binds against the window's decor view, so it must run after
 * the content view has been set.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatra.anzenbokusucal.R;

/**
 * Binds the toolbar and the list of skins of CalculatorThemeSelectActivity.
 */
public class CalculatorThemeSelectActivity_ViewBinding implements Unbinder {
  private CalculatorThemeSelectActivity target;

  public CalculatorThemeSelectActivity_ViewBinding(CalculatorThemeSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CalculatorThemeSelectActivity_ViewBinding(CalculatorThemeSelectActivity target, View source) {
    this.target = target;

    // A required lookup throws if the id is missing or the view is of another type, and the
    // message names the field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CalculatorThemeSelectActivity target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
  }
}
