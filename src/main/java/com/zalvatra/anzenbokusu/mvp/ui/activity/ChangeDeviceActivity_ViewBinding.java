/*
 * Wires ChangeDeviceActivity to its layout. The constructor looks up the message TextView and the
 * common button in the given source view and routes button clicks to target.onClick. unbind clears
 * both, so the views no longer reach the activity.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvatra.anzenbokusucal.R;

public class ChangeDeviceActivity_ViewBinding implements Unbinder {
    private ChangeDeviceActivity target;

    private View commonBtnView;

    public ChangeDeviceActivity_ViewBinding(final ChangeDeviceActivity target, View source) {
        this.target = target;

        View view;
        target.mChangeDeviceMsgTv = Utils.findRequiredViewAsType(source, R.id.change_device_msg_tv, "field \'mChangeDeviceMsgTv\'", TextView.class);
        view = Utils.findRequiredView(source, R.id.common_btn, "method \'onClick\'");
        commonBtnView = view;
        // Debouncing drops rapid repeat taps, so onClick is not run twice for one press.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        ChangeDeviceActivity target = this.target;
        // A second call to unbind fails here instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mChangeDeviceMsgTv = null;

        commonBtnView.setOnClickListener(null);
        commonBtnView = null;
    }
}
