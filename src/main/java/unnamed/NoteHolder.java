/*
 * Wraps a single Note, set at construction and exposed through getNote.
 */
package unnamed;

import com.zalvatra.anzenbokusu.db.entity.Note;

public class NoteHolder {

    private Note note;

    public NoteHolder(Note note) {
        this.note = note;
    }

    public Note getNote() {
        return note;
    }
}
