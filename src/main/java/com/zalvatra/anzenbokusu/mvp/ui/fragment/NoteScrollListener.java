/*
 * Hides the note screen's floating action button while the list scrolls down and shows it on
 * upward scroll. It does nothing in select mode and does not show the button while the search view
 * is open.
 */
package com.zalvatra.anzenbokusu.mvp.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

class NoteScrollListener extends RecyclerView.OnScrollListener {
    final NoteFragment noteFragment;

    NoteScrollListener(NoteFragment noteFragment) {
        this.noteFragment = noteFragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (noteFragment.selectMode) return;
        // A positive dy means the user scrolled toward later items. The visibility test keeps hide
        // and show from being called again on every scroll event.
        if (dy > 0 && noteFragment.mFabBtn.getVisibility() == View.VISIBLE) {
            noteFragment.mFabBtn.hide();
        } else if (dy < 0 && noteFragment.mFabBtn.getVisibility() != View.VISIBLE) {
            if (noteFragment.searchView.isSearchOpen()) return;
            noteFragment.mFabBtn.show();
        }
    }
}
