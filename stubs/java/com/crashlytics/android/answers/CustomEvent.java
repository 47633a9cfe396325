// Stand-in for Crashlytics Answers' CustomEvent (not served here): a named event with attributes.
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

public class CustomEvent {
    private final String eventName;
    private final Map<String, String> customAttributes = new LinkedHashMap<>();

    public CustomEvent(String eventName) {
        this.eventName = eventName;
    }

    public CustomEvent putCustomAttribute(String key, String value) {
        // No limits are checked here, unlike Answers, which validates attributes.
        customAttributes.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return "CustomEvent{eventName=" + eventName + ", customAttributes=" + customAttributes + "}";
    }
}
