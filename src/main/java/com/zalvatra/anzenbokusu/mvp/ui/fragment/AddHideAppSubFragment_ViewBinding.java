/*
 * Binds three views of an AddHideAppSubFragment from its inflated layout and releases them again.
 * The constructor looks up the recycler view, side bar and progress group by id and writes each
 * into the fragment's field. unbind clears those fields and the stored target, so calling unbind a
 * second time throws instead of touching a released fragment.
 */
package com.zalvatra.anzenbokusu.mvp.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatra.anzenbokusu.widgets.SideBar;
import com.zalvatra.anzenbokusucal.R;

/**
 *  AddHideAppSubFragment_ViewBinding
 *  Project: anzenbokusu
 */
public class AddHideAppSubFragment_ViewBinding implements Unbinder {

  private AddHideAppSubFragment target;

  public AddHideAppSubFragment_ViewBinding(AddHideAppSubFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is not in the layout or the view has a different
    // type; the quoted field name only labels that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view,
        "field 'mRecyclerView'", RecyclerView.class);
    target.mSideBar = Utils.findRequiredViewAsType(source, R.id.sideBar, "field 'mSideBar'",
        SideBar.class);
    target.mProgressGroup = Utils.findRequiredViewAsType(source, R.id.progress_group,
        "field 'mProgressGroup'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddHideAppSubFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Target is cleared before the fields so any later unbind fails the null check above.
    this.target = null;

    target.mRecyclerView = null;
    target.mSideBar = null;
    target.mProgressGroup = null;
  }
}
