/*
 * Hides the fragment's floating action button while the list scrolls down and shows it again on an
 * upward scroll, except while the search view is open.
 */
package com.zalvatra.anzenbokusu.mvp.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

class FabScrollListener extends RecyclerView.OnScrollListener {
    final AppHideSortModeFragment fragment;

    FabScrollListener(AppHideSortModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // dy is the vertical scroll delta, positive when scrolling down; the visibility checks
        // keep hide and show from being called again when the button is already in that state.
        if (dy > 0 && fragment.mFabBtn.getVisibility() == View.VISIBLE) {
            fragment.mFabBtn.hide();
        } else if ( dy < 0 && fragment.mFabBtn.getVisibility() != View.VISIBLE) {
            if (fragment.mSearchView.isSearchOpen()) {
                // No need to show the fab, because searchview is opened
                return;
            }
            fragment.mFabBtn.show();
        }
    }
}
