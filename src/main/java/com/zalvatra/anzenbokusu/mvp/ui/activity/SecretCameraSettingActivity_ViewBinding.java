/*
 * Looks up the shortcut row in the source view and gives it a SecretCameraSettingClickListener.
 * The row is kept in a field so that unbind can remove that same listener later. The constructor
 * must run first, and unbind may run only once.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatra.anzenbokusucal.R;

/**
 * Routes the shortcut row's click to SecretCameraSettingActivity.onClick; unbind detaches it.
 */
public class SecretCameraSettingActivity_ViewBinding implements Unbinder {
  private SecretCameraSettingActivity target;

  /**
   * Kept only so that unbind can clear the listener on the exact view that received it.
   */
  private View addPrivateCameraShortcutGroupView;

  public SecretCameraSettingActivity_ViewBinding(final SecretCameraSettingActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredView throws when the id is missing from source, so the layout must
    // contain this row.
    view = Utils.findRequiredView(source, R.id.add_private_camera_shortcut_group, "method 'onClick'");
    addPrivateCameraShortcutGroupView = view;
    view.setOnClickListener(new SecretCameraSettingClickListener(this, target));
  }

  @Override
  public void unbind() {
    SecretCameraSettingActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    addPrivateCameraShortcutGroupView.setOnClickListener(null);
    addPrivateCameraShortcutGroupView = null;
  }
}
