package unnamed;

/**
 * Posted when the vault is opened by dialling the open number.
 */
public class OpenFromDialEvent {
}
