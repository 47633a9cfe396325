/*
 * Wires clicks on the backup and restore-backup views to the activity's onViewClicked. It keeps
 * both views so unbind can detach their listeners. Both views share one handler, which must tell
 * them apart by the view it receives. Calling unbind a second time throws.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvatra.anzenbokusucal.R;

public class BackupActivity_ViewBinding implements Unbinder {
  private BackupActivity target;

  /**
   * These references are kept only so unbind can remove the listeners set in the constructor.
   */
  private View backupGroupView;

  private View restoreBackupGroupView;

  public BackupActivity_ViewBinding(final BackupActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backup_group, "method 'onViewClicked'");
    backupGroupView = view;
    // A debouncing listener drops repeat clicks that arrive before it resets, so one tap gives one
    // onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The restore group gets the same handler as the backup group.
    view = Utils.findRequiredView(source, R.id.restore_backup_group, "method 'onViewClicked'");
    restoreBackupGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // After the first unbind, target is null, so any repeat call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing each listener drops the click handler's reference to the activity before the view
    // fields are cleared.
    backupGroupView.setOnClickListener(null);
    backupGroupView = null;
    restoreBackupGroupView.setOnClickListener(null);
    restoreBackupGroupView = null;
  }
}
