/*
 * Binds the recycler view, cover switch and progress group of SetCoverActivity to its fields from
 * the inflated layout, and clears them again in unbind. findRequiredViewAsType throws when an id
 * is missing or its view has another type, so binding fails at once rather than leaving a null
 * field.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatra.anzenbokusucal.R;

public class SetCoverActivity_ViewBinding implements Unbinder {
  private SetCoverActivity target;

  public SetCoverActivity_ViewBinding(SetCoverActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSetCoverSwitch = Utils.findRequiredViewAsType(source, R.id.set_cover_switch, "field 'mSetCoverSwitch'", Switch.class);
    target.mProgressGroup = Utils.findRequiredViewAsType(source, R.id.progress_group, "field 'mProgressGroup'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SetCoverActivity target = this.target;
    // Bindings can be cleared only once; a second call finds target already nulled and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSetCoverSwitch = null;
    target.mProgressGroup = null;
  }
}
