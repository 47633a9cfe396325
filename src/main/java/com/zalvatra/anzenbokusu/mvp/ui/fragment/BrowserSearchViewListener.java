/*
 * Listens for the browser search view opening and closing and only writes a trace log for each
 * event.
 */
package com.zalvatra.anzenbokusu.mvp.ui.fragment;

import com.miguelcatalan.materialsearchview.MaterialSearchView;

import unnamed.Logger;

class BrowserSearchViewListener implements MaterialSearchView.SearchViewListener {
    final BrowserFragment browserFragment;

    BrowserSearchViewListener(BrowserFragment browserFragment) {
        this.browserFragment = browserFragment;
    }

    @Override
    public void onSearchViewShown() {
        Logger.trace();
    }

    @Override
    public void onSearchViewClosed() {
        Logger.trace();
    }
}
