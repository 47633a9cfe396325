// Stand-in for AgentWeb 1.x's IUrlLoader (com.just.agentWeb:agentweb, old com.just.library API, not served
// here): loads or reloads pages in an AgentWeb's WebView.
package com.just.library;

public interface IUrlLoader {

    void loadUrl(String url);

    void reload();
}
