package unnamed;

/**
 * Posted after a new avatar image was stored.
 */
public class AvatarChangedEvent {
}
