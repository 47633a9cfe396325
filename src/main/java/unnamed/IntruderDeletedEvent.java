package unnamed;

/**
 * Posted after an intruder photo was deleted.
 */
public class IntruderDeletedEvent {
}
