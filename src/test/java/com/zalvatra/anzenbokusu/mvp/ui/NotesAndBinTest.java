/*
 * Robolectric tests of the notes tab and the recycle bin, acted out through VaultHome. The first
 * test writes notes in AddNoteActivity, edits one, filters with the search bar and deletes one
 * through a long-press selection. It also checks that an all-empty note is not kept, and that
 * saving and then leaving with changes updates the note instead of storing a second one. The
 * second test hides two files in a box and deletes the box so they land in the bin. It restores
 * one to its box, deletes the other for good, and checks the files on disk and the repository.
 */
package com.zalvatra.anzenbokusu.mvp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvatra.anzenbokusu.db.entity.FileInfo;
import com.zalvatra.anzenbokusu.db.entity.SafeBox;
import com.zalvatra.anzenbokusu.mvp.ui.activity.AddNoteActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.SafeBoxActivity;
import com.zalvatra.anzenbokusucal.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;


import unnamed.VaultRepository;

@RunWith(RobolectricTestRunner.class)
public class NotesAndBinTest {

    @Test
    public void notesAreWrittenEditedSearchedAndDeletedAndAnEmptyNoteIsDropped() throws Exception {
        SafeBoxActivity vault = VaultHome.open();
        VaultHome.tab(vault, R.id.tab_note);
        RecyclerView notes = VaultHome.list(vault);

        write(vault, "Shopping", "milk and bread");
        write(vault, "Trip", "pack the tent");
        // Newest first: "Trip" was written after "Shopping", so it is at position 0.
        assertEquals(Arrays.asList("pack the tent", "milk and bread"), VaultHome.texts(notes, R.id.content_tv));

        // Row 1 is the Shopping note; after the edit it moves to the top, so the list is ordered
        // by last change, not by creation.
        VaultHome.row(notes, 1).performClick();
        Activity editor = VaultHome.next(vault);
        ((EditText) editor.findViewById(R.id.content_et)).setText("milk, bread and eggs");
        VaultHome.menu(editor, R.id.done);
        VaultHome.closed(editor);
        assertEquals(Arrays.asList("milk, bread and eggs", "pack the tent"), VaultHome.texts(notes, R.id.content_tv));

        // The filter keeps only notes containing "tent"; the back press afterwards closes the
        // search and brings back the full list.
        VaultHome.menu(vault, R.id.action_search);
        VaultHome.search(vault).setText("tent");
        VaultHome.idle();
        assertEquals(Collections.singletonList("pack the tent"), VaultHome.texts(notes, R.id.content_tv));
        vault.onBackPressed();
        VaultHome.idle();

        // With the full list back, row 1 is "pack the tent"; the long press selects it for
        // delete_note, and the dialog confirms.
        VaultHome.row(notes, 1).performLongClick();
        VaultHome.idle();
        VaultHome.menu(vault, R.id.delete_note);
        VaultHome.sure();
        assertEquals(Collections.singletonList("milk, bread and eggs"), VaultHome.texts(notes, R.id.content_tv));

        // An empty label with empty content: neither the list nor the repository gains a note, so
        // done drops it.
        write(vault, "", "");
        assertEquals(Collections.singletonList("milk, bread and eggs"), VaultHome.texts(notes, R.id.content_tv));
        assertEquals(1, VaultRepository.getInstance().getNotes().size());

        // A note saved, then changed and kept on leaving, is stored once.
        vault.findViewById(R.id.fab_btn).performClick();
        Activity kept = VaultHome.next(vault);
        EditText content = kept.findViewById(R.id.content_et);
        content.setText("pack the tent");
        // save stores the note and keeps the editor open, so the text typed after it is an unsaved
        // change.
        VaultHome.menu(kept, R.id.save);
        content.setText("pack the tent and the stove");
        // Back is sent as a key event; a dialog is expected to ask about keeping the change, and
        // the positive answer keeps it.
        kept.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        VaultHome.sure();
        VaultHome.closed(kept);
        // Two notes are stored: the one left earlier and this one, stored once despite being saved
        // and then kept again.
        assertEquals(2, VaultRepository.getInstance().getNotes().size());
    }

