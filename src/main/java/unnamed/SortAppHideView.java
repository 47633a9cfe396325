/*
 * Callbacks SortAppHidePresenter uses to show the list, report an empty list or an error, and stop
 * the loading indicator.
 */
package unnamed;

import com.zalvatra.anzenbokusu.db.entity.HideApp;

import java.util.List;

/**
 * The screen that reorders the hidden apps of a space.
 */
public interface SortAppHideView {

    void showHideApps(List<HideApp> hideApps);

    /**
     * The space has no hidden app.
     */
    void onEmpty();

    void showError(String msg);

    void hideProgress();
}
