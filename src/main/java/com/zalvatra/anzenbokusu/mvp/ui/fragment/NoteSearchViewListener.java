/*
 * Keeps the note screen's floating action button hidden while the search view is open and shows it
 * again on close. Closing also restores the full note list unless the adapter already holds as
 * many items as allNotes.
 */
package com.zalvatra.anzenbokusu.mvp.ui.fragment;

import com.miguelcatalan.materialsearchview.MaterialSearchView;

import unnamed.Logger;

class NoteSearchViewListener implements MaterialSearchView.SearchViewListener {
    final NoteFragment noteFragment;

    NoteSearchViewListener(NoteFragment noteFragment) {
        this.noteFragment = noteFragment;
    }

    @Override
    public void onSearchViewShown() {
        Logger.trace();
        noteFragment.mFabBtn.hide();
    }

    @Override
    public void onSearchViewClosed() {
        Logger.trace();
        noteFragment.mFabBtn.show();
        // Only sizes are compared: an equal count is taken to mean the full list is already shown,
        // so setNewData is skipped.
        if (noteFragment.adapter.getData().size() == noteFragment.allNotes.size()) return;
        noteFragment.adapter.setNewData(noteFragment.allNotes);
    }
}
