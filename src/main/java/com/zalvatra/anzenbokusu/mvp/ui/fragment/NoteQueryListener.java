/*
 * Filters the note list live as the search text changes. An empty query puts allNotes back in the
 * adapter. Otherwise searchResults is refilled with notes whose content or label contains the
 * text, and shown instead. Submitting only logs.
 */
package com.zalvatra.anzenbokusu.mvp.ui.fragment;

import android.text.TextUtils;

import com.zalvatra.anzenbokusu.db.entity.Note;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import unnamed.Logger;

class NoteQueryListener implements MaterialSearchView.OnQueryTextListener {
    final NoteFragment noteFragment;

    NoteQueryListener(NoteFragment noteFragment) {
        this.noteFragment = noteFragment;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        Logger.debug("newText: " + newText);
        if (TextUtils.isEmpty(newText)) {
            noteFragment.adapter.setNewData(noteFragment.allNotes);
            return false;
        }
        // searchResults is reused across keystrokes, so it is cleared first. Matching is a
        // case-sensitive substring test: "Shop" matches the label "Shopping" but not "shopping".
        noteFragment.searchResults.clear();
        for (Note note : noteFragment.allNotes) {
            // Null entries are skipped. A non-null note needs non-null content and label here, or
            // contains would throw.
            if (note != null && (note.getContent().contains(newText) || note.getLabel().contains(newText))) {
                noteFragment.searchResults.add(note);
            }
        }
        noteFragment.adapter.setNewData(noteFragment.searchResults);
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        Logger.debug("query: " + query);
        return false;
    }
}
