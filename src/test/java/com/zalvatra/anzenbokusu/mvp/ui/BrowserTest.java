/*
 * Robolectric tests of the vault's browser tab, driven through VaultHome. A typed address opens a
 * WebActivity on it. Once the page's title arrives, the bookmark action adds it, and leaving
 * through a confirm dialog returns to the list with one more bookmark. A long press and a
 * confirmation delete it again. A blank address starts nothing and leaves the search bar open.
 */
package com.zalvatra.anzenbokusu.mvp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvatra.anzenbokusu.mvp.ui.activity.SafeBoxActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.WebActivity;
import com.zalvatra.anzenbokusucal.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import unnamed.VaultRepository;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest {

    @Test
    public void aTypedAddressIsOpenedBookmarkedAndTheBookmarkDeleted() throws Exception {
        SafeBoxActivity vault = VaultHome.open();
        VaultHome.tab(vault, R.id.tab_browser);
        RecyclerView bookmarks = VaultHome.list(vault);
        // The default bookmarks of a first visit.
        assertEquals(Arrays.asList("Google", "DuckDuckGo", "Search Encrypt", "Qwant"),
                VaultHome.texts(bookmarks, R.id.name_tv));

        VaultHome.menu(vault, R.id.action_search);
        EditText address = VaultHome.search(vault);
        address.setText("example.org");
        address.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // next starts whatever the vault asked for, so this checks that the search launched a
        // WebActivity.
        Activity page = VaultHome.next(vault);
        assertTrue(page instanceof WebActivity);
        WebView web = find(page);
        assertEquals("http://example.org", shadowOf(web).getLastLoadedUrl());

        // The page arrives and tells its title; the star bookmarks it.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Example Domain");
        // The shadow WebView fetches nothing, so the title was handed in above by calling the
        // page's WebChromeClient directly before the star is tapped.
        VaultHome.menu(page, R.id.action_add_bookmark);
        // Leaving shows a dialog; the page finishes only after it is confirmed, and closed then
        // destroys it.
        page.onBackPressed();
        VaultHome.sure();
        VaultHome.closed(page);
        List<String> names = VaultHome.texts(bookmarks, R.id.name_tv);
        // The four default bookmarks plus the new one make five.
        assertEquals(5, names.size());
        assertTrue(VaultRepository.getInstance().hasBookmarkUrl("http://example.org"));

        // Position 4 is the fifth row, the new bookmark after the four defaults.
        VaultHome.row(bookmarks, 4).performLongClick();
        VaultHome.sure();
        assertEquals(Arrays.asList("Google", "DuckDuckGo", "Search Encrypt", "Qwant"),
                VaultHome.texts(bookmarks, R.id.name_tv));
        assertFalse(VaultRepository.getInstance().hasBookmarkUrl("http://example.org"));
    }

    @Test
    public void anEmptyAddressIsRefused() throws Exception {
        SafeBoxActivity vault = VaultHome.open();
        VaultHome.tab(vault, R.id.tab_browser);

        VaultHome.menu(vault, R.id.action_search);
        EditText address = VaultHome.search(vault);
        // Whitespace only counts as an empty address.
        address.setText("  ");
        address.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        VaultHome.idle();

        // Both the application's and the activity's queues of started activities are checked, the
        // same two that next looks in.
        assertNull(shadowOf((Application) vault.getApplication()).getNextStartedActivity());
        assertNull(shadowOf(vault).getNextStartedActivity());
        assertTrue(vault.findViewById(R.id.search_view).isShown());
    }

    /**
     * Depth-first search of the page's parent_group for its first WebView.
     */
    private static WebView find(Activity page) {
        return VaultHome.find(page.findViewById(R.id.parent_group), WebView.class);
    }
}
