/*
 * Shows saved bookmarks in a four-column grid and lets the user open or delete them, or type a
 * search or address that opens in WebActivity. Views are built in setupViews, and the injected
 * BrowserPresenter is attached in initListeners. The presenter pushes lists back through
 * showBookmarks, and a RefreshEvent or BookmarkChangedEvent from EventBus makes it reload. The
 * search view belongs to the hosting SafeBoxActivity: initSearchView finds it and builds the
 * listeners, onCreateOptionsMenu ties it to a menu item, and onResume installs the listeners.
 * Deleting a bookmark goes straight to VaultRepository and the adapter, without passing through
 * the presenter.
 */
package com.zalvatra.anzenbokusu.mvp.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalvatra.anzenbokusu.db.entity.Bookmark;
import com.zalvatra.anzenbokusu.mvp.ui.activity.EmptyActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.SafeBoxActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.WebActivity;
import com.zalvatra.anzenbokusu.mvp.ui.adapter.BookmarkAdapter;
import com.zalvatra.anzenbokusu.widgets.WrapContentGridLayoutManager;
import com.zalvatra.anzenbokusucal.R;
import com.just.library.AgentWebConfig;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.util.List;

import unnamed.BaseFragment;
import unnamed.BookmarkChangedEvent;
import unnamed.BrowserPresenter;
import unnamed.BrowserView;
import unnamed.DialogUtils2;
import org.greenrobot.eventbus.EventBus;
import unnamed.Logger;
import unnamed.NetworkUtils;
import unnamed.RefreshEvent;
import org.greenrobot.eventbus.Subscribe;
import unnamed.VaultRepository;

