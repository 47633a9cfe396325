/*
 * Fills the adapter's mColorWhite from the white color resource. The View-based constructor just
 * forwards the view's context, and unbind has nothing to release.
 */
package com.zalvatra.anzenbokusu.mvp.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import com.just.library.R;

public class DecryptFileAdapter_ViewBinding implements Unbinder {
  @Deprecated
  public DecryptFileAdapter_ViewBinding(DecryptFileAdapter target, View source) {
    this(target, source.getContext());
  }

  public DecryptFileAdapter_ViewBinding(DecryptFileAdapter target, Context context) {
    target.mColorWhite = ContextCompat.getColor(context, R.color.white);
  }

  @Override
  public void unbind() {
  }
}
