// Stand-in for AgentWeb 1.x's WebLifeCycle (com.just.agentWeb:agentweb, old com.just.library API, not served
// here): the activity passes its onResume / onPause / onDestroy on to the WebView through this.
package com.just.library;

public interface WebLifeCycle {

    void onResume();

    void onPause();

    void onDestroy();
}
