package unnamed;

/**
 * Posted by the fake calculator trial when the user opened the vault from it, so the fake
 * calculator icon can be switched on.
 */
public class EventMessage {
}
