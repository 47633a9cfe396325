package unnamed;

/**
 * Posted when the user opened the vault from the premium fake icon's trial, so that icon can be
 * switched on.
 */
public class FakeIconChangedEvent {
}
