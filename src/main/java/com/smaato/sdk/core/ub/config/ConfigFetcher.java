/*
 * Downloads a named configuration over HTTP and retries until it succeeds or a retry limit runs
 * out. load resets the retry count and calls fetch, which builds a GET for baseUrl/name.cfg1 with
 * a day-bucketed "tv" header and enqueues it. A 200 body goes to the listener as a string, and
 * anything else goes to handleResult. handleResult either fetches again at once after an HTTP
 * error, waits for connectivity after a transport failure, or gives up and reports the last error.
 * The call field doubles as a busy flag that stays set until success or final failure.
 */
package com.smaato.sdk.core.ub.config;

import com.smaato.sdk.core.network.Call;
import com.smaato.sdk.core.network.Callback;
import com.smaato.sdk.core.network.Headers;
import com.smaato.sdk.core.network.HttpClient;
import com.smaato.sdk.core.network.NetworkStateMonitor;
import com.smaato.sdk.core.network.Request;
import com.smaato.sdk.core.network.Response;
import com.smaato.sdk.core.util.CurrentTimeProvider;
import com.smaato.sdk.core.util.Either;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.TextUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

final class ConfigFetcher {

    private final NetworkStateMonitor networkMonitor;
    private final HttpClient httpClient;
    private final Integer maxRetries;
    /**
     * Counts retries made for the current load; only load resets it, so it also covers retries
     * made after waiting for the network.
     */
    private final AtomicInteger retryCount = new AtomicInteger();

    /**
     * Non-null from the first fetch of a load, including between retries, until a 200 arrives or
     * retries are exhausted.
     */
    private volatile Call call;
    private CurrentTimeProvider timeProvider;

    private String configName;
    private Listener listener;

    static final class ResponseException extends Exception {

        private final Response response;

        private ResponseException(String reason, Response response) {
            super(reason);
            this.response = response;
        }

        Response getResponse() {
            return response;
        }
    }

    private final String baseUrl;
    /**
     * One day, 86,400,000 ms, used to bucket the "tv" header value.
     */
    private static final long ttlMillis = TimeUnit.DAYS.toMillis(1);

    /**
     * Registered only by fetchWhenOnline; it removes itself before fetching, so one connectivity
     * change triggers one retry.
     */
    private final NetworkStateMonitor.Callback networkCallback = new NetworkStateMonitor.Callback() {
        @Override
        public void onNetworkStateChanged(boolean isOnline) {
            if (isOnline) {
                networkMonitor.removeCallback(networkCallback);
                fetch();
            }
        }
    };

    static final class NetworkException extends Exception {

        private NetworkException(String s) {
            super(s);
        }
    }

    interface Listener {

        void onSuccess(String data);

        void onFailure(Either<ResponseException, NetworkException> responseExceptionNetworkExceptionEither);
    }

    ConfigFetcher(HttpClient httpClient, NetworkStateMonitor networkMonitor,
                  CurrentTimeProvider timeProvider, String baseUrl, Integer maxRetries) {
        this.httpClient = Objects.requireNonNull(httpClient);
        this.networkMonitor = Objects.requireNonNull(networkMonitor);
        this.timeProvider = Objects.requireNonNull(timeProvider);
        this.baseUrl = baseUrl;
        this.maxRetries = maxRetries;
    }

    synchronized void load(String configName, Listener listener) {
        // A second load while one is in progress is dropped: its configName and listener are
        // ignored and that listener is never called back.
        if (this.call != null) {
            return;
        }
        this.retryCount.set(0);
        this.listener = listener;
        this.configName = configName;
        fetch();
    }

    private synchronized void fetch() {
        // current time rounded down to whole days, in seconds
        long timestamp = timeProvider.currentMillisUtc() / ttlMillis * ttlMillis / 1000;
        Headers headers = Headers.builder()
                .put("tv", String.valueOf(timestamp))
                .build();
        // For base "b" and name "n" the URL is "b/n.cfg1".
        final Request request =
                Request.get(String.format("%s/%s.cfg1", baseUrl, configName))
                        .buildUpon()
                        .headers(headers)
                        .build();

        call = httpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Exception e) {
                handleFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Any exception while handling the response, such as an IOException reading the
                // body, is treated as a transport failure and so waits for connectivity before
                // retrying.
                try {
                    ConfigFetcher.this.handleResponse(response);
                } catch (Exception e) {
                    ConfigFetcher.this.handleFailure(e);
                }
            }
        });
    }

    private void retryFetch() {
        fetch();
    }

    private void fetchWhenOnline() {
        if (networkMonitor.isOnline()) {
            fetch();
        } else {
            networkMonitor.addCallback(networkCallback);
        }
    }

    private void handleResult(
            final Either<ResponseException, NetworkException> responseExceptionNetworkExceptionEither) {
        // With the default limit of 5, counts 0 to 4 each trigger a retry and count 5 ends the
        // load, so failure is reported after the sixth attempt; a limit of 0 reports the first
        // failure.
        if (retryCount.get() >= getMaxRetries()) {
            // Cleared before notifying, so the listener may start a new load from its callback.
            call = null;
            Objects.onNotNull(listener, listener -> notifyError(responseExceptionNetworkExceptionEither, listener));
        } else {
            retryCount.incrementAndGet();
            // network failures wait for connectivity before retrying
            if (responseExceptionNetworkExceptionEither.right() != null) {
                fetchWhenOnline();
            } else {
                retryFetch();
            }
        }
    }

    private static void notifyError(
            final Either<ResponseException, NetworkException> responseExceptionNetworkExceptionEither,
            final Listener listener) {
        listener.onFailure(responseExceptionNetworkExceptionEither);
    }

    private static void notifySuccess(final byte[] bytes, final Listener listener) {
        // Decodes with the platform default charset.
        listener.onSuccess(new String(bytes));
    }

    private void handleResponse(Response response) throws IOException {
        int responseCode = response.responseCode();

        switch (responseCode) {
            case 200: {
                call = null;
                final byte[] body = TextUtils.getByteArray(response.body().source());
                Objects.onNotNull(listener, listener -> notifySuccess(body, listener));
                break;
            }
            default: {
                // Every non-200 status, including other 2xx and 3xx codes, becomes a
                // ResponseException that keeps the Response so its status code can be mapped
                // later.
                handleResult(
                        Either.left(new ResponseException("Request failed with responseCode = " + responseCode, response)));
            }
        }
    }

    private void handleFailure(Exception error) {
        // A null exception message becomes an empty string.
        handleResult(Either.right(new NetworkException(error.getMessage() != null ? error.getMessage() : "")));
    }

    private int getMaxRetries() {
        return this.maxRetries == null ? 5 : this.maxRetries;
    }

}
