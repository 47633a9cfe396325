package unnamed;

/**
 * Posted to close the app-lock screens that are open (the password screens and the fake lock).
 */
public class FinishEvent {
}
