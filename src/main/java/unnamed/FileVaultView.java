package unnamed;

import com.zalvatra.anzenbokusu.db.entity.FileInfo;
import com.zalvatra.anzenbokusu.db.entity.SafeBox;

import java.util.List;

/**
 * The screen's callbacks for loading, progress, listings, selection and opening files.
 */
public interface FileVaultView extends VaultViewBase {
    void showLoading();

    void showProgress(int progress);

    void showSafeBoxes(List<SafeBox> safeBoxes);

    void showTitle(String title);

    void showMessage(String message, int length);
    void showFiles(List<FileInfo> fileList);

    void showFilesChecked(List<FileInfo> fileList, List<Boolean> checkedList);

    void showItemCount(int count);

    void setSelected(int position, boolean isCheck);

    void showFileOpened(String absolutePath, int type, boolean isEncrypted);
}