    /** Taps the add button, types the note and taps done. */
    private static void write(SafeBoxActivity vault, String label, String content) throws Exception {
        vault.findViewById(R.id.fab_btn).performClick();
        Activity editor = VaultHome.next(vault);
        assertTrue(editor instanceof AddNoteActivity);
        ((EditText) editor.findViewById(R.id.label_et)).setText(label);
        ((EditText) editor.findViewById(R.id.content_et)).setText(content);
        VaultHome.menu(editor, R.id.done);
        VaultHome.closed(editor);
    }

    @Test
    public void filesOfADeletedBoxGoToTheBinOneIsRestoredToItsBoxAnotherDeletedForGood() throws Exception {
        // unlock comes first because it sets the external storage directory that hidden writes the
        // encrypted files into.
        VaultHome.unlock();
        File beach = VaultHome.hidden("Trips", "beach.jpg");
        File tent = VaultHome.hidden("Trips", "tent.jpg");
        SafeBoxActivity vault = VaultHome.open();
        RecyclerView boxes = VaultHome.list(vault);
        // A box's label carries its file count, "Trips (2)"; if it is missing, indexOf gives -1
        // and row fails with "no row -1".
        int trips = VaultHome.texts(boxes, R.id.folder_name_tv).indexOf("Trips (2)");

        VaultHome.row(boxes, trips).performLongClick();
        // Delete is picked by its string-resource text from the dialog's list, then confirmed by
        // the second dialog.
        VaultHome.item(vault.getString(R.string.delete));
        VaultHome.sure();
        VaultHome.tab(vault, R.id.tab_recycler_bin);
        RecyclerView bin = VaultHome.list(vault);
        List<String> inBin = VaultHome.texts(bin, R.id.file_name_tv);
        assertEquals(2, inBin.size());
        assertTrue(inBin.containsAll(Arrays.asList("beach.jpg", "tent.jpg")));

        // edit turns on selection; clicking beach selects it, and restore sends it back to the box
        // it came from.
        VaultHome.menu(vault, R.id.edit);
        VaultHome.row(bin, inBin.indexOf("beach.jpg")).performClick();
        VaultHome.menu(vault, R.id.restore);
        assertEquals(Collections.singletonList("tent.jpg"), VaultHome.texts(bin, R.id.file_name_tv));
        VaultHome.tab(vault, R.id.tab_safe_box);
        // The box exists again and counts only the restored file.
        assertTrue(VaultHome.texts(boxes, R.id.folder_name_tv).contains("Trips (1)"));

        VaultHome.tab(vault, R.id.tab_recycler_bin);
        VaultHome.menu(vault, R.id.edit);
        // Only tent is left, at row 0.
        VaultHome.row(bin, 0).performClick();
        VaultHome.menu(vault, R.id.delete);
        VaultHome.sure();
        assertEquals(Collections.emptyList(), VaultHome.texts(bin, R.id.file_name_tv));
        // Deleting for good removes the encrypted file from disk; the restored beach keeps its
        // file.
        assertFalse(tent.exists());
        assertTrue(beach.exists());
        SafeBox box = VaultRepository.getInstance().findSafeBoxByFolder("Trips");
        assertEquals(Collections.singletonList("beach.jpg"), names(VaultRepository.getInstance().getFilesInBox(box)));
        assertEquals(0, VaultRepository.getInstance().countRecyclerBinFiles());
    }

    /**
     * Origin names in the order the repository returns the records.
     */
    private static List<String> names(List<FileInfo> files) {
        List<String> names = new ArrayList<>();
        for (FileInfo file : files) names.add(file.getOriginName());
        return names;
    }
}
