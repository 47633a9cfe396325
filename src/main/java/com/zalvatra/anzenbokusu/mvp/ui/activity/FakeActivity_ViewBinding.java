/*
 * Wires FakeActivity's views to its fields and handlers when constructed, and undoes that wiring
 * in unbind. The constructor looks up each view by id inside the given source view and stores
 * three of them in the target's fields. It routes long clicks on the system text and transform
 * views to target.onLongClick, and clicks on the revoke and transform views to
 * target.onViewClicked. Each view that gets a listener is kept in a private field so that unbind
 * can detach it, and unbind may run only once per binding.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvatra.anzenbokusucal.R;

public class FakeActivity_ViewBinding implements Unbinder {
  /**
   * This is null after unbind, and that null is what makes a second unbind throw.
   */
  private FakeActivity target;

  private View systemTvView;

  private View revokeBtnView;

  private View transformBtnView;

  public FakeActivity_ViewBinding(final FakeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text only names the field in that error.
    target.mNumberKeyboardTlyt = Utils.findRequiredViewAsType(source, R.id.number_keyboard_tlyt, "field 'mNumberKeyboardTlyt'", TableLayout.class);
    target.mInputTv = Utils.findRequiredViewAsType(source, R.id.input_tv, "field 'mInputTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.system_tv, "field 'mSystemTv' and method 'onLongClick'");
    target.mSystemTv = Utils.castView(view, R.id.system_tv, "field 'mSystemTv'", TextView.class);
    systemTvView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // The boolean from the target decides whether the long press counts as consumed.
        return target.onLongClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.revoke_btn, "method 'onViewClicked'");
    revokeBtnView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a quick double
    // tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // One view carries both a click and a long-click listener here, so unbind must clear both on
    // it.
    view = Utils.findRequiredView(source, R.id.transform_btn, "method 'onViewClicked' and method 'onLongClick'");
    transformBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FakeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so any later unbind call fails at the
    // check above.
    this.target = null;

    target.mNumberKeyboardTlyt = null;
    target.mInputTv = null;
    target.mSystemTv = null;

    systemTvView.setOnLongClickListener(null);
    systemTvView = null;
    revokeBtnView.setOnClickListener(null);
    revokeBtnView = null;
    transformBtnView.setOnClickListener(null);
    transformBtnView.setOnLongClickListener(null);
    transformBtnView = null;
  }
}
