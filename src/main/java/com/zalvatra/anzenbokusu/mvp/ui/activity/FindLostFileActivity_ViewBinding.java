/*
 * Connects the activity's three option rows to its onViewClicked method. The constructor looks up
 * each required view, keeps a reference to it and installs a debouncing listener that forwards the
 * click. unbind drops the target and detaches all listeners, and it may run only once.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvatra.anzenbokusucal.R;

public class FindLostFileActivity_ViewBinding implements Unbinder {
    private FindLostFileActivity target;
    private View viewAutoGroup;
    private View viewManualGroup;
    private View viewPreventLoseGroup;

    public FindLostFileActivity_ViewBinding(FindLostFileActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source; the description string names
        // the binding in that error.
        view = Utils.findRequiredView(source, R.id.find_lost_file_auto_group, "method " +
                "'onViewClicked'");
        viewAutoGroup = view;
        // DebouncingOnClickListener drops rapid repeated clicks, so a double tap does not start
        // two scans.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.find_lost_file_manual_group, "method " +
                "'onViewClicked'");
        viewManualGroup = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.file_prevent_lose_group, "method " +
                "'onViewClicked'");
        viewPreventLoseGroup = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind fails here because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listeners drops the anonymous classes that hold the activity, so the views
        // no longer keep it alive.
        viewAutoGroup.setOnClickListener(null);
        viewAutoGroup = null;
        viewManualGroup.setOnClickListener(null);
        viewManualGroup = null;
        viewPreventLoseGroup.setOnClickListener(null);
        viewPreventLoseGroup = null;
    }
}
