/*
 * A Runnable that holds a need-initial-focus flag and applies it to a WebView's settings only when
 * the task executes.
 */
package com.applovin.impl.adview;

import android.webkit.WebSettings;

class WebViewInitialFocusTask
    implements Runnable
{

    final AdWebView webView;
    final WebSettings webSettings;
    final Boolean needInitialFocus;

    WebViewInitialFocusTask(AdWebView adwebview, WebSettings websettings, Boolean needFocus)
    {
        webView = adwebview;
        webSettings = websettings;
        needInitialFocus = needFocus;
    }

    @Override
    public void run()
    {
        // The flag is unboxed, so a task created with a null Boolean throws NullPointerException
        // here.
        webSettings.setNeedInitialFocus(needInitialFocus.booleanValue());
    }
}
