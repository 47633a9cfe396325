package unnamed;

/**
 * Posted when the system asks to close dialogs (home key, recent apps, power menu).
 */
public class CloseDialogsEvent {
}
