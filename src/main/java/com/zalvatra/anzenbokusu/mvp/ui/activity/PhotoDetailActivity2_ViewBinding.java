/*
 * Fills four PhotoDetailActivity2 fields from the root view and routes taps on the share, delete,
 * rotate and info icons to the activity's onViewClicked. Each icon gets a debouncing listener, so
 * quick repeated taps are not all passed on. References to the icon views are kept so unbind can
 * remove the listeners afterwards.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvatra.anzenbokusu.widgets.PullBackLayout;
import com.zalvatra.anzenbokusucal.R;

public class PhotoDetailActivity2_ViewBinding implements Unbinder {
  private PhotoDetailActivity2 target;

  /**
   * Held only so that unbind can detach the click listeners.
   */
  private View shareIvView;
  private View deleteIvView;
  private View rotateIvView;
  private View infoIvView;

  /**
   * target is final so that the anonymous listeners below can capture it.
   */
  public PhotoDetailActivity2_ViewBinding(final PhotoDetailActivity2 target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressGroup = Utils.findRequiredViewAsType(source, R.id.progress_group, "field 'mProgressGroup'", LinearLayout.class);
    target.mPullBackLayout = Utils.findRequiredViewAsType(source, R.id.pull_back_layout, "field 'mPullBackLayout'", PullBackLayout.class);
    target.mNavigationOperate = Utils.findRequiredViewAsType(source, R.id.navigation_operate, "field 'mNavigationOperate'", LinearLayout.class);
    // All four icons share onViewClicked; it receives the tapped view, which lets it tell them
    // apart.
    view = Utils.findRequiredView(source, R.id.share_iv, "method 'onViewClicked'");
    shareIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_iv, "method 'onViewClicked'");
    deleteIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rotate_iv, "method 'onViewClicked'");
    rotateIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.info_iv, "method 'onViewClicked'");
    infoIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PhotoDetailActivity2 target = this.target;
    // A repeated unbind throws here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgressGroup = null;
    target.mPullBackLayout = null;
    target.mNavigationOperate = null;

    // Detaching each listener drops its reference to the activity, and the view fields are then
    // cleared.
    shareIvView.setOnClickListener(null);
    shareIvView = null;
    deleteIvView.setOnClickListener(null);
    deleteIvView = null;
    rotateIvView.setOnClickListener(null);
    rotateIvView = null;
    infoIvView.setOnClickListener(null);
    infoIvView = null;
  }
}
