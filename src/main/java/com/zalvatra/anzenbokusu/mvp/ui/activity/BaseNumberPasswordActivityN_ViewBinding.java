/*
 * Binds the number-password activity's views from a layout into its fields, including a keyboard
 * table, four radio buttons and their group. Clicks on three views are all forwarded to the
 * activity's single onViewClicked handler. Every lookup goes through ButterKnife's Utils, which
 * throws if an id is missing or of the wrong type, so the layout must contain each id. The three
 * clickable views are kept in private fields so unbind can remove their listeners. unbind works
 * only once: it nulls target first, and a second call throws IllegalStateException.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import butterknife.Unbinder;

import com.zalvatra.anzenbokusucal.R;

public class BaseNumberPasswordActivityN_ViewBinding implements Unbinder {

    /**
     * Becomes null after unbind; the null check there depends on it.
     */
    private com.zalvatra.anzenbokusu.mvp.ui.activity.BaseNumberPasswordActivityN target;
    /**
     * Kept only so unbind can detach the click listeners.
     */
    private android.view.View forgetPasswordView;
    private android.view.View changeThemeView;
    private android.view.View gestureUnlockView;

    public BaseNumberPasswordActivityN_ViewBinding(com.zalvatra.anzenbokusu.mvp.ui.activity.BaseNumberPasswordActivityN target, android.view.View source) {
        this.target = target;

        // Plain field bindings need no stored view because they carry no listener.
        target.mNumberKeyboardTlyt = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.number_keyboard_tlyt, "field 'mNumberKeyboardTlyt'", android.widget.TableLayout.class);
        target.mPasswordRbtn1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.password_rbtn_1, "field 'mPasswordRbtn1'", com.rey.material.widget.RadioButton.class);
        target.mPasswordRbtn2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.password_rbtn_2, "field 'mPasswordRbtn2'", com.rey.material.widget.RadioButton.class);
        target.mPasswordRbtn3 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.password_rbtn_3, "field 'mPasswordRbtn3'", com.rey.material.widget.RadioButton.class);
        // The field name differs from the pattern of the other three, but it is bound to
        // password_rbtn_4 all the same.
        target.radioButton4 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.password_rbtn_4, "field 'radioButton4'", com.rey.material.widget.RadioButton.class);
        target.mPasswordRbtnGroup = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.password_rbtn_group, "field 'mPasswordRbtnGroup'", android.widget.LinearLayout.class);
        android.view.View view;
        view = butterknife.internal.Utils.findRequiredView(source, R.id.forget_password_tv, "field 'mForgetPasswordTv' and method 'onViewClicked'");
        target.mForgetPasswordTv = butterknife.internal.Utils.castView(view, R.id.forget_password_tv, "field 'mForgetPasswordTv'", android.widget.TextView.class);
        forgetPasswordView = view;
        // The debouncing listener drops rapid repeated clicks; every clickable view shares
        // onViewClicked, which has to switch on the view id.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onViewClicked(v);
            }
        });
        target.mTitleTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", android.widget.TextView.class);
        target.mBackground = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.background, "field 'mBackground'", android.widget.RelativeLayout.class);
        // The inner assignment puts the found view into view so the next line can store it for
        // unbind.
        target.mChangeThemeIv = butterknife.internal.Utils.castView(view = butterknife.internal.Utils.findRequiredView(source, R.id.change_theme_iv, "field 'mChangeThemeIv' and method 'onViewClicked'"), R.id.change_theme_iv, "field 'mChangeThemeIv'", android.widget.ImageView.class);
        changeThemeView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onViewClicked(v);
            }
        });
        target.mPasswordGroup = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.password_group, "field 'mPasswordGroup'", android.widget.LinearLayout.class);
        target.mFingerprintGroup = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fingerprint_group, "field 'mFingerprintGroup'", android.widget.LinearLayout.class);
        target.mTitleFingerprintTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title_fingerprint_tv, "field 'mTitleFingerprintTv'", android.widget.TextView.class);
        // Only a click method is bound here, with no field on the activity, so this binding keeps
        // the only reference needed to clear the listener.
        gestureUnlockView = view = butterknife.internal.Utils.findRequiredView(source, R.id.gesture_unlock_tv, "method 'onViewClicked'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Reading into a local and nulling the field first makes a repeated call throw instead of
        // clearing twice.
        com.zalvatra.anzenbokusu.mvp.ui.activity.BaseNumberPasswordActivityN target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mNumberKeyboardTlyt = null;
        target.mPasswordRbtn1 = null;
        target.mPasswordRbtn2 = null;
        target.mPasswordRbtn3 = null;
        target.radioButton4 = null;
        target.mPasswordRbtnGroup = null;
        target.mForgetPasswordTv = null;
        target.mTitleTv = null;
        target.mBackground = null;
        target.mChangeThemeIv = null;
        target.mPasswordGroup = null;
        target.mFingerprintGroup = null;
        target.mTitleFingerprintTv = null;

        // The constructor set all three views, so none is null here.
        forgetPasswordView.setOnClickListener(null);
        forgetPasswordView = null;
        changeThemeView.setOnClickListener(null);
        changeThemeView = null;
        gestureUnlockView.setOnClickListener(null);
        gestureUnlockView = null;
    }
}
