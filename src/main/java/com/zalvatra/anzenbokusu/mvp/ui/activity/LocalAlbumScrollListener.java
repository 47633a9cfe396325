/*
 * Scroll listener for LocalAlbumActivity's list that shows or hides mFabBtn based on the sign of
 * each vertical scroll step dy.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import androidx.recyclerview.widget.RecyclerView;

class LocalAlbumScrollListener extends RecyclerView.OnScrollListener {
    final LocalAlbumActivity activity;

    LocalAlbumScrollListener(LocalAlbumActivity localAlbumActivity) {
        this.activity = localAlbumActivity;
    }

    // Hide the FAB while scrolling down, show it again when scrolling up.
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Visibility 0 is View.VISIBLE. The button is hidden only while visible and shown only
        // while not, so scroll events do not repeat the call. A dy of 0 changes nothing.
        if (dy > 0 && this.activity.mFabBtn.getVisibility() == 0) {
            this.activity.mFabBtn.hide();
        } else if (dy < 0 && this.activity.mFabBtn.getVisibility() != 0) {
            this.activity.mFabBtn.show();
        }
    }
}
