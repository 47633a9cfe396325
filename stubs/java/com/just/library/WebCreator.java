// Stand-in for AgentWeb 1.x's WebCreator (com.just.agentWeb:agentweb, old com.just.library API, not served
// here): hands out the WebView an AgentWeb made.
package com.just.library;

import android.webkit.WebView;

public interface WebCreator {

    WebView get();
}
