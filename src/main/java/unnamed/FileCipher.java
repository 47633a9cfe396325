/*
 * Encrypts and decrypts files and short strings with AES/CBC/PKCS5Padding, taking both the key and
 * the IV from DbPassword.getKey(); when totalCount is nonzero the file methods copy bytes
 * unchanged instead. encryptFile and decryptFile stream the source in 8 KB chunks, report each
 * chunk's size to a ProgressListener, and check a static cancelled flag between chunks. Both reset
 * that flag on entry, so setCancelled(true) only stops a transfer that is already running. On
 * cancel the partial output is deleted and false is returned, and a missing source posts a dialog
 * to the main thread. decryptFile can also keep an existing target and delete the source
 * afterwards.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.documentfile.provider.DocumentFile;

import com.zalvatra.anzenbokusu.App;
import com.zalvatra.anzenbokusucal.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class FileCipher {

    /**
     * Receives the byte count of each chunk, not a running total, so a caller wanting overall
     * progress must sum the values.
     */
    public interface ProgressListener {
        void onProgress(long progress);
    }

    /**
     * Sets the flag the copy loops check. encryptFile and decryptFile set it to false on entry, so
     * calling this with true before they start has no effect; it must be called while a loop is
     * running.
     */
    public static void setCancelled(boolean cancelled) {
        FileCipher.cancelled = cancelled;
    }

    /**
     * One flag for the whole process, so cancelling stops whichever encrypt or decrypt loop is
     * running at the time.
     */
    private static boolean cancelled;

    /**
     * 경고창을 보여주기 위한
     * @param filename
     */
    private static void showMissingEncryptFile(String filename) {
        // Formats the missing-file message with the bare file name; only reached through a
        // main-looper post from encryptFile.
        DialogUtils2.showMessage(App.getAppContext().getString(R.string.file_no_exist_confirm, filename));
    }

    /**
     * 경고창을 보여주기 위한
     * @param filename
     */
    private static void showMissingDecryptFile(String filename) {
        // Same message as the encrypt variant, posted from decryptFile when its source is missing.
        DialogUtils2.showMessage(App.getAppContext().getString(R.string.file_no_exist_confirm, filename));
    }

    /**
     * android 10 이하에서 sdcard에 대한 outputStream을 반환하고, 그 외에는 FileOutputStream을 반환하는 함수
     * @param dstFile
     * @return OutputStream
     * @throws FileNotFoundException
     */
    private static OutputStream openOutputStream2(File dstFile) throws FileNotFoundException {
        //android 10 이하의 sdcard인 경우
        if (Build.VERSION.SDK_INT < 30 && StorageUtils.isSdCardPath(dstFile.getAbsolutePath())) {
            // SDK_INT below 30 covers Android 10 and earlier; for SD card paths there, the file is
            // written through the content resolver using a DocumentFile. A null return means no
            // DocumentFile was obtained, and decryptFile treats that as failure.
            DocumentFile documentFile = StorageUtils.getDocumentFile(dstFile, false, App.getAppContext());
            if (documentFile != null) {
                return App.getAppContext().getContentResolver().openOutputStream(documentFile.getUri());
            }
            return null;
        }

        // Every other case opens the path directly, which truncates an existing file;
        // FileNotFoundException goes to the caller's catch.
        return new FileOutputStream(dstFile);
    }

    /**
     * Inserts "-" and System.currentTimeMillis() before the last extension, e.g. "/a/b/photo.jpg"
     * becomes "/a/b/photo-T.jpg" with T the millisecond count.
     */
    private static String buildBackupPath(String fileFullPath) throws Exception {
        String filename = fileFullPath.substring(fileFullPath.lastIndexOf("/") + 1);

        int dotIndex = filename.lastIndexOf(".");
        // With no dot, the whole name is the stem and ext is empty, so "/a/notes" becomes
        // "/a/notes-T"; ".nomedia" has dotIndex 0 and becomes "-T.nomedia".
        if (dotIndex < 0) {
            dotIndex = filename.length();
        }
        String ext = filename.substring(dotIndex);
        String fileNameWithoutExt = filename.substring(0, dotIndex);

        String newFilename = fileNameWithoutExt + "-" + System.currentTimeMillis() + ext;
        // If the path has no "/", lastIndexOf gives -1, the prefix is empty and only the new name
        // is returned.
        String backupPath = fileFullPath.substring(0, fileFullPath.lastIndexOf("/") + 1) + newFilename;

        return backupPath;
    }

    /**
     * Creates only missing parent directories, not the file itself; the path needs a parent
     * component, because getParentFile() returns null otherwise.
     */
    private static File prepareFile(String destFullPath) {

        File destFile = new File(destFullPath);
        File parent = destFile.getParentFile();
        if (!parent.exists()) {
            boolean isSuccess = destFile.getParentFile().mkdirs();
            // A failed mkdirs is only logged; the problem shows up when the output stream is
            // opened and the caller returns false.
            Logger.logDebug("mkdirs is success: " + isSuccess);
        }


        return destFile;
    }

    /**
     * Returns true only when every chunk was written and flushed. A totalCount of 0 encrypts and
     * any other value copies unchanged. isDeleteSrc is not read here, so the source is always
     * kept, and an existing destination is overwritten.
     */
    public static boolean encryptFile(Activity activity, String srcFile, String destFile, boolean isDeleteSrc, int totalCount, ProgressListener progressListener) {
        cancelled = false;

        String filename = srcFile.substring(srcFile.lastIndexOf("/") + 1);
        Logger.logInfo(filename + " encrypting...");

        File f = new File(srcFile);
        // The dialog is posted to the main looper because UI must run on the main thread, while
        // this method may run on another thread.
        if (!f.exists()) {
            Logger.logError(srcFile + " to be encrypt file no exist!");
            new Handler(Looper.getMainLooper()).post(() -> {
                showMissingEncryptFile(filename);
            });
            return false;
        }

        File destFileOjb = prepareFile(destFile);
        if(totalCount == 0) {
            // The IV is the first 16 characters of the key as bytes, so the key must have at least
            // 16 characters; this runs outside the try, so a shorter key throws instead of
            // returning false. The key's byte length must suit AES (16, 24 or 32), or init throws
            // and false is returned.
            IvParameterSpec iv = new IvParameterSpec(DbPassword.getKey().substring(0, 16).getBytes());
            SecretKeySpec keySpec = new SecretKeySpec(DbPassword.getKey().getBytes(), "AES");

            CipherInputStream cipherInputStream = null;
            BufferedInputStream inputStream = null;
            BufferedOutputStream outputStream = null;

            try {
                Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
                c.init(Cipher.ENCRYPT_MODE, keySpec, iv);
                inputStream = new BufferedInputStream(new FileInputStream(f));
                outputStream = new BufferedOutputStream(new FileOutputStream(destFileOjb));

                // Encryption happens as data is read, and the final padded block comes out after
                // the source ends, so the output rounds up to the next multiple of 16: 100 bytes
                // in give 112 out.
                cipherInputStream = new CipherInputStream(inputStream, c);

                byte[] buffer = new byte[8192];
                int len;
                while(!cancelled) {
                    if ((len = cipherInputStream.read(buffer)) > 0) {
                        outputStream.write(buffer, 0, len);
                        // progressListener must be non-null in this method. The counts are
                        // ciphertext bytes, so their sum can exceed the source size by up to 16.
                        progressListener.onProgress(len);
                    } else {
                        break;
                    }
                }

                // Cancellation is only checked between 8 KB chunks, so at most one more chunk is
                // written after it is requested.
                if (!cancelled) {
                    outputStream.flush();
                    Logger.logInfo(filename + " encrypt completed");
                } else {
                    if (destFileOjb.exists()) {
                        // Removes the partial output so no truncated file remains; the streams are
                        // still closed in finally.
                        boolean deleted = destFileOjb.delete();
                        Logger.logWarn("encrypt file is canceled! delete encrypted file is success: " + deleted);
                    }
                    return false;
                }
            } catch (Exception e) {
                // Any failure, from cipher setup to opening a stream, is logged and returns false.
                Logger.logError(e.toString());
                return false;
            } finally {
                if (cipherInputStream != null) {
                    try {
                        cipherInputStream.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }

                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }

                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch(IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        } else {
            // Copy mode uses the same loop and cancel handling without a cipher, so the reported
            // counts add up to the source size.
            FileInputStream inputStream = null;
            BufferedOutputStream outputStream = null;

            try {
                inputStream = new FileInputStream(f);
                outputStream = new BufferedOutputStream(new FileOutputStream(destFileOjb));

                byte[] buffer = new byte[8192];
                int len;
                while(!cancelled) {
                    if ((len = inputStream.read(buffer)) > 0) {
                        outputStream.write(buffer, 0, len);
                        progressListener.onProgress(len);
                    } else {
                        break;
                    }
                }

                if (!cancelled) {
                    outputStream.flush();
                    Logger.logInfo(filename + " copy completed");
                } else {
                    if (destFileOjb.exists()) {
                        boolean deleted = destFileOjb.delete();
                        Logger.logWarn("copy file is canceled! delete encrypted file is success: " + deleted);
                    }
                    return false;
                }
            } catch (Exception e) {
                Logger.logError(e.toString());
                return false;
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch(IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }

        return true;
    }

    /**
     * Returns null on any failure. A null input is encrypted as the empty string, which still
     * gives one 16-byte padding block before encoding.
     */
    public static String encryptText(String text) {
        IvParameterSpec iv = new IvParameterSpec(DbPassword.getKey().substring(0, 16).getBytes());
        SecretKeySpec keySpec = new SecretKeySpec(DbPassword.getKey().getBytes(), "AES");

        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, keySpec, iv);
            byte[] encrypted;

            if (text == null) {
                text = "";
            }

            // getBytes() uses the default charset, which is UTF-8 on Android; decryptText decodes
            // with the same default.
            encrypted = c.doFinal(text.getBytes());

            return DimenUtil.encode(encrypted);
        } catch (Exception e) {
            Logger.logError(e.toString());
            return null;
        }
    }


    /**
     * Works like encryptFile (0 decrypts, any other totalCount copies), but writes through
     * openOutputStream2 so SD card targets work on older Android, accepts a null progressListener
     * and honours isDeleteSrc.
     */
    public static boolean decryptFile(Activity activity, String srcFile, String destFile, boolean isDeleteSrc, int totalCount, ProgressListener progressListener) {
        cancelled = false;

        String filename = srcFile.substring(srcFile.lastIndexOf("/") + 1);
        Logger.logInfo(filename + " decrypting...");

        File f = new File(srcFile);
        if(!f.exists()) {
            Logger.logError(srcFile + " to be decrypt file no exist!");
            new Handler(Looper.getMainLooper()).post(() -> {
                showMissingDecryptFile(filename);
            });
            return false;
        }

        String targetFile = destFile;
        File destFileOjb = prepareFile(destFile);
        // When the source will be deleted and the target exists, output goes to a timestamped
        // sibling from buildBackupPath so the existing file is kept. If that throws, the original
        // path is used and overwritten.
        if (isDeleteSrc) {
            try {
                if (destFileOjb.exists()) {
                    targetFile = buildBackupPath(destFile);
                    destFileOjb = prepareFile(targetFile);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (totalCount == 0) {
            IvParameterSpec iv = new IvParameterSpec(DbPassword.getKey().substring(0, 16).getBytes());
            SecretKeySpec keySpec = new SecretKeySpec(DbPassword.getKey().getBytes(), "AES");

            CipherOutputStream cipherOutputStream = null;
            BufferedOutputStream outputStream = null;
            BufferedInputStream inputStream = null;

            try {
                Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
                c.init(Cipher.DECRYPT_MODE, keySpec, iv);
                inputStream = new BufferedInputStream(new FileInputStream(f));
                OutputStream outputStreams = openOutputStream2(destFileOjb);
                if (outputStreams == null) {
                    Logger.logWarn("get file outputStream is null! decrypt file is failed!");
                    return false;
                }
                outputStream = new BufferedOutputStream(outputStreams);
                // Decryption happens as data is written; the last block and the padding removal
                // happen only when this stream is closed.
                cipherOutputStream = new CipherOutputStream(outputStream, c);

                int len;
                byte[] read = new byte[8192];
                while(!cancelled) {
                    // This loop stops only on -1, so a zero-length read just writes nothing.
                    if ((len = inputStream.read(read)) < 0) {
                        break;
                    } else {
                        cipherOutputStream.write(read, 0, len);
                        if (progressListener != null) {
                            progressListener.onProgress(len);
                        }
                    }
                }

                if (!cancelled) {
                    // Closing finishes decryption and writes the final plaintext block. It must
                    // come before the source is deleted, so the source is removed only after the
                    // output is complete.
                    cipherOutputStream.close();
                    Logger.logInfo(filename + " decrypt completed");

                    if (isDeleteSrc) {
                        // FileLoader.remove gets targetFile, the path actually written, which may
                        // be the timestamped one, and only when the delete succeeded.
                        boolean b = new File(srcFile).delete();
                        Logger.logDebug("delete source file is success: " + b);
                        if (b) {
                            FileLoader.remove(targetFile);
                        }
                    }
                } else {
                    if (destFileOjb.exists()) {
                        // Deletes through StorageUtils.deleteFile, matching how the output may
                        // have been opened through a DocumentFile.
                        boolean deleted = StorageUtils.deleteFile(destFileOjb.getAbsolutePath());
                        Logger.logWarn("decrypt file is canceled! delete decrypted file is success: " + deleted);
                    }
                    return false;
                }
            } catch (Exception e) {
                Logger.logError(e.toString());
                return false;
            } finally {
                // Closing here covers the cancel and exception paths, which skip the close in the
                // success branch.
                if (cipherOutputStream != null) {
                    try {
                        cipherOutputStream.close();
                    } catch(IOException ex) {
                        ex.printStackTrace();
                    }
                }

                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch(IOException ex) {
                        ex.printStackTrace();
                    }
                }

                if(inputStream != null) {
                    try {
                        inputStream.close();
                    } catch(IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        } else {
            // Copy mode writes source bytes unchanged, using the same output choice, backup naming
            // and source deletion as decrypt mode.
            FileInputStream inputStream = null;
            BufferedOutputStream outputStream = null;

            try {
                inputStream = new FileInputStream(f);
                OutputStream outputStreams = openOutputStream2(destFileOjb);
                if (outputStreams == null) {
                    Logger.logWarn("get file outputStream is null! decrypt file is failed!");
                    return false;
                }
                outputStream = new BufferedOutputStream(outputStreams);

                byte[] buffer = new byte[8192];
                int len;
                while(!cancelled) {
                    if ((len = inputStream.read(buffer)) > 0) {
                        outputStream.write(buffer, 0, len);
                        if (progressListener != null) {
                            progressListener.onProgress(len);
                        }
                    } else {
                        break;
                    }
                }

                if (!cancelled) {
                    outputStream.flush();
                    Logger.logInfo(filename + " copy completed");

                    if (isDeleteSrc) {
                        boolean b = new File(srcFile).delete();
                        Logger.logDebug("delete source file is success: " + b);
                        if (b) {
                            FileLoader.remove(targetFile);
                        }
                    }
                } else {
                    if (destFileOjb.exists()) {
                        boolean deleted = StorageUtils.deleteFile(destFileOjb.getAbsolutePath());
                        Logger.logWarn("copy file is canceled! delete decrypted file is success: " + deleted);
                    }
                    return false;
                }
            } catch (Exception e) {
                Logger.logError(e.toString());
                return false;
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch(IOException ex) {
                        ex.printStackTrace();
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch(IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }

        return true;
    }

    /**
     * Reverses encryptText: decodes with DimenUtil.decode, decrypts with the shared key and IV,
     * and builds the String with the default charset. Decoding runs outside the try, so its
     * failures propagate, while cipher failures such as bad padding return null.
     */
    public static String decryptText(String text) {
        byte[] EncrypedText = DimenUtil.decode(text);

        IvParameterSpec iv = new IvParameterSpec(DbPassword.getKey().substring(0, 16).getBytes());
        SecretKeySpec keySpec = new SecretKeySpec(DbPassword.getKey().getBytes(), "AES");

        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, keySpec, iv);
            byte[] decrytedText = null;

            decrytedText = c.doFinal(EncrypedText);

            return new String(decrytedText);
        } catch (Exception e) {
            Logger.logError(e.toString());
            return null;
        }
    }

}
