package unnamed;

/**
 * Posted when picked apps were hidden and added to the list of hidden apps.
 */
public class HideCompleteEvent {
}
