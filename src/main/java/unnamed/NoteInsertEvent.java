/*
 * Holds the Note reference given at construction; getNote returns that same object.
 */
package unnamed;

import com.zalvatra.anzenbokusu.db.entity.Note;

/**
 * Posted after a new note was stored, with the note.
 */
public class NoteInsertEvent {
    private final Note note;

    public NoteInsertEvent(Note note) {
        this.note = note;
    }

    public Note getNote() {
        return note;
    }
}
