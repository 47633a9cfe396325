// Stand-in for AgentWeb 1.x's AgentWebConfig (com.just.agentWeb:agentweb, old com.just.library API, not
// served here): clearDiskCache empties the WebViews' shared disk cache. Call it on the main thread.
package com.just.library;

import android.content.Context;
import android.webkit.WebView;

public class AgentWebConfig {

    public static void clearDiskCache(Context context) {
        WebView webView = new WebView(context);
        webView.clearCache(true);
        webView.destroy();
    }
}
