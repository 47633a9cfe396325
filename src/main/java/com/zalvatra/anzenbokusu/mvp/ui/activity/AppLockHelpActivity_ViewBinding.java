/*
 * Connects AppLockHelpActivity's common_btn to its onClick method and undoes that connection on
 * unbind. The constructor must run first, and unbind may run only once.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvatra.anzenbokusucal.R;

public class AppLockHelpActivity_ViewBinding implements Unbinder {

    /** Target object of the class to be bound to. */
    private AppLockHelpActivity target;

    /** View binding for the method onClick button with id common_btn. */
    private View commonBtn;

    /**
     * findRequiredView fails if common_btn is absent from source, and the quoted text names the
     * bound method in that error. The view is kept so unbind can detach the listener.
     */
    public AppLockHelpActivity_ViewBinding(final AppLockHelpActivity target, View source) {
        this.target = target;
        commonBtn = Utils.findRequiredView(source, R.id.common_btn, "method 'onClick'");
        // ButterKnife's debouncing listener ignores rapid repeat clicks, so onClick is not run
        // twice for a double tap.
        commonBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing target first makes a second unbind throw rather than call into the already
        // nulled commonBtn.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        commonBtn.setOnClickListener(null);
        commonBtn = null;
    }
}
