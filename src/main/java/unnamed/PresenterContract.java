/*
 * Gives a presenter its screen's VaultViewBase through setModel.
 */
package unnamed;

/**
 * A presenter that is handed the view (the model of the screen) it works for.
 */
public interface PresenterContract<E> {
    void setModel(VaultViewBase model);
}
