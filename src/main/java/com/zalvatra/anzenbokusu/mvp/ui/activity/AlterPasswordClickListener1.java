/*
 * One of four alike listeners for AlterPasswordActivity. After DebouncingOnClickListener has
 * filtered out rapid repeat clicks, it hands the clicked view to onViewClicked, and the activity
 * branches on which view it was.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AlterPasswordClickListener1 extends DebouncingOnClickListener {
    final AlterPasswordActivity_ViewBinding binding;
    final AlterPasswordActivity activity;

    AlterPasswordClickListener1(AlterPasswordActivity_ViewBinding alterPasswordActivity_viewBinding, AlterPasswordActivity target) {
        binding = alterPasswordActivity_viewBinding;
        activity = target;
    }

    @Override
    public void doClick(View view) {
        activity.onViewClicked(view);
    }
}
