/*
 * Callbacks the file browser's presenter calls once the storage roots or the entries of one folder
 * have been loaded.
 */
package unnamed;

import com.zalvatra.anzenbokusu.mvp.entity.DirectoryFile;

import java.util.List;

/**
 * A file browser: the storage roots with their paths, then the entries of a folder.
 */
public interface DirectoryFileView extends VaultViewBase {
    void onFilesLoaded(List<DirectoryFile> files, String[] paths);

    void onFileListLoaded(List<DirectoryFile> files);
}
