/*
 * Display contract for a file vault screen. It covers loading state, progress, safe box lists,
 * file lists with check state, opened files, and the progress of moving files into or out of the
 * vault. Of the methods declared here, only four have no default body, so an implementer must
 * supply those and may ignore the rest.
 */
package unnamed;

import com.zalvatra.anzenbokusu.db.entity.FileInfo;
import com.zalvatra.anzenbokusu.db.entity.SafeBox;

import java.util.List;

public interface FileVaultView extends VaultViewBase {
    void showLoading();

    void showProgress(int progress);

    void showSafeBoxes(List<SafeBox> safeBoxes);

    default void showTitle(String title) {
    }

    default void showMessage(String message, int length) {
    }
    default void showFiles(List<FileInfo> fileList) {
    }

    void showFilesChecked(List<FileInfo> fileList, List<Boolean> checkedList);

    default void showItemCount(int count) {
    }

    default void setSelected(int position, boolean isCheck) {
    }

    default void showFileOpened(String absolutePath, int type, boolean isEncrypted) {
    }

    // Progress and result of encrypting files in, and of restoring or exporting them out.
    default void onEncryptProgress(String text, int progress) {
    }

    default void onEncryptFinished(int count) {
    }

    /**
     * The restore flag separates restoring files from exporting them, so one callback serves both.
     */
    default void onDecryptProgress(String text, int progress, boolean restore) {
    }

    default void onDecryptFinished(int count, boolean restore) {
    }
}
