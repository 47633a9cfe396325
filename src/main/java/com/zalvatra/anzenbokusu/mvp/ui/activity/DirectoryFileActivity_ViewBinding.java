/*
 * The constructor stores the recycler view and the confirm button in the activity, keeps the
 * button in fabBtnView and attaches a debouncing listener that calls onClick with no arguments. It
 * then reads the select-all and select-none strings from the source view's resources into
 * mAllSelect and mDeselect.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.content.res.Resources;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.zalvatra.anzenbokusucal.R;

/**
 * Binds the activity's views and strings and wires the confirm button click to onClick.
 */
public class DirectoryFileActivity_ViewBinding implements Unbinder {
  private DirectoryFileActivity target;

  private View fabBtnView;

  public DirectoryFileActivity_ViewBinding(final DirectoryFileActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fab_btn, "field 'mFabBtn' and method 'onClick'");
    target.mFabBtn = Utils.castView(view, R.id.fab_btn, "field 'mFabBtn'", MaterialButton.class);
    fabBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });

    // The strings come from the source view's context, so they follow that context's configuration
    // at bind time.
    Resources res = source.getContext().getResources();
    target.mAllSelect = res.getString(R.string.select_all);
    target.mDeselect = res.getString(R.string.select_none);
  }

  @Override
  public void unbind() {
    DirectoryFileActivity target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The two string fields are left in place; only the view references and the listener are
    // cleared.
    target.mRecyclerView = null;
    target.mFabBtn = null;

    fabBtnView.setOnClickListener(null);
    fabBtnView = null;
  }
}
