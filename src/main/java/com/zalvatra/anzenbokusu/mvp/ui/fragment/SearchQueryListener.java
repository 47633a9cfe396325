package com.zalvatra.anzenbokusu.mvp.ui.fragment;

import android.text.TextUtils;

import com.zalvatra.anzenbokusu.db.entity.HideApp;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import unnamed.Logger3;

class SearchQueryListener implements MaterialSearchView.OnQueryTextListener {
    final AppHideSortModeFragment fragment;

    SearchQueryListener(AppHideSortModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        Logger3.debug("query: " + query);

        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        Logger3.debug("newText: " + newText);

        if (TextUtils.isEmpty(newText)) {
            fragment.adapter.setNewData(fragment.hideApps);
            // Don't consume this event
            return false;
        }

        // filteredApps is reused, so it is cleared first to keep results from piling up across
        // queries.
        fragment.filteredApps.clear();
        for (HideApp item : fragment.hideApps) {
            if (item == null) continue;

            // The name test is case-sensitive. The rank-letter test runs the other way round: the
            // query "ma" matches every item whose rank letter is "m" or "a".
            if (item.getAppName().contains(newText) || newText.toLowerCase().contains(item.getRankLetter().toLowerCase())) {
                fragment.filteredApps.add(item);
            }
        }
        // Returning false leaves the event unconsumed.
        fragment.adapter.setNewData(fragment.filteredApps);

        return false;
    }
}
