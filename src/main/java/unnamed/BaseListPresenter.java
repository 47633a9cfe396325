package unnamed;

/**
 * Base of the presenters that load items of type E for a view that can show loading and messages.
 */
public class BaseListPresenter<V extends VaultViewBase, E> extends Presenter<V> {
}
