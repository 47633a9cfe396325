/*
 * Checks the bin's age limit without waiting: two hidden files' records are changed to look
 * deleted 61 and 59 days ago, then the bin tab is opened. Only the younger file stays listed, on
 * disk and in the repository's count.
 */
package com.zalvatra.anzenbokusu.mvp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalvatra.anzenbokusu.db.entity.FileInfo;
import com.zalvatra.anzenbokusu.mvp.ui.activity.SafeBoxActivity;
import com.zalvatra.anzenbokusucal.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Collections;

import unnamed.VaultRepository;

/** The recycle bin's rule: what was deleted 60 days ago or more goes for good. */
@RunWith(RobolectricTestRunner.class)
public class RecycleBinExpiryTest {

    @Test
    public void aFileKeptInTheBinOverSixtyDaysIsDeletedWhenTheBinOpens() throws Exception {
        VaultHome.unlock();
        File old = VaultHome.hidden("Camp", "old.jpg");
        File recent = VaultHome.hidden("Camp", "recent.jpg");
        // One day is 86,400,000 ms. The long literal makes 61 × day, 5,270,400,000, a long value,
        // which would overflow an int.
        long day = 24 * 60 * 60 * 1000L;
        // 61 and 59 days lie one day on each side of the limit, so the time the test itself takes
        // cannot move either file across it.
        deletedDaysAgo("old.jpg", 61 * day);
        deletedDaysAgo("recent.jpg", 59 * day);
        SafeBoxActivity vault = VaultHome.open();

        VaultHome.tab(vault, R.id.tab_recycler_bin);

        assertEquals(Collections.singletonList("recent.jpg"), VaultHome.texts(VaultHome.list(vault), R.id.file_name_tv));
        assertFalse(old.exists());
        assertTrue(recent.exists());
        assertEquals(1, VaultRepository.getInstance().countRecyclerBinFiles());
    }

    /** The file as a delete from its box left it in the bin, that long ago. */
    private static void deletedDaysAgo(String name, long age) {
        for (FileInfo file : VaultRepository.getInstance().getAccountFiles()) {
            if (!name.equals(file.getOriginName())) continue;
            file.setFromFolderName(file.getFolderName());
            file.setFolderName("recycler_bin");
            file.setDeleteTime(System.currentTimeMillis() - age);
            VaultRepository.getInstance().updateFileInfo(file);
        }
    }
}
