/*
 * Exercises the vault's box list under Robolectric by opening SafeBoxActivity and reading its
 * recycler_view rows through their folder_name_tv labels after each step. The first test creates a
 * box through the menu dialog and renames it through the long-click menu. It then reorders the box
 * on the SortSafeBoxActivity screen, deletes it, and confirms the repository no longer knows its
 * name. The second test types a query into the search field and checks that the list is filtered.
 * Both tests depend on VaultHome helpers for menus, dialogs, rows and letting queued work run
 * before rows are read.
 */
package com.zalvatra.anzenbokusu.mvp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvatra.anzenbokusu.mvp.ui.activity.SafeBoxActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.SortSafeBoxActivity;
import com.zalvatra.anzenbokusucal.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import unnamed.VaultRepository;

@RunWith(RobolectricTestRunner.class)
public class VaultTest {

    @Test
    public void aNewBoxIsCreatedRenamedSortedAndDeletedAndAnEmptyNameIsRefused() throws Exception {
        SafeBoxActivity vault = VaultHome.open();
        RecyclerView boxes = vault.findViewById(R.id.recycler_view);
        // The default boxes of a first run.
        assertEquals(Arrays.asList("My picture (0)", "My video (0)", "My file (0)"),
                VaultHome.texts(boxes, R.id.folder_name_tv));

        VaultHome.menu(vault, R.id.new_folder);
        EditText name = VaultHome.dialog().findViewById(R.id.new_folder_et);
        // Confirming while the name field is empty must put the input_folder_name error on the
        // field and leave the dialog open, so no box is added.
        VaultHome.sure();
        assertEquals(vault.getString(R.string.input_folder_name), String.valueOf(name.getError()));
        assertTrue(VaultHome.dialog().isShowing());
        name.setText("Trips");
        // A non-empty name closes the dialog and appends the box after the three defaults with a
        // count of 0, since it holds no files.
        VaultHome.sure();
        assertFalse(VaultHome.dialog_isShowing());
        assertEquals(Arrays.asList("My picture (0)", "My video (0)", "My file (0)", "Trips (0)"),
                VaultHome.texts(boxes, R.id.folder_name_tv));

        // Row 3 is the new box, the fourth after My picture, My video and My file.
        VaultHome.row(boxes, 3).performLongClick();
        VaultHome.item(vault.getString(R.string.rename));
        name = VaultHome.dialog().findViewById(R.id.new_folder_et);
        name.setText("Trips 2025");
        VaultHome.sure();
        assertEquals("Trips 2025 (0)", VaultHome.texts(boxes, R.id.folder_name_tv).get(3));

        VaultHome.menu(vault, R.id.sort);
        Activity sort = VaultHome.next(vault);
        assertTrue(sort instanceof SortSafeBoxActivity);
        // The sort screen's list shows names without file counts, and it is read only after idling
        // lets it bind.
        VaultHome.idle();
        RecyclerView rows = sort.findViewById(R.id.recycler_view);
        assertEquals(Arrays.asList("My picture", "My video", "My file", "Trips 2025"),
                VaultHome.texts(rows, R.id.folder_name_tv));
        // Dragging row 3 to position 1 puts the box between My picture and My video; the vault
        // list shows that order only once the sort screen has closed.
        VaultHome.drag(rows, 3, 1);
        sort.finish();
        VaultHome.closed(sort);
        assertEquals(Arrays.asList("My picture (0)", "Trips 2025 (0)", "My video (0)", "My file (0)"),
                VaultHome.texts(boxes, R.id.folder_name_tv));

        // After the sort the renamed box sits at row 1, so this long-click targets it.
        VaultHome.row(boxes, 1).performLongClick();
        VaultHome.item(vault.getString(R.string.delete));
        VaultHome.sure();
        assertEquals(Arrays.asList("My picture (0)", "My video (0)", "My file (0)"),
                VaultHome.texts(boxes, R.id.folder_name_tv));
        // The name must also be gone from the repository, not only from the list.
        assertFalse(VaultRepository.getInstance().hasFolderName("Trips 2025"));
    }

    @Test
    public void theSearchShowsTheBoxesWhoseNameHoldsTheQuery() throws Exception {
        SafeBoxActivity vault = VaultHome.open();
        RecyclerView boxes = vault.findViewById(R.id.recycler_view);

        VaultHome.menu(vault, R.id.action_search);
        VaultHome.search(vault).setText("vid");
        // Idling lets the filter run; only My video contains "vid", so the list shrinks to that
        // one row.
        VaultHome.idle();

        assertEquals(Arrays.asList("My video (0)"), VaultHome.texts(boxes, R.id.folder_name_tv));
    }
}
