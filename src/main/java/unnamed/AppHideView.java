/*
 * Every screen must implement onRootChecked, hideProgress and onProgressChanged. All the other
 * callbacks are empty defaults, so a screen overrides only those of the work it starts. The
 * presenters call them on the main thread.
 */
package unnamed;

import com.zalvatra.anzenbokusu.db.entity.HideApp;
import com.zalvatra.anzenbokusu.mvp.entity.HideAppSection;

import java.util.List;

/**
 * The screens AppHidePresenter answers: the grid of hidden apps and the screen that picks apps to
 * hide. Each screen takes only the answers of the work it asks for, so the others do nothing by
 * default.
 */
public interface AppHideView {

    /**
     * The root check finished: true when a root shell answered.
     */
    void onRootChecked(boolean hasRoot);

    void hideProgress();

    void onProgressChanged(int progress);

    /**
     * The hidden apps of the space, as letter sections.
     */
    default void setHideApps(List<HideAppSection> sections) {
    }

    /**
     * The hidden apps of the space, in their own order.
     */
    default void showHideApps(List<HideApp> hideApps) {
    }

    /**
     * An operation on one app (0 open, 1 hide or show, 2 remove) has started.
     */
    default void showHint(int operation) {
    }

    /**
     * The answer to performOperation: operation is the same code given to showHint, and isSuccess
     * is false when the hide or show failed.
     */
    default void onHideResult(boolean isSuccess, int operation, String packageName) {
    }

    /**
     * Called before unhideAll and findLostApp begin their background work.
     */
    default void showProcessing() {
    }

    /**
     * Showing all apps of the list finished; count apps were shown and removed from it.
     */
    default void onUnhideResult(int count) {
    }

    /**
     * True when restorePackage reports the package as shown.
     */
    default void onFindLostAppResult(boolean isSuccess) {
    }

    /**
     * onError passes the throwable's toString as the message.
     */
    default void showErrorMessage(String message) {
    }

    /**
     * Hiding picked apps goes on: count is "done/total", progress 0 to 100.
     */
    default void onHideProgress(String count, int progress) {
    }

    /**
     * Hiding picked apps finished; totalApps of them are hidden.
     */
    default void onHideComplete(int totalApps) {
    }

    default void onReady() {
    }

    default void showMessage(String message, int type) {
    }

    default void onLoadStart() {
    }

    default void onLoadEnd() {
    }

    default void onResultReceived(boolean result, int failedAppsNum, String msgResId) {
    }

    default void onEmpty() {
    }

    default void onLoadingChanged(boolean isLoading) {
    }

    default void onSectionsLoaded(List<HideAppSection> sections) {
    }

    default void onSelectionChanged(int totalSelected) {
    }

    default void onMessage(String message) {
    }
}
