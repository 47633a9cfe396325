package unnamed;

/**
 * Posted after the shake sensitivity setting changed.
 */
public class SensiChangedEvent {
}
