/*
 * Sets up a vault's state directly, without the UI. It stores a number password and a security
 * question before starting the app, writes plain files to shared storage, and hides them as
 * encrypted copies with a FileInfo record saved through VaultRepository. It can also read every
 * account file back, decrypted. hideNotesAndDiary and notesAndDiary go together: the second builds
 * exactly the sorted list that contents() returns after the first, so a test can compare the two
 * with equals.
 */
package com.zalvatra.anzenbokusu;

import android.app.Activity;
import android.os.Environment;

import com.zalvatra.anzenbokusu.db.entity.FileInfo;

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

/** The user's vault, as the other jobs (the lock, hiding files) leave it for the backup jobs. */
final class Vault {

    /**
     * These plaintexts feed both the hidden files and the expected strings in notesAndDiary, so
     * editing one keeps the two sides in step.
     */
    static final byte[] NOTES = "shopping: milk, bread".getBytes(StandardCharsets.UTF_8);
    static final byte[] DIARY = "dear diary, today".getBytes(StandardCharsets.UTF_8);

    private Vault() {
    }

    /** What the lock job leaves behind (a number password and a security question), then the start. */
    static Activity startUnlocked() throws Exception {
        SafeSharedPrefs.putString("number_password", "1234");
        // The security question is stored as JSON with "question" and "answer" keys.
        SafeSharedPrefs.putString("security_question", "{\"question\":\"Pet\",\"answer\":\"Rex\"}");
        return Device.startApp();
    }

    /** A file the user has on the shared storage. */
    static File userFile(String name, byte[] content) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "Documents/" + name);
        // Files.write creates no directories, so the Documents folder is made first.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content);
        return file;
    }

    /**
     * What hiding a file leaves (another job): the file encrypted into the vault's document
     * folder, its record in the database under the box "Documents", the original gone.
     */
    static void hide(File file) {
        // The encrypted name is "e-", a random UUID, "+" and the type code for ".txt"; the UUID
        // keeps two hides of files with the same name from overwriting each other.
        String encryptPath = PathUtils.getTypeDirectory(0) + "/e-" + UUID.randomUUID() + "+"
                + AppUtils.getFileTypeCode(".txt");
        // The completion callback does nothing; the length recorded below is read from the
        // encrypted file on disk after this call returns.
        FileCipher.encryptFile(null, file.getPath(), encryptPath, false, 0, done -> {
        });
        FileInfo info = new FileInfo();
        info.setAccount(AppUtils.getStoredCredential());
        info.setFolderName("Documents");
        info.setOriginName(file.getName());
        info.setOriginPath(file.getPath());
        info.setEncryptPath(encryptPath);
        info.setEncryptName(new File(encryptPath).getName());
        // Type 0 matches the getTypeDirectory(0) folder the encrypted path was built in.
        info.setType(0);
        info.setSuffix(".txt");
        info.setFileLength(new File(encryptPath).length());
        VaultRepository.getInstance().saveFileInfo(info);
        // The original is removed last, after the record is saved; the boolean that delete returns
        // is ignored.
        file.delete();
    }

    /** A vault with the user's notes and diary hidden in it. */
    static void hideNotesAndDiary() throws Exception {
        hide(userFile("notes.txt", NOTES));
        hide(userFile("diary.txt", DIARY));
    }

    /** The vault's files, each decrypted, as "name=content", sorted. */
    static List<String> contents() throws Exception {
        List<String> contents = new ArrayList<>();
        for (FileInfo info : VaultRepository.getInstance().getAccountFiles()) {
            // Each record is decrypted into its own new temp file, so records never share an
            // output file.
            File plain = File.createTempFile("plain", ".txt");
            FileCipher.decryptFile(null, info.getEncryptPath(), plain.getPath(), false, 0, null);
            contents.add(info.getOriginName() + "="
                    + new String(Files.readAllBytes(plain.toPath()), StandardCharsets.UTF_8));
        }
        // Natural order sorts "diary.txt=…" before "notes.txt=…" because 'd' comes before 'n';
        // notesAndDiary lists them in that order.
        contents.sort(null);
        return contents;
    }

    /**
     * The list contents() returns after hideNotesAndDiary, built already in sorted order so a test
     * can check it with equals.
     */
    static List<String> notesAndDiary() {
        List<String> contents = new ArrayList<>();
        contents.add("diary.txt=" + new String(DIARY, StandardCharsets.UTF_8));
        contents.add("notes.txt=" + new String(NOTES, StandardCharsets.UTF_8));
        return contents;
    }
}
