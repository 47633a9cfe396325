// Stand-in for the AppLovin SDK's AppLovinSdkSettings (not served here): keeps the flags it is given.
package com.applovin.sdk;

public class AppLovinSdkSettings {
    private boolean muted;
    private boolean verboseLogging;

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setVerboseLogging(boolean verboseLogging) {
        this.verboseLogging = verboseLogging;
    }
}
