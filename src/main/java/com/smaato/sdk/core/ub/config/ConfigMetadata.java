/*
 * Turns a string map of configuration metadata into an immutable value with a timestamp and an
 * allowed flag. fromMap returns null when the timestamp is missing or can't be parsed, so callers
 * must check for null.
 */
package com.smaato.sdk.core.ub.config;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

final class ConfigMetadata {

    /**
     * One formatter is shared by every instance, and the static block sets its zone to UTC so that
     * the literal 'Z' suffix is read as UTC time.
     */
    private static final SimpleDateFormat TIMESTAMP_FORMAT =
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);

    static {
        TIMESTAMP_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    private final boolean allowed;
    private final long timestamp;

    private ConfigMetadata(long timestamp, boolean allowed) {
        this.timestamp = timestamp;
        this.allowed = allowed;
    }

    /**
     * Returns epoch milliseconds, or null for null, empty or unparseable text.
     */
    private static Long parseTimestamp(String timestampString) {
        if (TextUtils.isEmpty(timestampString)) {
            return null;
        }
        try {
            return TIMESTAMP_FORMAT.parse(timestampString).getTime();
        } catch (ParseException e) {
            return null;
        }
    }

    static ConfigMetadata fromMap(Map<String, String> source) {
        final Long timestamp = parseTimestamp(source.get("timestamp"));
        if (timestamp == null) {
            return null;
        }

        // The presence of "noconf" disables the configuration
        final boolean enabled = !source.containsKey("noconf");
        return new ConfigMetadata(timestamp, enabled);
    }

    boolean isAllowed() {
        return allowed;
    }

    long getTimestamp() {
        return timestamp;
    }
}
