/*
 * Adds showList to VaultViewBase for a view that receives a whole list.
 */
package unnamed;

import java.util.List;

/**
 * A view that shows a loaded list of T.
 */
public interface MvpView<T> extends VaultViewBase {
    void showList(List<T> list);
}
