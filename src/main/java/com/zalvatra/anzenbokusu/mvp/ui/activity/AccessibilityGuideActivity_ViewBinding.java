/*
 * Binds the guide text view of AccessibilityGuideActivity to its mGuideTv field, throwing from the
 * constructor if the id is absent or is not a TextView; unbind clears the field and throws if
 * called twice.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatra.anzenbokusucal.R;

public class AccessibilityGuideActivity_ViewBinding implements Unbinder {
  private AccessibilityGuideActivity target;

  public AccessibilityGuideActivity_ViewBinding(AccessibilityGuideActivity target, View source) {
    this.target = target;

    target.mGuideTv = Utils.findRequiredViewAsType(source, R.id.guide_tv, "field 'mGuideTv'", TextView.class);
  }

  @Override
  public void unbind() {
    AccessibilityGuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGuideTv = null;
  }
}
