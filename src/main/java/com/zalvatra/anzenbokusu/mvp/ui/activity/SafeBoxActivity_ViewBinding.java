/*
 * Injects four views of SafeBoxActivity by id with type-checked lookups and clears those fields
 * again in unbind.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatra.anzenbokusucal.R;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

public class SafeBoxActivity_ViewBinding implements Unbinder {
  private SafeBoxActivity target;

  public SafeBoxActivity_ViewBinding(SafeBoxActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is not of the given class.
    // Each field is assigned straight onto the activity.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRecyclerViewGroup = Utils.findRequiredViewAsType(source, R.id.recycler_view_group, "field 'mRecyclerViewGroup'", FrameLayout.class);
    target.mProgressGroup = Utils.findRequiredViewAsType(source, R.id.progress_group, "field 'mProgressGroup'", LinearLayout.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'mSearchView'", MaterialSearchView.class);
  }

  @Override
  public void unbind() {
    // A local copy keeps the activity reachable for nulling its fields after this.target is
    // cleared. Calling unbind a second time throws.
    SafeBoxActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRecyclerViewGroup = null;
    target.mProgressGroup = null;
    target.mSearchView = null;
  }
}
