/*
 * A run sets totalCount to 0 and counts first, with countFiles before zip or countZipEntries
 * before unzip. zip and unzip then report a running file count, so that count over totalCount
 * gives the progress. totalCount is a single static field, so two runs at once would add into the
 * same number. On both sides only files are counted and reported, never folders.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Packs a folder into a zip and unpacks it again, reporting how many files are done. Entries are
 * named relative to the packed folder, so unpacking into a folder rebuilds the same tree there.
 */
public class ZipUtils {

    public interface ProgressListener {
        void onProgress(int count);
    }

    /**
     * Files the current run works through; countFiles and countZipEntries add to it, so callers
     * reset it to 0 first.
     */
    public static int totalCount;

    /**
     * Adds the number of files under the folder, subfolders included, to totalCount.
     */
    public static void countFiles(String dirPath) {
        // listFiles gives null for a path that is not a readable folder, which adds nothing to the
        // count.
        File[] files = new File(dirPath).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                countFiles(file.getPath());
            } else {
                totalCount++;
            }
        }
    }

    /**
     * Adds the number of file entries in the zip to totalCount.
     */
    public static void countZipEntries(String zipPath) throws IOException {
        try (ZipFile zipFile = new ZipFile(zipPath)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                // Folder entries are skipped, to match unzip, which reports files only.
                if (!entries.nextElement().isDirectory()) {
                    totalCount++;
                }
            }
        }
    }

    /**
     * Packs every file under srcDirPath into zipPath, replacing an older zip there. The listener
     * gets the count of files packed so far after each file.
     */
    public static void zip(String srcDirPath, String zipPath, ProgressListener listener) throws IOException {
        File zipFile = new File(zipPath);
        PathUtils.ensureParentDirectory(zipPath);
        if (zipFile.exists()) {
            zipFile.delete();
        }
        try (ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile)))) {
            // The empty prefix keeps entry names relative, and the one-element array lets every
            // level of recursion add to a single count. For example, src/a.txt and src/sub/b.txt
            // become the entries a.txt and sub/b.txt, reported as 1 and then 2.
            zipDir(new File(srcDirPath), "", out, new int[1], listener);
        }
    }

    private static void zipDir(File dir, String prefix, ZipOutputStream out, int[] count,
                               ProgressListener listener) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = prefix + file.getName();
            if (file.isDirectory()) {
                // A folder writes no entry of its own, so an empty folder is left out of the zip.
                zipDir(file, name + "/", out, count, listener);
            } else {
                out.putNextEntry(new ZipEntry(name));
                try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
                    copy(in, out);
                }
                // The entry is closed before it is counted, so a reported file is fully written.
                out.closeEntry();
                count[0]++;
                if (listener != null) {
                    listener.onProgress(count[0]);
                }
            }
        }
    }

    /**
     * Unpacks zipPath into destDirPath. The listener gets the count of files unpacked so far after
     * each file.
     */
    public static void unzip(String zipPath, String destDirPath, ProgressListener listener) throws IOException {
        File destDir = new File(destDirPath);
        // Canonical paths resolve .. and symbolic links, so the check below compares where each
        // file really lands.
        String destPath = destDir.getCanonicalPath();
        int count = 0;
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipPath)))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File target = new File(destDir, entry.getName());
                String targetPath = target.getCanonicalPath();
                // An entry such as ../x resolves outside the folder and stops the whole unzip with
                // an IOException. Adding the separator keeps a sibling folder such as out2 from
                // passing for out.
                if (!targetPath.equals(destPath) && !targetPath.startsWith(destPath + File.separator)) {
                    throw new IOException("Zip entry lies outside the destination folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // A zip may list a file before its folder, or list no folder at all, so the parent
                // folder is made here.
                target.getParentFile().mkdirs();
                try (OutputStream out = new BufferedOutputStream(new FileOutputStream(target))) {
                    // The zip stream stops reading at the end of the current entry, so copy takes
                    // only this file.
                    copy(in, out);
                }
                count++;
                if (listener != null) {
                    listener.onProgress(count);
                }
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        // read gives -1 at the end of the input, which ends the loop.
        while ((len = in.read(buffer)) > 0) {
            out.write(buffer, 0, len);
        }
    }
}
