/*
 * Butter Knife binding for BrowserFragment. The constructor finds the recycler view and the
 * progress group in the inflated source and assigns them to the fragment's fields, and unbind
 * clears those fields again.
 */
package com.zalvatra.anzenbokusu.mvp.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatra.anzenbokusucal.R;

public class BrowserFragment_ViewBinding implements Unbinder {
  private BrowserFragment target;

  public BrowserFragment_ViewBinding(BrowserFragment target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the id is missing or the view has
    // the wrong type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressGroup = Utils.findRequiredViewAsType(source, R.id.progress_group, "field 'mProgressGroup'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BrowserFragment target = this.target;
    // Target is set to null on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgressGroup = null;
  }
}
