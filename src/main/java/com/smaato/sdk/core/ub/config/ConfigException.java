/*
 * Checked exception that pairs an Error value with a message and an optional cause, so failures
 * keep a category readable through getError.
 */
package com.smaato.sdk.core.ub.config;

import com.smaato.sdk.core.util.Objects;

class ConfigException extends Exception {

    private final Error error;

    ConfigException(Error error, String reason) {
        super(reason);
        this.error = Objects.requireNonNull(error);
    }

    ConfigException(Error error, String reason, Throwable cause) {
        super(reason, cause);
        this.error = Objects.requireNonNull(error);
    }

    Error getError() {
        return error;
    }
}
