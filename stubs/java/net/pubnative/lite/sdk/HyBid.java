// Stand-in for PubNative HyBid's HyBid settings (not served here): keeps the values it is given;
// no ad is ever shown, so nothing reads them.
package net.pubnative.lite.sdk;

import net.pubnative.lite.sdk.vpaid.enums.AudioState;

public class HyBid {
    private static int htmlInterstitialSkipOffset;
    private static int videoInterstitialSkipOffset;
    private static AudioState videoAudioState = AudioState.DEFAULT;

    public static void setHtmlInterstitialSkipOffset(int seconds) {
        htmlInterstitialSkipOffset = seconds;
    }

    public static void setVideoInterstitialSkipOffset(int seconds) {
        videoInterstitialSkipOffset = seconds;
    }

    public static void setVideoAudioStatus(AudioState audioState) {
        videoAudioState = audioState;
    }
}
