/*
 * Holds a button's options as public fields; its Builder sets only the click listener, writing it
 * into one instance that the Builder creates and keeps.
 */
package unnamed;

import android.view.View;

/**
 * Button options; created through {@link Builder}.
 */
public class ButtonConfig {

    public ExtraView dismissable;
    public Decoration header;
    public boolean enabled;

    public View.OnClickListener clickListener;

    public static class Builder {
        private ButtonConfig config = new ButtonConfig();

        public Builder setOnClickListener(View.OnClickListener clickListener) {
            config.clickListener = clickListener;
            return this;
        }
        /**
         * Returns that same instance on every call, so later setter calls still change it.
         */
        public ButtonConfig build() {
            return config;
        }
    }

}
