/*
 * Handles certificate errors in WebViewActivity's web view by asking the user each time. The
 * SslErrorHandler is captured by the three dialog callbacks, so the page load waits until the
 * positive button calls proceed, or the negative button or a cancel calls cancel.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.net.http.SslError;
import androidx.appcompat.app.AlertDialog;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalvatra.anzenbokusucal.R;

import unnamed.Logger;

class SslErrorWebViewClient extends WebViewClient {
    final WebViewActivity activity;

    SslErrorWebViewClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handler,
                                   SslError error) {
        Logger.warning();
        // Let the user decide whether to continue despite the invalid certificate; closing the
        // dialog without a choice cancels the load
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(R.string.notification_error_ssl_cert_invalid);
        builder.setPositiveButton(R.string.continue_to,
                (dialogInterface, i) -> handler.proceed());
        // Covers the back key or a touch outside the dialog, which close it without pressing
        // either button.
        builder.setOnCancelListener(dialogInterface -> handler.cancel());
        builder.setNegativeButton(R.string.cancel,
                (dialogInterface, i) -> handler.cancel());
        final AlertDialog dialog = builder.create();
        dialog.show();
    }
}
