/*
 * Runs the backup screens as a user would: each test starts from a wiped Device and usually an
 * unlocked vault holding two hidden files from Vault. It taps through a screen and its confirming
 * dialogs, then waits for the background work to show a result. Taps and screen starts go through
 * Host.follow, so any screen started along the way is brought up too. Results are read from dialog
 * titles, visible text and files on external storage. The migration test talks to a second process
 * started through OldDevice, at the address it shows.
 */
package com.zalvatra.anzenbokusu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zalvatra.anzenbokusu.db.entity.FileInfo;
import com.zalvatra.anzenbokusu.mvp.ui.activity.BackupActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.FindLostFileActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.MigrationToActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.RestoreAndExportActivity;
import com.zalvatra.anzenbokusucal.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AppUtils;
import unnamed.VaultRepository;

@RunWith(RobolectricTestRunner.class)
public class BackupTest {

    @Before
    public void newDevice() throws Exception {
        // Clears whatever the previous test left, so every test starts as if on a new device.
        Device.wipe();
    }

    private static Activity open(Class<?> screen) throws Exception {
        // Starts the screen through Host.follow and returns the activity it comes back with.
        return Host.follow(new Intent(RuntimeEnvironment.getApplication(), screen), 500);
    }

    private static void click(View view) throws Exception {
        view.performClick();
        // Host.follow is called with no intent after the click, so whatever the click set going is
        // handled before the next step.
        Host.follow(null, 500);
    }

    private static AlertDialog dialog() {
        // Cast to the AppCompat dialog. The restore-all destination dialog is a platform
        // AlertDialog and is read separately below.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void confirm() throws Exception {
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The title of the dialog in front; "" for one without a title of its own. */
    private static String dialogTitle() {
        // AppCompat puts a dialog's title in alertTitle; a dialog without that view gives "".
        TextView title = ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle);
        return title == null ? "" : title.getText().toString();
    }

