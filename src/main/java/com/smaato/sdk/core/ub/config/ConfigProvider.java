/*
 * Resolves a configuration by id by trying the cache first, then per-id metadata, then the
 * network. load answers at once with a fresh cached config, with an expired cached one that is
 * newer than the metadata timestamp, or with a config built from metadata that forbids loading. In
 * every other case it hands the id to ConfigFetcher. FetchListener turns the fetcher's raw string
 * or failure into a parsed Configuration or a ConfigException with an Error category. Results
 * arrive through the caller's Listener as an Either: left on success, right on error.
 */
package com.smaato.sdk.core.ub.config;

import com.smaato.sdk.core.util.CurrentTimeProvider;
import com.smaato.sdk.core.util.Either;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.NullableFunction;

import org.json.JSONException;
import org.json.JSONObject;

final class ConfigProvider {

    interface Listener {
        void onLoaded(Either<Configuration, ConfigException> config);
    }

    private final ConfigRepository cache;
    private final CurrentTimeProvider timeProvider;
    private final ConfigFetcher fetcher;

    private final NullableFunction<String, ConfigMetadata> metadataFunction;

    ConfigProvider(ConfigFetcher fetcher, CurrentTimeProvider timeProvider, ConfigRepository cache,
                   NullableFunction<String, ConfigMetadata> metadataFunction) {
        this.fetcher = Objects.requireNonNull(fetcher);
        this.timeProvider = Objects.requireNonNull(timeProvider);
        this.cache = Objects.requireNonNull(cache);
        this.metadataFunction = Objects.requireNonNull(metadataFunction);
    }

    void load(String configId, Listener listener) {
        Objects.requireNonNull(configId);
        Objects.requireNonNull(listener);

        final Configuration cachedConfig = cache.load(configId);
        // Only a missing or expired entry reaches the metadata check; a fresh entry is returned
        // directly in the else branch.
        if (cachedConfig == null || cachedConfig.isExpired()) {
            // if configuration is not cached or expired, fetch it
            final ConfigMetadata metadata = metadataFunction.apply(configId);
            if (metadata == null) {
                // we have no metadata about this config, so we simply fetch it from the server
                fetchRemote(configId, listener);
            } else {
                if (metadata.isAllowed()) {
                    // Ties favour the network: with the config cached at 100, metadata timestamps
                    // 100 or 120 trigger a fetch, while 90 returns the expired cached copy.
                    if (cachedConfig == null || metadata.getTimestamp() >= cachedConfig.getCachedAtTimestamp()) {
                        // config is allowed to be loaded by metadata and metadata's timestamp is not less than config's timestamp
                        fetchRemote(configId, listener);
                    } else {
                        // config is allowed to be loaded by metadata, but metadata's timestamp is less than config's timestamp
                        listener.onLoaded(Either.left(cachedConfig));
                    }
                } else {
                    // config cannot be loaded by metadata, so we return a config created from the metadata's timestamp
                    listener.onLoaded(Either.left(Configuration.create(metadata.getTimestamp())));
                }
            }
        } else {
            listener.onLoaded(Either.left(cachedConfig));
        }
    }

    private void fetchRemote(String configId, Listener listener) {
        // If the fetcher is already busy with another load, this request is dropped and listener
        // is never called.
        fetcher.load(configId, new FetchListener(listener, timeProvider));
    }

    /**
     * A new instance is made per fetch, so each result goes to the listener of the load that
     * started it.
     */
    private final class FetchListener implements ConfigFetcher.Listener {

        private final CurrentTimeProvider timeProvider;
        private final Listener listener;

        private FetchListener(Listener listener, CurrentTimeProvider timeProvider) {
            this.timeProvider = Objects.requireNonNull(timeProvider);
            this.listener = Objects.requireNonNull(listener);
        }

        private Error mapResponseCode(int responseCode) {
            // Only 4xx means bad server settings; 5xx and anything below 400 count as unavailable,
            // so 503 and 302 give CONFIG_SERVER_UNAVAILABLE while 404 gives
            // CONFIG_BAD_SERVER_SETTINGS.
            if (responseCode >= 500) {
                return Error.CONFIG_SERVER_UNAVAILABLE;
            } else if (responseCode >= 400) {
                return Error.CONFIG_BAD_SERVER_SETTINGS;
            } else {
                return Error.CONFIG_SERVER_UNAVAILABLE;
            }
        }

        @Override
        public void onFailure(Either<ConfigFetcher.ResponseException, ConfigFetcher.NetworkException> responseExceptionNetworkExceptionEither) {
            // A left value means an HTTP status failure; otherwise the fetcher reported a
            // transport failure, whose original message is replaced by a fixed one.
            final ConfigFetcher.ResponseException responseException = responseExceptionNetworkExceptionEither.left();
            if (responseException != null) {
                final Error error = mapResponseCode(responseException.getResponse().responseCode());
                new java.lang.Error();
                final ConfigException exception = new ConfigException(
                        error,
                        responseException.getMessage() != null ? responseException.getMessage() : "");
                listener.onLoaded(Either.right(exception));
            } else {
                final ConfigException exception = new ConfigException(
                        Error.CONFIG_SERVER_UNAVAILABLE,
                        "Failed to fetch a Configuration: problems with connection to the server");
                listener.onLoaded(Either.right(exception));
            }
        }


        @Override
        public void onSuccess(String jsonStringConfig) {
            try {
                // A malformed body yields CONFIG_CANNOT_PARSE with the JSONException kept as the
                // cause; this method catches no other exception.
                Configuration configuration = Configuration.create(timeProvider, new JSONObject(jsonStringConfig));
                listener.onLoaded(Either.left(configuration));
            } catch (JSONException e) {
                final ConfigException exception = new ConfigException(
                        Error.CONFIG_CANNOT_PARSE,
                        "Error while loading Configuration. Unable to parse Configuration response",
                        e);
                listener.onLoaded(Either.right(exception));
            }
        }
    }
}
