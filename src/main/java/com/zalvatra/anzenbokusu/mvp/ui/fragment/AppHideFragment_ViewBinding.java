/*
 * Binds the views of an AppHideFragment to its fields, wires the floating button's click to the
 * fragment's onViewClicked, and reads the black color resource into an int field. The button view
 * is kept in fabView so that unbind can remove the same listener later. unbind nulls every view
 * field and the target but leaves mTextColorBlack, which holds no view. A second unbind throws
 * because target is already null.
 */
package com.zalvatra.anzenbokusu.mvp.ui.fragment;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zalvatra.anzenbokusu.widgets.SideBar;
import com.zalvatra.anzenbokusucal.R;

/**
 *  AppHideFragment_ViewBinding
 *  Project: anzenbokusu
 */
public class AppHideFragment_ViewBinding implements Unbinder {

  private AppHideFragment target;

  /**
   * Held only for unbind, which must detach the click listener from the very view it was set on.
   */
  private View fabView;

  public AppHideFragment_ViewBinding(final AppHideFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view,
        "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressGroup = Utils.findRequiredViewAsType(source, R.id.progress_group,
        "field 'mProgressGroup'", LinearLayout.class);
    View view;
    // Looked up once and used for both the field and the click listener; the description names
    // both uses so a missing id reports them together.
    view = Utils.findRequiredView(source, R.id.fab_btn, "field 'mFabBtn' and method 'onViewClicked'");
    target.mFabBtn = Utils.castView(view, R.id.fab_btn, "field 'mFabBtn'", FloatingActionButton.class);
    fabView = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a rapid
    // double tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mBackground = Utils.findRequiredViewAsType(source, R.id.background,
        "field 'mBackground'", FrameLayout.class);
    target.mSideBar = Utils.findRequiredViewAsType(source, R.id.sideBar, "field 'mSideBar'",
        SideBar.class);
    target.mProgressMsgTv = Utils.findRequiredViewAsType(source, R.id.progress_msg_tv,
        "field 'mProgressMsgTv'", TextView.class);

    // The color is resolved through the layout's context, so it matches that context's
    // configuration.
    Context context = source.getContext();
    target.mTextColorBlack = ContextCompat.getColor(context, R.color.black);
  }

  @Override
  public void unbind() {
    AppHideFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRecyclerView = null;
    target.mProgressGroup = null;
    target.mFabBtn = null;
    target.mBackground = null;
    target.mSideBar = null;
    target.mProgressMsgTv = null;

    // Without this the button would keep a listener that still refers to the fragment after
    // unbinding.
    fabView.setOnClickListener(null);
    fabView = null;
  }
}
