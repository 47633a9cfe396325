/*
 * A Runnable that holds a geolocation flag and applies it to a WebView's settings only when run,
 * so the change waits until the task executes.
 */
package com.applovin.impl.adview;

import android.webkit.WebSettings;

class GeolocationTask
    implements Runnable
{

    final AdWebView webView;
    final WebSettings webSettings;
    final Boolean geolocationEnabled;

    GeolocationTask(AdWebView adwebview, WebSettings websettings, Boolean enabled)
    {
        webView = adwebview;
        webSettings = websettings;
        geolocationEnabled = enabled;
    }

    @Override
    public void run()
    {
        // The flag is unboxed, so a task built with a null Boolean throws NullPointerException
        // here.
        webSettings.setGeolocationEnabled(geolocationEnabled.booleanValue());
    }
}
