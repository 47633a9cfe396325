/*
 * Binds the activity's list, side index bar, progress group and floating button from the inflated
 * view, and fails straight away when an id is missing or has the wrong type. Only the floating
 * button gets a debounced click listener, and that listener calls the activity's parameterless
 * onClick. unbind clears all four fields, detaches that listener, and throws if it is called
 * again.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zalvatra.anzenbokusu.widgets.SideBar;
import com.zalvatra.anzenbokusucal.R;

public class LostAppsActivity_ViewBinding implements Unbinder {
  private LostAppsActivity target;

  /**
   * Held separately from the target's field so unbind can remove the listener.
   */
  private View viewFabBtn;

  public LostAppsActivity_ViewBinding(final LostAppsActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSideBar = Utils.findRequiredViewAsType(source, R.id.sideBar, "field 'mSideBar'", SideBar.class);
    target.mProgressGroup = Utils.findRequiredViewAsType(source, R.id.progress_group, "field 'mProgressGroup'", LinearLayout.class);
    // The button is looked up untyped and then cast, rather than found with one typed lookup,
    // because the raw view is also needed to attach the listener.
    view = Utils.findRequiredView(source, R.id.fab_btn, "field 'mFabBtn' and method 'onClick'");
    target.mFabBtn = Utils.castView(view, R.id.fab_btn, "field 'mFabBtn'", FloatingActionButton.class);
    viewFabBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    LostAppsActivity target = this.target;
    // A repeated unbind throws, because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSideBar = null;
    target.mProgressGroup = null;
    target.mFabBtn = null;

    viewFabBtn.setOnClickListener(null);
    viewFabBtn = null;
  }
}
