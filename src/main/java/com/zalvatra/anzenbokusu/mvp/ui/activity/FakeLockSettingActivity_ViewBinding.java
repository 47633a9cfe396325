/*
 * Connects FakeLockSettingActivity's sure button to its field and to both of its handlers. Taps go
 * through a debouncing listener to onClick. Long presses go straight to onLongClick, and its
 * boolean result is passed back to Android. unbind clears the field and both listeners, and only
 * once.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvatra.anzenbokusucal.R;

public class FakeLockSettingActivity_ViewBinding implements Unbinder {
  private FakeLockSettingActivity target;

  private View sureBtnView;

  public FakeLockSettingActivity_ViewBinding(final FakeLockSettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.sure_btn, "field 'mSureBtn', method 'onClick', and method 'onLongClick'");
    target.mSureBtn = Utils.castView(view, R.id.sure_btn, "field 'mSureBtn'", TextView.class);
    sureBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    // The long press is not debounced. Whatever the activity returns decides whether Android
    // treats the press as consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onLongClick();
      }
    });
  }

  @Override
  public void unbind() {
    FakeLockSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSureBtn = null;

    sureBtnView.setOnClickListener(null);
    // Both listeners have to be removed because each anonymous class holds target. Clearing only
    // the click listener would still leave the activity reachable from the view.
    sureBtnView.setOnLongClickListener(null);
    sureBtnView = null;
  }
}
