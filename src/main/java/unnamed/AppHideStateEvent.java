/*
 * Carries one HideApp from AppHidePresenter to EventBus subscribers; getEvent returns that same
 * object, not a copy.
 */
package unnamed;

import com.zalvatra.anzenbokusu.db.entity.HideApp;

/**
 * Posted when the hidden state of one app changed; carries the app as it is stored now.
 */
public class AppHideStateEvent {
    private final HideApp hideApp;

    public AppHideStateEvent(HideApp hideApp) {
        this.hideApp = hideApp;
    }

    public HideApp getEvent() {
        return hideApp;
    }
}
