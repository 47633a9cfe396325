/*
 * Butter Knife view binding for MigrationToActivity. The constructor finds the IP entry field and
 * five layout views and stores them in the activity. It wires three buttons, cancel, done and
 * start, to onViewClicked through debounced listeners. unbind clears the stored target, nulls the
 * activity's bound fields and detaches all three listeners; it may be called only once per
 * binding.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvatra.anzenbokusucal.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class MigrationToActivity_ViewBinding implements Unbinder {
  private MigrationToActivity target;

  private View cancelButton;

  private View doneButton;

  private View startButton;

  public MigrationToActivity_ViewBinding(final MigrationToActivity target, View source) {
    this.target = target;

    View view;
    // The ip_et view must be a MaterialEditText, otherwise this lookup throws. The rest of the
    // layout ids follow the same required-view rule.
    target.mIpEt = Utils.findRequiredViewAsType(source, R.id.ip_et, "field 'mIpEt'", MaterialEditText.class);
    target.mInitialView = Utils.findRequiredViewAsType(source, R.id.initial_view, "field 'mInitialView'", RelativeLayout.class);
    target.mCompletedTv = Utils.findRequiredViewAsType(source, R.id.completed_tv, "field 'mCompletedTv'", TextView.class);
    target.mTransferingView = Utils.findRequiredViewAsType(source, R.id.transfering_view, "field 'mTransferingView'", RelativeLayout.class);
    target.mFinishedTv = Utils.findRequiredViewAsType(source, R.id.finished_tv, "field 'mFinishedTv'", TextView.class);
    target.mDoneView = Utils.findRequiredViewAsType(source, R.id.done_view, "field 'mDoneView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'onViewClicked'");
    cancelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.done_btn, "method 'onViewClicked'");
    doneButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The start button appears only in this binding. onViewClicked receives the clicked view, so
    // the activity can tell start apart from cancel and done.
    view = Utils.findRequiredView(source, R.id.start_btn, "method 'onViewClicked'");
    startButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MigrationToActivity target = this.target;
    // A repeated unbind finds target null and throws "Bindings already cleared."
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIpEt = null;
    target.mInitialView = null;
    target.mCompletedTv = null;
    target.mTransferingView = null;
    target.mFinishedTv = null;
    target.mDoneView = null;

    // All three button listeners are removed here, each before its view reference is cleared. This
    // keeps the button views from holding the activity through their listeners.
    cancelButton.setOnClickListener(null);
    cancelButton = null;
    doneButton.setOnClickListener(null);
    doneButton = null;
    startButton.setOnClickListener(null);
    startButton = null;
  }
}
