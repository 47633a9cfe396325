/*
 * Forwards a debounced click to HideAppIconActivity.onViewClicked together with the tapped view,
 * letting the activity branch on which control was pressed.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HideAppIconClickListener extends DebouncingOnClickListener {

    final HideAppIconActivity_ViewBinding binding;

    final HideAppIconActivity activity;

    HideAppIconClickListener(HideAppIconActivity_ViewBinding binding, HideAppIconActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onViewClicked(view);
    }
}
