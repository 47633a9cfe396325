/*
 * Handles text from the browser fragment's search view. Typing only logs, while a submitted query
 * is turned into a URL and opened in WebActivity for a result. Submission is skipped when the
 * network check reports offline or the fragment's activity is null or finishing. Any exception is
 * logged and shown as an error dialog.
 */
package com.zalvatra.anzenbokusu.mvp.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zalvatra.anzenbokusu.mvp.ui.activity.WebActivity;
import unnamed.NetworkUtils;
import unnamed.DialogUtils2;
import com.zalvatra.anzenbokusucal.R;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import unnamed.Logger;

class BrowserQueryListener implements MaterialSearchView.OnQueryTextListener {
    final BrowserFragment browserFragment;

    BrowserQueryListener(BrowserFragment browserFragment) {
        this.browserFragment = browserFragment;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        Logger.debug("newText: " + newText);
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        try {
            Logger.debug("query: " + query);
            // A true result from the helper means offline; the method then stops without launching
            // anything.
            if (NetworkUtils.showErrorIfOffline(browserFragment.getActivity())) {
                return false;
            }
            if (browserFragment.getActivity() == null) {
                return false;
            }
            if (browserFragment.getActivity().isFinishing()) {
                return false;
            }
            Intent intent = new Intent(browserFragment.getActivity(), WebActivity.class);
            intent.putExtra("extra_title", "");
            intent.putExtra("extra_url", normalizeUrl(query));
            // Started through the fragment with request code 0, so the result returns to the
            // fragment rather than the activity.
            browserFragment.startActivityForResult(intent, 0);
        } catch (Exception e) {
            Logger.error(e.toString());
            DialogUtils2.show(browserFragment.getString(R.string.error));
        }
        // Both paths return false, so the submit is reported as unhandled to the search view even
        // after a successful launch.
        return false;
    }

    private String normalizeUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (!url.contains(".")) {
                url = "https://www.google.com/search?q=" + Uri.encode(url);
            } else {
                if (!url.startsWith("http")) {
                    url = "http://" + url;
                }
            }
        }
        return url;
    }
}
