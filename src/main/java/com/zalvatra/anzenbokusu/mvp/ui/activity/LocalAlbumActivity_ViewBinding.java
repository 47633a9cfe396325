/*
 * Binds the activity's list, progress group and camera button from the inflated view, and sends
 * button taps through a debouncing listener to onClick. unbind undoes all of this.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zalvatra.anzenbokusucal.R;

public class LocalAlbumActivity_ViewBinding implements Unbinder {
  private LocalAlbumActivity target;

  private View fabBtnView;

  public LocalAlbumActivity_ViewBinding(final LocalAlbumActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressGroup = Utils.findRequiredViewAsType(source, R.id.progress_group, "field 'mProgressGroup'", LinearLayout.class);
    // One lookup serves both the field and the click handler; the description names both for the
    // error message if the view is missing.
    view = Utils.findRequiredView(source, R.id.fab_btn, "field 'mFabBtn' and method 'onClick'");
    target.mFabBtn = Utils.castView(view, R.id.fab_btn, "field 'mFabBtn'", FloatingActionButton.class);
    fabBtnView = view;
    // The debouncing listener drops taps that come in quick succession, so one tap starts one
    // permission request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    LocalAlbumActivity target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgressGroup = null;
    target.mFabBtn = null;

    // Removes the listener and drops the view reference, so neither keeps the activity alive.
    fabBtnView.setOnClickListener(null);
    fabBtnView = null;
  }
}
