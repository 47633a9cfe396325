/*
 * Filters the fragment's hideApps list as the search text changes, refills the shared filteredApps
 * list and hands it to the adapter; an empty query restores the full list. Submitting only logs
 * the query, and every callback returns false, so the search view's own handling still runs.
 */
package com.zalvatra.anzenbokusu.mvp.ui.fragment;

import android.text.TextUtils;

import com.zalvatra.anzenbokusu.db.entity.HideApp;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import unnamed.Logger;

class SearchQueryListener implements MaterialSearchView.OnQueryTextListener {
    final AppHideSortModeFragment fragment;

    SearchQueryListener(AppHideSortModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        Logger.debug("query: " + query);

        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        Logger.debug("newText: " + newText);

        if (TextUtils.isEmpty(newText)) {
            fragment.adapter.setNewData(fragment.hideApps);
            // Don't consume this event
            return false;
        }

        // filteredApps is reused, so it is cleared on each change; otherwise matches from the
        // previous query would pile up. Example: query "Ma" lowers to "ma" and keeps an app named
        // "Maps" whose name lowers to "maps".
        fragment.filteredApps.clear();
        for (HideApp item : fragment.hideApps) {
            if (item == null) continue;

            // Both tests ignore case: the name contains the query, or the rank letter contains it.
            if (item.getAppName().toLowerCase().contains(newText.toLowerCase()) || item.getRankLetter().toLowerCase().contains(newText.toLowerCase())) {
                fragment.filteredApps.add(item);
            }
        }
        fragment.adapter.setNewData(fragment.filteredApps);

        return false;
    }
}
