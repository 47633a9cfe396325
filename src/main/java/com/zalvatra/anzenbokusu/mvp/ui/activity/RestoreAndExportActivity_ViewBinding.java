/*
 * Binds this screen's restore and export groups to onViewClicked through ButterKnife. The
 * constructor looks up both views in the source, attaches debouncing click listeners and keeps the
 * views so unbind can detach them.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvatra.anzenbokusucal.R;

public class RestoreAndExportActivity_ViewBinding implements Unbinder {
  private RestoreAndExportActivity target;

  private View viewFileRestoreGroup;

  private View viewFileExportGroup;

  public RestoreAndExportActivity_ViewBinding(final RestoreAndExportActivity target, View source
  ) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout. The string is the description
    // used in that error.
    view = Utils.findRequiredView(source, R.id.file_restore_group, "method 'onViewClicked'");
    viewFileRestoreGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.file_export_group, "method 'onViewClicked'");
    viewFileExportGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners stops the views from holding the listener objects, which reference
    // the activity.
    viewFileRestoreGroup.setOnClickListener(null);
    viewFileRestoreGroup = null;
    viewFileExportGroup.setOnClickListener(null);
    viewFileExportGroup = null;
  }
}
