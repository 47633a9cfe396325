/*
 * Looks up the RecyclerView and the progress group by id and stores them in the activity's fields.
 * Each lookup fails if its view is missing or of the wrong type. unbind clears both fields, and a
 * second call throws.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatra.anzenbokusucal.R;

public class AppRecommendActivity_ViewBinding implements Unbinder {
  private AppRecommendActivity target;

  public AppRecommendActivity_ViewBinding(AppRecommendActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressGroup = Utils.findRequiredViewAsType(source, R.id.progress_group, "field 'mProgressGroup'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AppRecommendActivity target = this.target;
    // Keeping target null after the first unbind makes any later call fail here instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgressGroup = null;
  }
}
