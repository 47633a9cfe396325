/*
 * Connects the RecyclerView field of MyAppsActivity to its view inside the given source view, and
 * clears it again on unbind.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatra.anzenbokusucal.R;

public class MyAppsActivity_ViewBinding implements Unbinder {

  private MyAppsActivity target;

  public MyAppsActivity_ViewBinding(MyAppsActivity target, View source) {
    this.target = target;

    target.mMyAppsRecyclerView = Utils.findRequiredViewAsType(source,
            R.id.my_apps_recycler_view, "field 'mMyAppsRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyAppsActivity target = this.target;
    // A second unbind throws, because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMyAppsRecyclerView = null;
  }
}
