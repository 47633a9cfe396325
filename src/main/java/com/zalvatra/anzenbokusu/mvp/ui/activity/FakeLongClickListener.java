/*
 * Hands long presses on to FakeActivity.onLongClick and returns its result, which tells Android
 * whether the press was consumed.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;

class FakeLongClickListener implements View.OnLongClickListener {

    final FakeActivity_ViewBinding binding;

    final FakeActivity activity;

    FakeLongClickListener(FakeActivity_ViewBinding binding, FakeActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        return activity.onLongClick(view);
    }
}