    /** The title of the backup's progress dialog. */
    private static String progressTitle() {
        // The progress dialog uses its own layout, so its title lives in title_tv rather than the
        // AppCompat title view.
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.title_tv);
        return title == null ? "" : title.getText().toString();
    }

    private static boolean shows(View view, String text) {
        // A depth-first search for a TextView with exactly this text. isShown also requires every
        // ancestor to be visible, so text inside a hidden view does not count.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static File lostFileRestoreFolder() {
        return new File(Environment.getExternalStorageDirectory(), "PrivacySafe/LostFileRestore");
    }

    @Test
    public void aBackupRestoredIntoAnEmptiedVaultBringsBothFilesBack() throws Exception {
        Vault.startUnlocked();
        Vault.hideNotesAndDiary();

        Activity backup = open(BackupActivity.class);
        click(backup.findViewById(R.id.backup_group));
        // The confirm dialog's positive button starts the backup. waitUntil polls until the
        // progress title becomes the success text, and the assert repeats the check so a timeout
        // fails right here.
        confirm();
        String backedUp = backup.getString(R.string.backup_success);
        Device.waitUntil(() -> backedUp.equals(progressTitle()));
        assertEquals(backedUp, progressTitle());

        // The user empties the vault (deleting files is another job).
        for (FileInfo info : VaultRepository.getInstance().getAccountFiles()) {
            // Both the encrypted file and its record are removed, which brings the vault's
            // contents down to zero.
            new File(info.getEncryptPath()).delete();
            VaultRepository.getInstance().deleteFileInfo(info.getId());
        }
        assertEquals(0, Vault.contents().size());

        click(backup.findViewById(R.id.restore_backup_group));
        confirm();
        String restored = backup.getString(R.string.restore_backup_success);
        Device.waitUntil(() -> restored.equals(progressTitle()));
        assertEquals(restored, progressTitle());
        // The restore's OK ends the process and starts the app again, on the restored vault.
        Device.endProcess();
        // Starting unlocked again after the process ends reads the vault afresh from what the
        // restore left behind.
        Vault.startUnlocked();

        assertEquals(Vault.notesAndDiary(), Vault.contents());
    }

    @Test
    public void restoreAllPutsEveryFileBackWhereItWas() throws Exception {
        Vault.startUnlocked();
        Vault.hideNotesAndDiary();

        Activity restore = open(RestoreAndExportActivity.class);
        click(restore.findViewById(R.id.file_restore_group));
        confirm();
        // Where to: the files' own folder is offered first.
        click(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        File documents = new File(Environment.getExternalStorageDirectory(), "Documents");
        // Records leave the vault as files are restored, so an empty record list marks the end of
        // the restore.
        Device.waitUntil(() -> VaultRepository.getInstance().getAccountFiles().isEmpty());

        assertArrayEquals(Vault.NOTES, Files.readAllBytes(new File(documents, "notes.txt").toPath()));
        assertArrayEquals(Vault.DIARY, Files.readAllBytes(new File(documents, "diary.txt").toPath()));
        assertEquals(0, VaultRepository.getInstance().getAccountFiles().size());
    }

    /**
     * The old phone is another process of this program (OldDevice), on this machine: it shows its
     * address, which the user types on the new phone.
     */
    @Test
    public void theNewDeviceReceivesBothFilesAndTheirRecordsFromTheOldOne() throws Exception {
        try (OldDevice.Running oldDevice = OldDevice.start()) {
            // The address is the first group of four dot-separated numbers in the text the old
            // device shows.
            Matcher address = Pattern.compile("\\d+\\.\\d+\\.\\d+\\.\\d+").matcher(oldDevice.shownAddress());
            assertTrue(address.find());

            Vault.startUnlocked();
            Activity newDevice = open(MigrationToActivity.class);
            ((EditText) newDevice.findViewById(R.id.ip_et)).setText(address.group());
            click(newDevice.findViewById(R.id.start_btn));
            View done = newDevice.findViewById(R.id.done_view);
            Device.waitUntil(() -> done.getVisibility() == View.VISIBLE);

            assertEquals(View.VISIBLE, done.getVisibility());
            assertEquals(Vault.notesAndDiary(), Vault.contents());
            // The Documents folder the files came from also exists as a vault folder on the new
            // device.
            assertNotNull(VaultRepository.getInstance().findSafeBoxByFolder("Documents"));
            assertEquals(0, oldDevice.exitCode());
        }
    }

    @Test
    public void aFileWhoseRecordIsLostIsFoundAndRetrieved() throws Exception {
        Vault.startUnlocked();
        Vault.hideNotesAndDiary();
        // The database loses the diary's record; its encrypted file stays in the vault.
        FileInfo lost = VaultRepository.getInstance().getAccountFiles().get(1);
        VaultRepository.getInstance().deleteFileInfo(lost.getId());

        Activity find = open(FindLostFileActivity.class);
        click(find.findViewById(R.id.find_lost_file_auto_group));
        // retrieved_files is formatted with 1, the number of files the search should report.
        String retrievedOne = find.getString(R.string.retrieved_files, 1);
        Device.waitUntil(() -> retrievedOne.equals(dialogTitle()));

        assertEquals(retrievedOne, dialogTitle());
        // The one recovered file is written out into LostFileRestore, and its bytes match the
        // diary.
        File[] retrieved = lostFileRestoreFolder().listFiles();
        assertEquals(1, retrieved.length);
        assertArrayEquals(Vault.DIARY, Files.readAllBytes(retrieved[0].toPath()));
    }

    @Test
    public void inAVaultOfMoreThanAThousandFilesNoRecordedFileCountsAsLost() throws Exception {
        Vault.startUnlocked();
        Vault.hideNotesAndDiary();
        List<FileInfo> more = new ArrayList<>();
        // A thousand extra records in the same account and folder, each with a fresh random
        // encrypted name, bring the total to 1002. They are inserted in one transaction.
        for (int i = 0; i < 1000; i++) {
            FileInfo info = new FileInfo();
            info.setAccount(AppUtils.getStoredCredential());
            info.setFolderName("Documents");
            info.setEncryptName("e-" + UUID.randomUUID() + "+0");
            more.add(info);
        }
        VaultRepository.getInstance().getDaoSession().getFileInfoDao().insertInTx(more);

        Activity find = open(FindLostFileActivity.class);
        click(find.findViewById(R.id.find_lost_file_auto_group));
        String nothingLost = find.getString(R.string.encrypt_file_no_exist);
        // When nothing is lost, the result is text on the screen rather than a dialog, and no
        // restore folder is created.
        Device.waitUntil(() -> shows(find.getWindow().getDecorView(), nothingLost));

        assertTrue(shows(find.getWindow().getDecorView(), nothingLost));
        assertFalse(lostFileRestoreFolder().exists());
    }

    @Test
    public void theFileLossPageTellsWhereTheVaultKeepsItsFiles() throws Exception {
        Vault.startUnlocked();
        Activity find = open(FindLostFileActivity.class);
        find.findViewById(R.id.file_prevent_lose_group).performClick();
        // The explanation page is taken from the find screen's started queue and brought up
        // through Host.
        Activity page = Host.follow(shadowOf(find).getNextStartedActivity(), 500);

        assertTrue(shows(page.getWindow().getDecorView(), page.getString(R.string.encrypt_file_storage_path_explanation)));
        click(page.findViewById(R.id.common_btn));
        // The page's button closes it.
        assertTrue(page.isFinishing());
    }
}
