/*
 * Callbacks a presenter uses to show folders, confirm a saved order or report a failure.
 */
package unnamed;

import com.zalvatra.anzenbokusu.db.entity.SafeBox;

import java.util.List;

/**
 * The screen that orders the vault folders.
 */
public interface SafeBoxSortView extends VaultViewBase {
    void showSafeBoxes(List<SafeBox> safeBoxes);

    void onSortSaved();

    void onError(String message);
}
