/*
 * Binds the gesture-password activity's views from a layout into its fields and routes clicks on
 * three views to the activity's one onViewClicked handler. Each lookup throws if a required id is
 * missing or has the wrong type, and the description string names the field or method in that
 * error. unbind clears the fields and listeners and can run only once.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatra.anzenbokusucal.R;

public class BaseGesturePasswordActivityN_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private com.zalvatra.anzenbokusu.mvp.ui.activity.BaseGesturePasswordActivityN target;
    /**
     * The three clickable views are kept only so unbind can detach their listeners.
     */
    private android.view.View forgetPasswordView;
    private android.view.View changeThemeView;
    private android.view.View numberUnlockView;

    public BaseGesturePasswordActivityN_ViewBinding(com.zalvatra.anzenbokusu.mvp.ui.activity.BaseGesturePasswordActivityN target, android.view.View source) {
        this.target = target;

        android.view.View view;
        view = Utils.findRequiredView(source, R.id.forget_password_tv, "field 'mForgetPasswordTv' and method 'onViewClicked'");
        target.mForgetPasswordTv = Utils.castView(view, R.id.forget_password_tv, "field 'mForgetPasswordTv'", android.widget.TextView.class);
        forgetPasswordView = view;
        // ButterKnife's debouncing listener suppresses rapid repeated clicks before forwarding the
        // view to the shared handler, which must tell the views apart by id.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onViewClicked(v);
            }
        });
        target.mPatternLockView = Utils.findRequiredViewAsType(source, R.id.pattern_lock_view, "field 'mPatternLockView'", com.andrognito.patternlockview.PatternLockView.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", android.widget.TextView.class);
        target.mBackground = Utils.findRequiredViewAsType(source, R.id.background, "field 'mBackground'", android.widget.RelativeLayout.class);
        // The assignment inside the call stores the found view in view, so the next line can keep
        // it for unbind.
        target.mChangeThemeIv = Utils.castView(view = Utils.findRequiredView(source, R.id.change_theme_iv, "field 'mChangeThemeIv' and method 'onViewClicked'"), R.id.change_theme_iv, "field 'mChangeThemeIv'", android.widget.ImageView.class);
        changeThemeView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onViewClicked(v);
            }
        });
        target.mPasswordGroup = Utils.findRequiredViewAsType(source, R.id.password_group, "field 'mPasswordGroup'", android.widget.LinearLayout.class);
        target.mFingerprintGroup = Utils.findRequiredViewAsType(source, R.id.fingerprint_group, "field 'mFingerprintGroup'", android.widget.LinearLayout.class);
        target.mTitleFingerprintTv = Utils.findRequiredViewAsType(source, R.id.title_fingerprint_tv, "field 'mTitleFingerprintTv'", android.widget.TextView.class);
        // The activity has no field for this view, so this binding holds the only reference used
        // to clear its listener.
        numberUnlockView = view = Utils.findRequiredView(source, R.id.number_unlock_tv, "method 'onViewClicked'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The field is read into a local and nulled before clearing, so any later unbind call
        // throws.
        com.zalvatra.anzenbokusu.mvp.ui.activity.BaseGesturePasswordActivityN target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mForgetPasswordTv = null;
        target.mPatternLockView = null;
        target.mTitleTv = null;
        target.mBackground = null;
        target.mChangeThemeIv = null;
        target.mPasswordGroup = null;
        target.mFingerprintGroup = null;
        target.mTitleFingerprintTv = null;

        // These fields are non-null here because the constructor assigns them.
        forgetPasswordView.setOnClickListener(null);
        forgetPasswordView = null;
        changeThemeView.setOnClickListener(null);
        changeThemeView = null;
        numberUnlockView.setOnClickListener(null);
        numberUnlockView = null;
    }
}
