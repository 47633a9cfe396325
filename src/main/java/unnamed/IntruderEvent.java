/*
 * Carries a single flag, which the receiver of the event reads back through isRefresh.
 */
package unnamed;

/**
 * Posted when intruder photos changed; refresh also scrolls the list back to the top.
 */
public class IntruderEvent {
    private final boolean refresh;

    public IntruderEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
