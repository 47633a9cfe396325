package unnamed;

/**
 * Posted when hidden apps were hidden, unhidden, removed or reordered, so the lists of hidden apps
 * reload.
 */
public class HideAppsChangedEvent {
}
