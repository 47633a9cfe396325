package com.zalvatra.anzenbokusu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zalvatra.anzenbokusu.db.entity.FileInfo;
import com.zalvatra.anzenbokusu.mvp.ui.activity.BackupActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.FindLostFileActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.RestoreAndExportActivity;
import com.zalvatra.anzenbokusucal.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import unnamed.AppUtils;
import unnamed.FileCipher;
import unnamed.PathUtils;
import unnamed.SafeSharedPrefs;
import unnamed.VaultRepository;

@RunWith(RobolectricTestRunner.class)
public class BackupTest {

    private static final byte[] NOTES = "shopping: milk, bread".getBytes(StandardCharsets.UTF_8);
    private static final byte[] DIARY = "dear diary, today".getBytes(StandardCharsets.UTF_8);

    @Before
    public void newDevice() throws Exception {
        Device.wipe();
    }

    /** What the lock job leaves behind: a number password and a security question. */
    private static Activity startUnlockedVault() throws Exception {
        SafeSharedPrefs.putString("number_password", "1234");
        SafeSharedPrefs.putString("security_question", "{\"question\":\"Pet\",\"answer\":\"Rex\"}");
        return Device.startApp();
    }

    private static Activity open(Class<?> screen) throws Exception {
        return Host.follow(new Intent(RuntimeEnvironment.getApplication(), screen), 500);
    }

    private static void click(View view) throws Exception {
        view.performClick();
        Host.follow(null, 500);
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String title(AlertDialog progress) {
        return ((TextView) progress.findViewById(R.id.title_tv)).getText().toString();
    }

    private static boolean shows(View view, String text) {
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

    private static String dialogTitle() {
        return ((TextView) dialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    private static void confirm() throws Exception {
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** A file the user has on the shared storage. */
    private static File userFile(String name, byte[] content) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "Documents/" + name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content);
        return file;
    }

    /**
     * What hiding a file leaves (another job): the file encrypted into the vault's document
     * folder, its record in the database, the original gone.
     */
    private static void hide(File file) {
        String encryptPath = PathUtils.getTypeDirectory(0) + "/e-" + UUID.randomUUID() + "+"
                + AppUtils.getFileTypeCode(".txt");
        FileCipher.encryptFile(null, file.getPath(), encryptPath, false, 0, done -> {
        });
        FileInfo info = new FileInfo();
        info.setAccount(AppUtils.getStoredCredential());
        info.setFolderName("Documents");
        info.setOriginName(file.getName());
        info.setOriginPath(file.getPath());
        info.setEncryptPath(encryptPath);
        info.setEncryptName(new File(encryptPath).getName());
        info.setType(0);
        info.setSuffix(".txt");
        info.setFileLength(new File(encryptPath).length());
        VaultRepository.getInstance().saveFileInfo(info);
        file.delete();
    }

    /** The vault's files, each decrypted, by original name. */
    private static List<String> vaultContents() throws Exception {
        List<String> contents = new ArrayList<>();
        for (FileInfo info : VaultRepository.getInstance().getAccountFiles()) {
            File plain = File.createTempFile("plain", ".txt");
            FileCipher.decryptFile(null, info.getEncryptPath(), plain.getPath(), false, 0, null);
            contents.add(info.getOriginName() + "=" + new String(Files.readAllBytes(plain.toPath()), StandardCharsets.UTF_8));
        }
        contents.sort(null);
        return contents;
    }

    @Test
    public void aBackupRestoredIntoAnEmptiedVaultBringsBothFilesBack() throws Exception {
        startUnlockedVault();
        hide(userFile("notes.txt", NOTES));
        hide(userFile("diary.txt", DIARY));
        List<String> hidden = vaultContents();
        assertEquals(2, hidden.size());

        Activity backup = open(BackupActivity.class);
        click(backup.findViewById(R.id.backup_group));
        confirm();
        assertEquals(backup.getString(R.string.backup_success), title(dialog()));

        // The user empties the vault (deleting files is another job).
        for (FileInfo info : VaultRepository.getInstance().getAccountFiles()) {
            new File(info.getEncryptPath()).delete();
            VaultRepository.getInstance().deleteFileInfo(info.getId());
        }
        assertEquals(0, vaultContents().size());

        click(backup.findViewById(R.id.restore_backup_group));
        confirm();
        assertEquals(backup.getString(R.string.restore_backup_success), title(dialog()));
        // The restore's OK restarts the app, so that it opens the restored vault.
        Device.endProcess();
        startUnlockedVault();

        assertEquals(hidden, vaultContents());
    }

    @Test
    public void restoreAllPutsEveryFileBackWhereItWas() throws Exception {
        startUnlockedVault();
        File notes = userFile("notes.txt", NOTES);
        File diary = userFile("diary.txt", DIARY);
        hide(notes);
        hide(diary);

        Activity restore = open(RestoreAndExportActivity.class);
        click(restore.findViewById(R.id.file_restore_group));
        confirm();
        // Where to: the files' own folder is offered first.
        click(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Host.follow(null, 1000);

        assertArrayEquals(NOTES, Files.readAllBytes(notes.toPath()));
        assertArrayEquals(DIARY, Files.readAllBytes(diary.toPath()));
        assertEquals(0, VaultRepository.getInstance().getAccountFiles().size());
    }

    @Test
    public void aFileWhoseRecordIsLostIsFoundAndRetrieved() throws Exception {
        startUnlockedVault();
        hide(userFile("notes.txt", NOTES));
        hide(userFile("diary.txt", DIARY));
        // The database loses the diary's record; its encrypted file stays in the vault.
        FileInfo lost = VaultRepository.getInstance().getAccountFiles().get(1);
        VaultRepository.getInstance().deleteFileInfo(lost.getId());

        Activity find = open(FindLostFileActivity.class);
        click(find.findViewById(R.id.find_lost_file_auto_group));
        Host.follow(null, 1000);

        assertEquals(find.getString(R.string.retrieved_files, 1), dialogTitle());
        File[] retrieved = new File(Environment.getExternalStorageDirectory(), "PrivacySafe/LostFileRestore").listFiles();
        assertEquals(1, retrieved.length);
        assertArrayEquals(DIARY, Files.readAllBytes(retrieved[0].toPath()));
    }

    @Test
    public void inAVaultOfMoreThanAThousandFilesNoRecordedFileCountsAsLost() throws Exception {
        startUnlockedVault();
        hide(userFile("notes.txt", NOTES));
        hide(userFile("diary.txt", DIARY));
        List<FileInfo> more = new ArrayList<>();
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
        Host.follow(null, 1000);

        assertTrue(shows(find.getWindow().getDecorView(), find.getString(R.string.encrypt_file_no_exist)));
        assertFalse(new File(Environment.getExternalStorageDirectory(), "PrivacySafe/LostFileRestore").exists());
    }
}
