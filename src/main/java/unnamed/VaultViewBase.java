/*
 * Every method has a default, so a screen overrides only the names it uses. showLoading and
 * hideLoading fall through to showProgress and hideProgress, and showMessage falls through to
 * showError; those last three do nothing.
 */
package unnamed;

/**
 * The part every screen's view offers its presenter: a loading indicator and messages. Screens
 * name the indicator showLoading/hideLoading or showProgress/hideProgress, and messages
 * showMessage or showError, so each pair falls back on the other name.
 */
public interface VaultViewBase {

    default void showLoading() {
        showProgress();
    }

    default void showProgress() {
    }

    default void hideLoading() {
        hideProgress();
    }

    default void hideProgress() {
    }

    /**
     * Ends any loading the view shows, whichever name the screen gave its indicator.
     */
    default void dismiss() {
        // Unless hideLoading is overridden, hideProgress runs twice here, so an override of it
        // must allow a repeated hide.
        hideLoading();
        hideProgress();
    }

    default void showMessage(String message) {
        showError(message);
    }

    default void showError(String message) {
    }
}
