/*
 * Wires the intruder-photo screen's views and its one button into the activity, and undoes that
 * wiring later. The constructor looks up four required views by id and stores them on the target's
 * fields. It also attaches a debounced click listener to the common button that forwards clicks to
 * onViewClicked. unbind clears those fields and the listener, and may run only once per binding.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvatra.anzenbokusucal.R;

public class IntruderShootActivity_ViewBinding implements Unbinder {
  private IntruderShootActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View commonBtnView;

  public IntruderShootActivity_ViewBinding(final IntruderShootActivity target, View source) {
    this.target = target;

    View view;
    target.mIntruderShootNoOpenGroup = Utils.findRequiredViewAsType(source, R.id.intruder_shoot_no_open_group, "field 'mIntruderShootNoOpenGroup'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRecyclerViewGroup = Utils.findRequiredViewAsType(source, R.id.recycler_view_group, "field 'mRecyclerViewGroup'", FrameLayout.class);
    target.mProgressGroup = Utils.findRequiredViewAsType(source, R.id.progress_group, "field 'mProgressGroup'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.common_btn, "method 'onViewClicked'");
    commonBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    IntruderShootActivity target = this.target;
    // A second unbind call fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIntruderShootNoOpenGroup = null;
    target.mRecyclerView = null;
    target.mRecyclerViewGroup = null;
    target.mProgressGroup = null;

    commonBtnView.setOnClickListener(null);
    commonBtnView = null;
  }
}
