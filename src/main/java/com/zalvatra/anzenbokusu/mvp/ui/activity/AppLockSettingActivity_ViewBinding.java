/*
 * Injects AppLockSettingActivity's two switches and its mechanism text view into the activity's
 * fields, and routes clicks on three row groups to one onViewClicked(View) handler. The handler
 * receives the clicked group view, which lets it tell the three groups apart. Each group view is
 * stored so unbind can remove its listener. unbind also nulls the injected fields, and calling it
 * a second time throws.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvatra.anzenbokusucal.R;

public class AppLockSettingActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null means the bindings are already gone.
     */
    private AppLockSettingActivity target;

    /**
     * These group views are kept only so unbind can detach their listeners.
     */
    private View appLockMechanismGroup;
    private View appLockFakeGroup;
    private View appLockFakeUnlockGroup;

    public AppLockSettingActivity_ViewBinding(final AppLockSettingActivity target, View source) {
        this.target = target;

        // The local variable view is reused for each group before being copied into that group's
        // field.
        View view;
        // findRequiredViewAsType fails if the id is missing or the view is not the given class.
        // The fields are assigned directly, so they must be visible to this class in the same
        // package.
        target.mAppLockFakeSwitch = Utils.findRequiredViewAsType(source, R.id.app_lock_fake_switch, "field 'mAppLockFakeSwitch'", Switch.class);
        target.mCurrentLockMechanism = Utils.findRequiredViewAsType(source, R.id.current_lock_mechanism, "field 'mCurrentLockMechanism'", TextView.class);
        target.mAppLockFakeUnlockSwitch = Utils.findRequiredViewAsType(source, R.id.app_lock_fake_unlock_switch, "field 'mAppLockFakeUnlockSwitch'", Switch.class);
        view = Utils.findRequiredView(source, R.id.app_lock_mechanism_group, "method 'onViewClicked'");
        appLockMechanismGroup = view;
        // All three listeners call the same method and pass the clicked view p0, which is how the
        // handler learns which group was tapped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.app_lock_fake_group, "method 'onViewClicked'");
        appLockFakeGroup = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.app_lock_fake_unlock_group, "method 'onViewClicked'");
        appLockFakeUnlockGroup = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets this.target be cleared first, so a repeated unbind throws, while the
        // activity's fields stay reachable here to be nulled.
        AppLockSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the injected views drops the activity's references to the old view tree.
        target.mAppLockFakeSwitch = null;
        target.mCurrentLockMechanism = null;
        target.mAppLockFakeUnlockSwitch = null;

        // The anonymous listeners capture target, so removing them stops the group views from
        // keeping the activity reachable.
        appLockMechanismGroup.setOnClickListener(null);
        appLockMechanismGroup = null;
        appLockFakeGroup.setOnClickListener(null);
        appLockFakeGroup = null;
        appLockFakeUnlockGroup.setOnClickListener(null);
        appLockFakeUnlockGroup = null;
    }
}
