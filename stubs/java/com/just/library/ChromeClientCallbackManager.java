// Stand-in for AgentWeb 1.x's ChromeClientCallbackManager callbacks (com.just.agentWeb:agentweb, old
// com.just.library API, not served here): what the WebView's chrome client reports about a page - its
// title, its touch icon URL and its load progress (0..100).
package com.just.library;

import android.webkit.WebView;

public final class ChromeClientCallbackManager {

    private ChromeClientCallbackManager() {
    }

    public interface ReceivedTitleCallback {
        void onReceivedTitle(WebView view, String title);
    }

    public interface ReceivedTouchIconUrlCallback {
        void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed);
    }

    public interface ProgressChangedCallback {
        void onProgressChanged(WebView view, int newProgress);
    }
}
