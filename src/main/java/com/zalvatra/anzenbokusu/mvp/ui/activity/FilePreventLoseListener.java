package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FilePreventLoseListener extends DebouncingOnClickListener {
    final FilePreventLoseActivity_ViewBinding binding;
    final FilePreventLoseActivity target;

    FilePreventLoseListener(FilePreventLoseActivity_ViewBinding binding, FilePreventLoseActivity filePreventLoseActivity) {
        this.binding = binding;
        this.target = filePreventLoseActivity;
    }

    @Override
    public void doClick(View view) {
        // The clicked view is passed on, so onClick can tell the bound views apart.
        this.target.onClick(view);
    }
}
