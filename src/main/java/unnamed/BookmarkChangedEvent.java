package unnamed;

/**
 * Posted after a bookmark of the private browser was added or changed.
 */
public class BookmarkChangedEvent {
}