public class BrowserFragment extends BaseFragment implements BrowserView {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.progress_group)
    LinearLayout mProgressGroup;

    /**
     * Filled by component.inject in initParams, and used by initRecyclerView and setItemListeners,
     * so injection has to happen before setupViews runs.
     */
    BookmarkAdapter bookmarkAdapter;
    BrowserPresenter browserPresenter;

    /**
     * Assigned in initSearchView; shouldShowSearchMenu reads it, so the options menu code relies
     * on initSearchView having already run.
     */
    private SafeBoxActivity activity;
    private MaterialSearchView searchView;
    private MaterialSearchView.OnQueryTextListener queryListener;
    private MaterialSearchView.SearchViewListener searchViewListener;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_browser;
    }

    @Override
    public void initParams() {
        component.inject(this);
    }

    @Override
    public void initListeners() {
        // The injected presenter also becomes the base-class presenter, so calls through either
        // field reach the same object.
        presenter = browserPresenter;
        presenter.attachView(this);
    }

    @Override
    public void setupViews(View view) {
        initRecyclerView();
        initSearchView();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        mProgressGroup.setVisibility(View.GONE);
    }

    @Override
    public void showError(String error) {
        hideProgress();
        DialogUtils2.showToast(error);
    }

    @Override
    public void showBookmarks(List<Bookmark> bookmarks) {
        // Replaces the whole adapter list. The empty-state layout is attached to the
        // RecyclerView's parent so it can take the grid's place when the list is empty.
        bookmarkAdapter.setNewData(bookmarks);
        bookmarkAdapter.setEmptyView(R.layout.empty_view_book_mark, (ViewGroup) mRecyclerView.getParent());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so both subscribers stay active for the
        // fragment's whole lifetime, even while it has no view.
        EventBus.getDefault().register(this);
        setHasOptionsMenu(true);  // 设置getMenu选项
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The search menu is inflated only when the hosting activity reports tab index 2; on any
        // other tab this fragment adds no menu items.
        if (shouldShowSearchMenu()) {
            inflater.inflate(R.menu.menu_browser, menu);
            MenuItem item = menu.findItem(R.id.action_search);
            // Binding the menu item lets the activity-level search view open from this toolbar
            // action.
            searchView.setMenuItem(item);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If the fragment already holds a root view from an earlier creation, EmptyActivity is
        // started before the base class returns the view.
        if (rootView != null) {
            Intent intent = new Intent(getActivity(), EmptyActivity.class);
            startActivity(intent);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    ///////////////////////////////////////////////////////////////////////////
    // EventBus
    ///////////////////////////////////////////////////////////////////////////
    @Subscribe
    public void onEvent(RefreshEvent event) {
        // Both event types lead to the same full reload from the presenter, and neither reads its
        // event payload.
        browserPresenter.refreshBookmarks();
    }

    @Subscribe
    public void onEvent(BookmarkChangedEvent event) {
        // A page of the browser was bookmarked.
        browserPresenter.refreshBookmarks();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the clear-cache item is handled here, and every item, including this one, is still
        // passed on to the superclass.
        if (item.getItemId() == R.id.action_clear_cache) {
            showClearCacheDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listeners are set again on every resume, and each setter replaces whatever listener
        // the shared search view held before. If the view reference is missing, initSearchView
        // runs first.
        attachSearchListeners();
    }

    ///////////////////////////////////////////////////////////////////////////
    // local method
    ///////////////////////////////////////////////////////////////////////////
    private boolean shouldShowSearchMenu() {
        // Compares against the fixed tab index 2 returned by SafeBoxActivity.getCurrentTab().
        return 2 == activity.getCurrentTab();
    }

    private void initSearchView() {
        // The cast requires the host to be a SafeBoxActivity. The search view is found in the
        // activity's layout, not in this fragment's.
        activity = (SafeBoxActivity) getActivity();
        searchView = activity.findViewById(R.id.search_view);

        queryListener = new MaterialSearchView.OnQueryTextListener() {
            // Text without a dot becomes a Google search, otherwise a missing scheme gets "http://"
            private String normalizeUrl(String query) {
                if (!TextUtils.isEmpty(query)) {
                    if (!query.contains(".")) {
                        query = "https://www.google.com/search?q=" + query;
                    } else if (!query.startsWith("http")) {
                        query = "http://" + query;
                    }
                }
                return query;
            }

            // Opens the submitted query in the web page
            @Override
            public boolean onQueryTextSubmit(String query) {
                try {
                    Logger.debug("query: " + query);
                    // Each guard returns before an Intent is built: when NetworkUtils reports no
                    // connection, when the fragment is detached and getActivity() is null, or when
                    // the activity is finishing.
                    if (NetworkUtils.showErrorIfOffline(getActivity())) return false;
                    if (getActivity() == null) return false;
                    if (getActivity().isFinishing()) return false;
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("extra_title", "");
                    intent.putExtra("extra_url", normalizeUrl(query));
                    // A typed query sends an empty title under extra_title, while a bookmark click
                    // sends the bookmark's name under the same key.
                    startActivityForResult(intent, 0);
                } catch (Exception e) {
                    // Any failure while launching is logged and shown as a generic error toast
                    // instead of being thrown.
                    Logger.error(e.toString());
                    DialogUtils2.showToast(BrowserFragment.this.getString(R.string.error));
                }
                // Every path through this method returns false.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                Logger.debug("newText: " + newText);
                return false;
            }
        };

        // Both callbacks only write trace log entries.
        searchViewListener = new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
                Logger.trace();
            }

            @Override
            public void onSearchViewClosed() {
                Logger.trace();
            }
        };
    }

    private void initRecyclerView() {
        // setHasFixedSize tells RecyclerView that item changes do not change its own size, so it
        // can skip measuring itself again.
        mRecyclerView.setHasFixedSize(true);
        WrapContentGridLayoutManager gridLayoutManager = new WrapContentGridLayoutManager(getActivity(), 4);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(bookmarkAdapter);
        setItemListeners();
    }

    private void setItemListeners() {
        // A click opens the bookmark in WebActivity, and a long press offers to delete it.
        bookmarkAdapter.setOnItemClickListener((adapter, view, position) -> onBookmarkClick(adapter, view, position));
        bookmarkAdapter.setOnItemLongClickListener((adapter, view, position) -> onBookmarkLongClick(adapter, view, position));
    }

    private void showDeleteDialog(int position, final Bookmark bookmark) {
        // The position is captured when the dialog opens and passed to deleteBookmark on
        // confirmation. The cancel button has no listener, so it only dismisses the dialog.
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.delete_bookmark)
                .setMessage(R.string.delete_bookmark_msg)
                .setPositiveButton(R.string.sure, (dialog, which) -> deleteBookmark(bookmark, position, dialog, which))
                .setNegativeButton(R.string.cancel, null)
                .create()
                .show();
    }

    private void showClearCacheDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.clear_cache)
                .setMessage(R.string.clear_cache_msg)
                .setPositiveButton(R.string.sure, (dialog, which) -> clearCache(dialog, which))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private void attachSearchListeners() {
        if (searchView == null) {
            initSearchView();
        }
        searchView.setOnQueryTextListener(queryListener);
        searchView.setOnSearchViewListener(searchViewListener);
    }

    private void deleteBookmark(Bookmark bookmark, int position, DialogInterface dialog, int which) {
        // Deletes from storage first, then removes the same row from the adapter's list and
        // notifies only that position, so the grid updates without asking the presenter to reload.
        VaultRepository.getInstance().deleteBookmark(bookmark);
        bookmarkAdapter.getData().remove(position);
        bookmarkAdapter.notifyItemRemoved(position);
    }

    private void clearCache(DialogInterface dialog, int which) {
        // Runs only after the user confirms in showClearCacheDialog; saved bookmarks are not
        // touched.
        AgentWebConfig.clearDiskCache(getContext());  // 清除自带缓存
    }

    private boolean onBookmarkLongClick(BaseQuickAdapter adapter, View view, int position) {
        Bookmark item;
        try {
            // A failed lookup or cast is logged and the long press is reported as unhandled.
            // Returning true after opening the dialog marks the press as consumed.
            item = (Bookmark) adapter.getItem(position);
        } catch (Exception e) {
            Logger.error(e.toString());
            return false;
        }
        if (item == null) return false;
        Logger.debug("position: " + position + " ,item：" + item.toString());
        showDeleteDialog(position, item);
        return true;
    }

    private void onBookmarkClick(BaseQuickAdapter adapter, View view, int position) {
        Bookmark item;
        try {
            // Uses the same guarded lookup as the long-click path, so nothing opens when no item
            // is found.
            item = (Bookmark) adapter.getItem(position);
        } catch (Exception e) {
            Logger.error(e.toString());
            return;
        }
        if (item == null) return;
        Logger.debug("position: " + position + " ,item：" + item.toString());

        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("extra_title", item.getName());
        intent.putExtra("extra_url", item.getUrl());
        startActivity(intent);
    }
}
