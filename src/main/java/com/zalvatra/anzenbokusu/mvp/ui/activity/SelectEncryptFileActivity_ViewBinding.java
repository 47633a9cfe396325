/*
 * Fills the activity's recycler view, progress group and button fields from the source view, and
 * gives the button a SelectEncryptFileClickListener. Unbind later nulls those three fields and
 * removes the listener. The target's fields are written directly, so they must stay visible to
 * this package.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.zalvatra.anzenbokusucal.R;

/**
 * Binds the activity's views and wires the confirm button click to onClick.
 */
public class SelectEncryptFileActivity_ViewBinding implements Unbinder {
  private SelectEncryptFileActivity target;

  private View fabBtnView;

  public SelectEncryptFileActivity_ViewBinding(final SelectEncryptFileActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressGroup = Utils.findRequiredViewAsType(source, R.id.progress_group, "field 'mProgressGroup'", LinearLayout.class);
    // One lookup serves both the field and the listener, and castView then checks that the found
    // view really is a MaterialButton, throwing if not.
    view = Utils.findRequiredView(source, R.id.fab_btn, "field 'mFabBtn' and method 'onClick'");
    target.mFabBtn = Utils.castView(view, R.id.fab_btn, "field 'mFabBtn'", MaterialButton.class);
    fabBtnView = view;
    view.setOnClickListener(new SelectEncryptFileClickListener(this, target));
  }

  @Override
  public void unbind() {
    SelectEncryptFileActivity target = this.target;
    // Unbind can be used once only: target is cleared just below, so a second call throws here
    // instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgressGroup = null;
    target.mFabBtn = null;

    fabBtnView.setOnClickListener(null);
    fabBtnView = null;
  }
}
