// Stand-in for PubNative HyBid's AudioState (not served here).
package net.pubnative.lite.sdk.vpaid.enums;

public enum AudioState {
    DEFAULT,
    MUTED
}
