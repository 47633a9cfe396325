// Stand-in for AgentWeb 1.x's AgentWeb (com.just.agentWeb:agentweb, old com.just.library API, not served
// here): a thin layer over android.webkit.WebView. The builder puts a WebView (JavaScript and DOM storage
// on) with a thin progress line on top into the given parent, passes page title, touch icon and progress
// to the callbacks, and uses the given WebViewClient. Back goes back in the page history first.
package com.just.library;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class AgentWeb {

    private final WebView webView;
    private final FrameLayout frame;

    private final WebCreator webCreator;
    private final IUrlLoader urlLoader;
    private final WebLifeCycle webLifeCycle;

    private AgentWeb(AgentBuilder builder) {
        Activity activity = builder.activity;
        frame = new FrameLayout(activity);
        webView = new WebView(activity);
        WebSettings settings = webView.getSettings();
        // Only these two settings are changed here; AgentWeb's default settings also set cache
        // mode, file access, zoom and more.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(builder.webViewClient != null ? builder.webViewClient : new WebViewClient());
        frame.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        final ProgressBar indicator;
        if (builder.useIndicator) {
            indicator = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            indicator.setMax(100);
            if (builder.indicatorColor != 0) {
                indicator.setProgressTintList(ColorStateList.valueOf(builder.indicatorColor));
            }
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                    activity.getResources().getDisplayMetrics());
            frame.addView(indicator, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height,
                    Gravity.TOP));
        } else {
            indicator = null;
        }

        final ChromeClientCallbackManager.ReceivedTitleCallback titleCallback = builder.receivedTitleCallback;
        final ChromeClientCallbackManager.ReceivedTouchIconUrlCallback touchIconCallback = builder.touchIconUrlCallback;
        final ChromeClientCallbackManager.ProgressChangedCallback progressCallback = builder.progressChangedCallback;
        // Only progress, title and touch icon are handled here; AgentWeb's own chrome client also
        // serves file choosers, geolocation prompts and full-screen video.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (indicator != null) {
                    indicator.setProgress(newProgress);
                    indicator.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                }
                if (progressCallback != null) {
                    progressCallback.onProgressChanged(view, newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (titleCallback != null) {
                    titleCallback.onReceivedTitle(view, title);
                }
            }

            @Override
            public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
                if (touchIconCallback != null) {
                    touchIconCallback.onReceivedTouchIconUrl(view, url, precomposed);
                }
            }
        });

        if (builder.layoutParams != null) {
            builder.parent.addView(frame, builder.layoutParams);
        } else {
            builder.parent.addView(frame);
        }

        webCreator = () -> webView;
        urlLoader = new IUrlLoader() {
            @Override
            public void loadUrl(String url) {
                webView.loadUrl(url);
            }

            @Override
            public void reload() {
                webView.reload();
            }
        };
        webLifeCycle = new WebLifeCycle() {
            @Override
            public void onResume() {
                webView.onResume();
                webView.resumeTimers();
            }

            @Override
            public void onPause() {
                webView.onPause();
                webView.pauseTimers();
            }

            @Override
            public void onDestroy() {
                webView.stopLoading();
                if (frame.getParent() instanceof ViewGroup) {
                    ((ViewGroup) frame.getParent()).removeView(frame);
                }
                frame.removeView(webView);
                webView.destroy();
            }
        };
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public WebCreator getWebCreator() {
        return webCreator;
    }

    public IUrlLoader getLoader() {
        return urlLoader;
    }

    public WebLifeCycle getWebLifeCycle() {
        return webLifeCycle;
    }

    /**
     * Back goes one page back while there is one; the key is then consumed (true).
     */
    public boolean handleKeyEvent(int keyCode, KeyEvent keyEvent) {
        // Only page history is checked here; AgentWeb first lets an event interceptor, such as
        // full-screen video, take the back key.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public static class AgentBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private boolean useIndicator;
        private int indicatorColor;
        private WebViewClient webViewClient;
        private ChromeClientCallbackManager.ReceivedTitleCallback receivedTitleCallback;
        private ChromeClientCallbackManager.ReceivedTouchIconUrlCallback touchIconUrlCallback;
        private ChromeClientCallbackManager.ProgressChangedCallback progressChangedCallback;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        public AgentBuilder useDefaultIndicator() {
            this.useIndicator = true;
            return this;
        }

        public AgentBuilder setIndicatorColor(int color) {
            this.indicatorColor = color;
            return this;
        }

        public AgentBuilder setReceivedTitleCallback(ChromeClientCallbackManager.ReceivedTitleCallback callback) {
            this.receivedTitleCallback = callback;
            return this;
        }

        public AgentBuilder setReceivedTouchIconUrlCallback(
                ChromeClientCallbackManager.ReceivedTouchIconUrlCallback callback) {
            this.touchIconUrlCallback = callback;
            return this;
        }

        public AgentBuilder setProgressChangedCallback(ChromeClientCallbackManager.ProgressChangedCallback callback) {
            this.progressChangedCallback = callback;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        /**
         * Builds the WebView into the parent; PreAgentWeb.go loads the first page.
         */
        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }
}
