/*
 * A Runnable that holds a save-form-data flag and applies it to the given WebSettings only when
 * the task executes.
 */
package com.applovin.impl.adview;

import android.webkit.WebSettings;

class SaveFormDataTask
        implements Runnable 
{
    final AdWebView webView;
    final WebSettings webSettings;
    final Boolean saveFormData;

    SaveFormDataTask(AdWebView webView, WebSettings webSettings, Boolean saveFormData)
    {
        this.webView = webView;
        this.webSettings = webSettings;
        this.saveFormData = saveFormData;
    }

    @Override
    public void run()
    {
        // The Boolean is auto-unboxed at this call, so a null value throws NullPointerException.
        webSettings.setSaveFormData(saveFormData);
    }
}
