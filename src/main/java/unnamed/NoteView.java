/*
 * NotePresenter always calls showNotes with the loaded list, then onEmptyDataLoaded when that list
 * is empty.
 */
package unnamed;

import com.zalvatra.anzenbokusu.db.entity.Note;

import java.util.List;

/**
 * The notes list.
 */
public interface NoteView extends VaultViewBase {
    void showNotes(List<Note> notes);

    void onEmptyDataLoaded();
}
