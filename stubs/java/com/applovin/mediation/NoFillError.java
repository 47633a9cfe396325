// Part of the AppLovin MAX stand-in (not served here): the error every ad load here ends with,
// since no ad network is reached. Code 204 is MAX's "no fill".
package com.applovin.mediation;

public final class NoFillError implements MaxError {

    @Override
    public int getCode() {
        return 204;
    }

    @Override
    public String getMessage() {
        return "No Fill";
    }

    @Override
    public String toString() {
        return "MaxError{code=" + getCode() + ", message=" + getMessage() + "}";
    }
}
