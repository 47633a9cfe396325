/*
 * Holds one message string set at construction; getMessage returns it unchanged, null included.
 */
package unnamed;

/**
 * Posted with a message for the screen on display; settings screens show it through
 * BaseActivity.onMessageEvent.
 */
public class MessageEvent2 {
    private final String message;

    public MessageEvent2(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
