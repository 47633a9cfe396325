/*
 * Routes a debounced click to LocalAlbumActivity.onClick, which takes no argument, so the handler
 * cannot tell which view was clicked.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LocalAlbumClickListener extends DebouncingOnClickListener {
  final LocalAlbumActivity_ViewBinding binding;

  final LocalAlbumActivity activity;

  LocalAlbumClickListener(LocalAlbumActivity_ViewBinding binding, LocalAlbumActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick();
  }
}
