/*
 * A Runnable that evaluates one stored script string in the host's web view when run.
 */
package com.applovin.impl.adview;

class ScriptEvaluationTask
    implements Runnable
{

    final WebViewHost owner;
    final String script;

    ScriptEvaluationTask(WebViewHost webviewhost, String s)
    {
        owner = webviewhost;
        script = s;
    }

    @Override
    public void run()
    {
        // The host's webView field is read at run time, so the script goes to whichever view the
        // host holds then.
        owner.webView.evaluateScript(script);
    }
}
