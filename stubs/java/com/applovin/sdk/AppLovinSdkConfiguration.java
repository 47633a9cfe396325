// Stand-in for the AppLovin SDK's AppLovinSdkConfiguration (not served here): what initializeSdk
// hands back; the app reads nothing from it.
package com.applovin.sdk;

public interface AppLovinSdkConfiguration {
}
