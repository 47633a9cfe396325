/*
 * Looks up the recycler view and progress group in an inflated layout and stores them on
 * RecyclerBinFragment, then clears both references on unbind so the fragment holds no views
 * afterwards.
 */
package com.zalvatra.anzenbokusu.mvp.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatra.anzenbokusucal.R;

public class RecyclerBinFragment_ViewBinding implements Unbinder {
  private RecyclerBinFragment target;

  public RecyclerBinFragment_ViewBinding(RecyclerBinFragment recyclerBinFragment, View view) {
    this.target = recyclerBinFragment;
    // findRequiredViewAsType throws with the quoted field name if the id is absent or the view is
    // of another type, so a layout change fails loudly here.
    recyclerBinFragment.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    recyclerBinFragment.mProgressGroup = Utils.findRequiredViewAsType(view, R.id.progress_group, "field 'mProgressGroup'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RecyclerBinFragment recyclerBinFragment = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (recyclerBinFragment != null) {
      this.target = null;
      recyclerBinFragment.mRecyclerView = null;
      recyclerBinFragment.mProgressGroup = null;
      return;
    }
    throw new IllegalStateException("Bindings already cleared.");
  }
}
