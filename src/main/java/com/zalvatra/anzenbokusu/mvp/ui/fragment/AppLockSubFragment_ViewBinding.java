/*
 * Binds the recycler view, side bar and progress group of an AppLockSubFragment by id and clears
 * them in unbind. Each lookup throws if its id is missing or the view type differs. Once unbind
 * has run, the target is null and a second call throws an IllegalStateException.
 */
package com.zalvatra.anzenbokusu.mvp.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatra.anzenbokusu.widgets.SideBar;
import com.zalvatra.anzenbokusucal.R;

/**
 *  AppLockSubFragment_ViewBinding
 *  Project: anzenbokusu
 */
public class AppLockSubFragment_ViewBinding implements Unbinder {

  private AppLockSubFragment target;

  public AppLockSubFragment_ViewBinding(AppLockSubFragment target, View source) {
    this.target = target;

    // The quoted field name appears only in the error raised for a missing or mistyped view.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view,
        "field 'mRecyclerView'", RecyclerView.class);
    target.mSideBar = Utils.findRequiredViewAsType(source, R.id.sideBar, "field 'mSideBar'",
        SideBar.class);
    target.mProgressGroup = Utils.findRequiredViewAsType(source, R.id.progress_group,
        "field 'mProgressGroup'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AppLockSubFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before the fields is what makes a repeated unbind fail.
    this.target = null;

    target.mRecyclerView = null;
    target.mSideBar = null;
    target.mProgressGroup = null;
  }
}
