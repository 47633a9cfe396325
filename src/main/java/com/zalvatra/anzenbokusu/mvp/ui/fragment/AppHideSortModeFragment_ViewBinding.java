/*
 * Binds the views of an AppHideSortModeFragment, routes the floating button's clicks to its
 * onViewClicked, and stores the black color as an int. fabView keeps the button so unbind can
 * clear the listener it set. unbind nulls the bound view fields and the target, so a second call
 * throws. The color field is left as is because it references no view.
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
import com.zalvatra.anzenbokusucal.R;

/**
 *  AppHideSortModeFragment_ViewBinding
 *  Project: anzenbokusu
 */
public class AppHideSortModeFragment_ViewBinding implements Unbinder {
  private AppHideSortModeFragment target;

  /**
   * Kept only so unbind can remove the click listener from the same view.
   */
  private View fabView;

  public AppHideSortModeFragment_ViewBinding(final AppHideSortModeFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view,
        "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressGroup = Utils.findRequiredViewAsType(source, R.id.progress_group,
        "field 'mProgressGroup'", LinearLayout.class);
    View view;
    // One lookup serves both the field cast and the listener, and the error text names both.
    view = Utils.findRequiredView(source, R.id.fab_btn, "field 'mFabBtn' and method 'onViewClicked'");
    target.mFabBtn = Utils.castView(view, R.id.fab_btn, "field 'mFabBtn'", FloatingActionButton.class);
    fabView = view;
    // Debouncing drops a click arriving right after another, so onViewClicked is not run twice for
    // one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mBackground = Utils.findRequiredViewAsType(source, R.id.background,
        "field 'mBackground'", FrameLayout.class);
    target.mProgressMsgTv = Utils.findRequiredViewAsType(source, R.id.progress_msg_tv,
        "field 'mProgressMsgTv'", TextView.class);

    // Color is read from the source view's context when the binding is created.
    Context context = source.getContext();
    target.mTextColorBlack = ContextCompat.getColor(context, R.color.black);
  }

  @Override
  public void unbind() {
    AppHideSortModeFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRecyclerView = null;
    target.mProgressGroup = null;
    target.mFabBtn = null;
    target.mBackground = null;
    target.mProgressMsgTv = null;

    // Removes the listener so the button no longer reaches the fragment after unbinding.
    fabView.setOnClickListener(null);
    fabView = null;
  }
}
