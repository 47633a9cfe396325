/*
 * The callback through which a presenter hands over the list of device files to choose from.
 */
package unnamed;

import com.zalvatra.anzenbokusu.db.entity.FileInfo;

import java.util.List;

/**
 * A screen listing device files to pick for encryption.
 */
public interface FileListView extends VaultViewBase {
    void setFileList(List<FileInfo> fileList);
}
