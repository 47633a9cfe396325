/*
 * Butter Knife view binding for MigrationFromActivity. The constructor finds seven views in the
 * source hierarchy and writes them into the activity's fields. It also gives the cancel and done
 * buttons debounced click listeners that both call onViewClicked with the clicked view. unbind
 * undoes all of this; it must run after the constructor and at most once, because the binding
 * keeps the activity reference only until then.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvatra.anzenbokusucal.R;

public class MigrationFromActivity_ViewBinding implements Unbinder {
  private MigrationFromActivity target;

  /**
   * The button views are held only so that unbind can detach their listeners. They are not written
   * into any activity field.
   */
  private View cancelButton;

  private View doneButton;

  public MigrationFromActivity_ViewBinding(final MigrationFromActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType lookup throws if the id is missing from the layout or the view
    // is not of the given class. The description string names the field in that error message.
    target.mInitialView = Utils.findRequiredViewAsType(source, R.id.initial_view, "field 'mInitialView'", RelativeLayout.class);
    target.mProcessView = Utils.findRequiredViewAsType(source, R.id.process_view, "field 'mProcessView'", ProgressBar.class);
    target.mCompletedTv = Utils.findRequiredViewAsType(source, R.id.completed_tv, "field 'mCompletedTv'", TextView.class);
    target.mTransferingView = Utils.findRequiredViewAsType(source, R.id.transfering_view, "field 'mTransferingView'", RelativeLayout.class);
    target.mFinishedTv = Utils.findRequiredViewAsType(source, R.id.finished_tv, "field 'mFinishedTv'", TextView.class);
    target.mDoneView = Utils.findRequiredViewAsType(source, R.id.done_view, "field 'mDoneView'", RelativeLayout.class);
    target.mInitialMsg1Tv = Utils.findRequiredViewAsType(source, R.id.initial_msg1_tv, "field 'mInitialMsg1Tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'onViewClicked'");
    cancelButton = view;
    // Butter Knife's debouncing listener ignores a click that arrives before an earlier click's
    // re-enable has run, so a double tap reaches onViewClicked only once.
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
  }

  @Override
  public void unbind() {
    MigrationFromActivity target = this.target;
    // Clearing target on the first call means a second unbind hits this check and throws, instead
    // of nulling fields on an activity that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInitialView = null;
    target.mProcessView = null;
    target.mCompletedTv = null;
    target.mTransferingView = null;
    target.mFinishedTv = null;
    target.mDoneView = null;
    target.mInitialMsg1Tv = null;

    // Listeners are detached before the references are dropped, because each anonymous listener
    // captures the activity. Otherwise the buttons would keep the activity reachable.
    cancelButton.setOnClickListener(null);
    cancelButton = null;
    doneButton.setOnClickListener(null);
    doneButton = null;
  }
}
