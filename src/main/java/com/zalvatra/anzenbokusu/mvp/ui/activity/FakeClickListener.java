/*
 * Passes a debounced click on to FakeActivity.onViewClicked along with the tapped view, so the
 * activity can branch on which view was pressed.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FakeClickListener extends DebouncingOnClickListener {

    final FakeActivity_ViewBinding binding;

    final FakeActivity activity;

    FakeClickListener(FakeActivity_ViewBinding binding, FakeActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onViewClicked(view);
    }
}
