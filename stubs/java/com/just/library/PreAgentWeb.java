// Stand-in for AgentWeb 1.x's PreAgentWeb (com.just.agentWeb:agentweb, old com.just.library API, not served
// here): an AgentWeb whose WebView is in place but has loaded nothing yet; go(url) loads the first page.
package com.just.library;

public class PreAgentWeb {

    private final AgentWeb agentWeb;

    PreAgentWeb(AgentWeb agentWeb) {
        this.agentWeb = agentWeb;
    }

    public PreAgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        agentWeb.getLoader().loadUrl(url);
        return agentWeb;
    }
}
