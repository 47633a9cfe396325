/*
 * Binds the splash layout's logo image into SplashActivity's mLogoIv when built from a root view,
 * and clears that field again on unbind.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatra.anzenbokusucal.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.mLogoIv = Utils.findRequiredViewAsType(source, R.id.logo_iv, "field 'mLogoIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind call fails here, because the first one already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLogoIv = null;
  }
}
