/*
 * Binds the views of a WebActivity layout to the activity's fields and sends clicks on six
 * controls to its single onViewClicked method. The constructor looks up each required view in the
 * source hierarchy and stores it on the target. For clickable views it also keeps a private
 * reference, so unbind can detach the listener later. The target's layout must already contain
 * every id. unbind may run only once, and it clears both the target's fields and those listener
 * references.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.zalvatra.anzenbokusucal.R;

public class WebActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which uses null here as the sign that the bindings were already cleared.
   */
  private WebActivity target;

  /**
   * Kept apart from the target's field so unbind can still remove the click listener after it has
   * nulled the target's references.
   */
  private View browserControllerBackView;

  private View browserControllerForwardView;

  private View browserControllerRefreshView;

  private View browserControllerGoView;

  private View cancelFullScreenView;

  /**
   * The full-screen control gets only a click listener and no field on the target, so this
   * reference is unbind's only handle on it.
   */
  private View browserControllerFullScreenView;

  public WebActivity_ViewBinding(final WebActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the source hierarchy or the view has
    // the wrong type; the quoted text only names the field in that error message.
    target.mParentGroup = Utils.findRequiredViewAsType(source, R.id.parent_group, "field 'mParentGroup'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.browser_controller_back_ivb, "field 'mBrowserControllerBackIvb' and method 'onViewClicked'");
    target.mBrowserControllerBackIvb = Utils.castView(view, R.id.browser_controller_back_ivb, "field 'mBrowserControllerBackIvb'", ImageView.class);
    browserControllerBackView = view;
    // DebouncingOnClickListener suppresses clicks that arrive in quick succession. Every control's
    // listener calls the same onViewClicked with the clicked view as its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.browser_controller_forward_ivb, "field 'mBrowserControllerForwardIvb' and method 'onViewClicked'");
    target.mBrowserControllerForwardIvb = Utils.castView(view, R.id.browser_controller_forward_ivb, "field 'mBrowserControllerForwardIvb'", ImageView.class);
    browserControllerForwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.browser_controller_refresh_ivb, "field 'mBrowserControllerRefreshIvb' and method 'onViewClicked'");
    target.mBrowserControllerRefreshIvb = Utils.castView(view, R.id.browser_controller_refresh_ivb, "field 'mBrowserControllerRefreshIvb'", ImageView.class);
    browserControllerRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.browser_controller_go_ivb, "field 'mBrowserControllerGoIvb' and method 'onViewClicked'");
    target.mBrowserControllerGoIvb = Utils.castView(view, R.id.browser_controller_go_ivb, "field 'mBrowserControllerGoIvb'", ImageView.class);
    browserControllerGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The controller group and the search field and app bar below are bound for access only, with
    // no listener attached.
    target.mBrowserControllerGroup = Utils.findRequiredViewAsType(source, R.id.browser_controller_group, "field 'mBrowserControllerGroup'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cancel_full_screen_btn, "field 'mCancelFullScreenBtn' and method 'onViewClicked'");
    target.mCancelFullScreenBtn = Utils.castView(view, R.id.cancel_full_screen_btn, "field 'mCancelFullScreenBtn'", Button.class);
    cancelFullScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    // Only a click handler is attached here; its cleanup is the last pair of calls in unbind.
    view = Utils.findRequiredView(source, R.id.browser_controller_full_screen_ivb, "method 'onViewClicked'");
    browserControllerFullScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    WebActivity target = this.target;
    // A second call fails at once instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the guard above trips on any later call.
    this.target = null;

    target.mParentGroup = null;
    target.mBrowserControllerBackIvb = null;
    target.mBrowserControllerForwardIvb = null;
    target.mBrowserControllerRefreshIvb = null;
    target.mBrowserControllerGoIvb = null;
    target.mBrowserControllerGroup = null;
    target.mCancelFullScreenBtn = null;
    target.mSearchEt = null;
    target.mAppBarLayout = null;

    // Removing each listener drops the anonymous class's captured reference to the activity, so a
    // view that outlives it does not keep it reachable.
    browserControllerBackView.setOnClickListener(null);
    browserControllerBackView = null;
    browserControllerForwardView.setOnClickListener(null);
    browserControllerForwardView = null;
    browserControllerRefreshView.setOnClickListener(null);
    browserControllerRefreshView = null;
    browserControllerGoView.setOnClickListener(null);
    browserControllerGoView = null;
    cancelFullScreenView.setOnClickListener(null);
    cancelFullScreenView = null;
    browserControllerFullScreenView.setOnClickListener(null);
    browserControllerFullScreenView = null;
  }
}
