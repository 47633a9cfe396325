/*
 * Assigns the list and progress views of SortSafeBoxActivity from the inflated layout and clears
 * them on unbind. Each lookup fails when its id is missing or the view has another type. Unbind
 * can run only once per binding, and afterwards the activity holds null for both fields.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatra.anzenbokusucal.R;

public class SortSafeBoxActivity_ViewBinding implements Unbinder {
  private SortSafeBoxActivity target;

  public SortSafeBoxActivity_ViewBinding(SortSafeBoxActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressGroup = Utils.findRequiredViewAsType(source, R.id.progress_group, "field 'mProgressGroup'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SortSafeBoxActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a repeated call fails the check above.
    this.target = null;

    target.mRecyclerView = null;
    target.mProgressGroup = null;
  }
}
