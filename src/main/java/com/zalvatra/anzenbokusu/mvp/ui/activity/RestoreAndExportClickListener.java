/*
 * Passes clicks that ButterKnife's DebouncingOnClickListener lets through, after it drops rapid
 * repeats, to RestoreAndExportActivity.onViewClicked, which tells the views apart by its argument.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RestoreAndExportClickListener extends DebouncingOnClickListener {
    final RestoreAndExportActivity activity;
    final RestoreAndExportActivity_ViewBinding binding;

    RestoreAndExportClickListener(RestoreAndExportActivity_ViewBinding binding, final RestoreAndExportActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onViewClicked(view);
    }
}
