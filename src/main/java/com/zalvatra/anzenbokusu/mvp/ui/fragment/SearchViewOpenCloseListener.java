/*
 * Hides the FAB while the search view is open and, on close, shows it again and puts the full
 * hideApps list back into the adapter if a filter left a different number of items.
 */
package com.zalvatra.anzenbokusu.mvp.ui.fragment;

import com.miguelcatalan.materialsearchview.MaterialSearchView;

import unnamed.Logger;

class SearchViewOpenCloseListener implements MaterialSearchView.SearchViewListener {
    final AppHideSortModeFragment fragment;

    SearchViewOpenCloseListener(AppHideSortModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSearchViewShown() {
        Logger.trace();
        fragment.mFabBtn.hide();
    }

    @Override
    public void onSearchViewClosed() {
        Logger.trace();
        fragment.mFabBtn.show();
        // Equal sizes are taken to mean the list is unfiltered, so the reset is skipped when the
        // counts match.
        if(fragment.adapter.getData().size() == fragment.hideApps.size()) {
            return;
        }
        fragment.adapter.setNewData(fragment.hideApps);
    }
}
