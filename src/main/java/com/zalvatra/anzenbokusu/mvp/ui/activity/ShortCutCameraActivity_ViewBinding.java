/*
 * Binds the message TextView of ShortCutCameraActivity from the inflated layout and releases it on
 * unbind; the constructor fails if R.id.msg_tv is missing or is not a TextView.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatra.anzenbokusucal.R;

public class ShortCutCameraActivity_ViewBinding implements Unbinder {
  private ShortCutCameraActivity target;

  public ShortCutCameraActivity_ViewBinding(ShortCutCameraActivity target, View source) {
    this.target = target;

    target.mMsgTv = Utils.findRequiredViewAsType(source, R.id.msg_tv, "field 'mMsgTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ShortCutCameraActivity target = this.target;
    // A second unbind throws, because the first one cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMsgTv = null;
  }
}
