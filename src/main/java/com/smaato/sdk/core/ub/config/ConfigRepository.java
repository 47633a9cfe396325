/*
 * Saves a Configuration to key-value persistence under a key prefix the caller chooses, and loads
 * it back. A round trip only works if save and load are given the same prefix.
 */
package com.smaato.sdk.core.ub.config;

import com.smaato.sdk.core.util.CurrentTimeProvider;
import com.smaato.sdk.core.util.Objects;

final class ConfigRepository {

    private final KeyValuePersistence persistence;
    private final CurrentTimeProvider timeProvider;

    ConfigRepository(CurrentTimeProvider timeProvider, KeyValuePersistence persistence) {
        this.timeProvider = Objects.requireNonNull(timeProvider);
        this.persistence = Objects.requireNonNull(persistence);
    }

    void save(Configuration configuration, String prefsPrefix) {
        final KeyValuePersistence.Editor editor = persistence.edit();
        configuration.toPrefs(editor, prefsPrefix);
        // Nothing that toPrefs writes is persisted until apply is called on the editor.
        editor.apply();
    }

    Configuration load(String prefsPrefix) {
        return Configuration.create(timeProvider, persistence, prefsPrefix);
    }
}
