/*
 * Runs the vault's folder grid and hosts five other tabs that share one toolbar and search bar.
 * initData asks for storage permission, and its callback handles the launch intent and loads the
 * folders. The folders arrive in showSafeBoxes and are cached in safeBoxes, so the search can
 * filter them without a reload. Folder actions and FileChangedEvent all end in refreshContent,
 * which reads the repository again. Picked files pass through startOperation, which first asks for
 * a target folder; the chosen folder then comes back through startEncryptWithBox, which sets the
 * base class's safeBox and currentFolderName before handing the files to the base startOperation.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.TextInputEditText;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.zalvatra.anzenbokusu.db.entity.FileInfo;
import com.zalvatra.anzenbokusu.db.entity.SafeBox;
import com.zalvatra.anzenbokusu.mvp.ui.adapter.SafeBoxAdapter;
import com.zalvatra.anzenbokusu.mvp.ui.fragment.AppHideFragment;
import com.zalvatra.anzenbokusu.mvp.ui.fragment.AppLockFragment;
import com.zalvatra.anzenbokusu.mvp.ui.fragment.BrowserFragment;
import com.zalvatra.anzenbokusu.mvp.ui.fragment.NoteFragment;
import com.zalvatra.anzenbokusu.mvp.ui.fragment.RecyclerBinFragment;
import com.zalvatra.anzenbokusucal.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import unnamed.FileChangedEvent;
import unnamed.PermissionItem;
import unnamed.PermissionRequest;
import unnamed.RxSchedulers;
import unnamed.SafeSharedPrefs;
import unnamed.VaultRepository;

/**
 * The vault's main screen: the folders of the current space with their file counts, and the add
 * menu of the base class that encrypts new files into a folder chosen in a dialog. Tapping a
 * folder opens its files; a long press renames it, picks its cover or deletes it. The toolbar
 * searches the folders by name, creates a folder and opens the sort screen. The bottom bar switches
 * to the other tabs, each a fragment sharing the toolbar and the search bar.
 */
public class SafeBoxActivity extends BaseSafeBoxActivity {

    // True in the black-hole space: the hidden-app tab then lists that space's apps.
    public boolean isPremium;

    // True while a full screen ad is on display.
    public static boolean adShowing;

    RecyclerView mRecyclerView;
    FrameLayout mRecyclerViewGroup;
    LinearLayout mProgressGroup;
    MaterialSearchView mSearchView;
    /**
     * Filled by component.inject in setupComponent, so injection has to happen before initView
     * dereferences it.
     */
    SafeBoxAdapter adapter;
    /**
     * Unlike the views above, bottomBar is looked up with findViewById in initView.
     */
    BottomNavigationView bottomBar;

    // The tab on display, an index of TAB_IDS; the fragments of the tabs opened so far.
    private static final int[] TAB_IDS = {R.id.tab_safe_box, R.id.tab_hide_app, R.id.tab_browser,
            R.id.tab_note, R.id.tab_recycler_bin, R.id.tab_app_lock};
    /**
     * Starts at 0, the folder grid, whose views belong to the layout itself; that is why
     * tabFragments[0] always stays null.
     */
    private int currentTab;
    /**
     * Sized to TAB_IDS, so one tab index addresses both arrays.
     */
    private final Fragment[] tabFragments = new Fragment[TAB_IDS.length];
    /**
     * Kept so that showTab can hand the folder search back its listener after another tab's
     * fragment has replaced it.
     */
    private MaterialSearchView.OnQueryTextListener queryListener;

    // All folders of the last load; the search shows those whose name contains the query.
    private List<SafeBox> safeBoxes = new ArrayList<>();
    // The folder the picked files came from, kept while the target folder is chosen.
    private String originFolderName;

    @Override
    public int getLayoutId2() {
        return R.layout.activity_safe_box;
    }

    @Override
    public void setupComponent() {
        // Injected as this class, so the adapter is filled along with the presenter.
        component.inject(this);
    }

    @Override
    public void initView() {
        super.initView();
        // Folders are laid out two to a row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.setAdapter(adapter);
        // The lambda's adapter parameter shadows the field; getItem reads the list on display,
        // which after a search is the filtered one, so the position matches the tapped folder.
        adapter.setOnItemClickListener((adapter, view, position) -> openSafeBox((SafeBox) adapter.getItem(position)));
        // Grid rows are long pressed; list rows also have a more button.
        adapter.setOnItemLongClickListener(this::showSafeBoxActions);
        adapter.setOnItemChildClickListener(this::showSafeBoxActions);
        // The listener is stored in queryListener as it is set, so showTab can restore the same
        // instance later.
        mSearchView.setOnQueryTextListener(queryListener = new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Handled, so the search stays open over the matching folders.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                showMatchingSafeBoxes(newText);
                return true;
            }
        });
        initFloatingMenu();
        bottomBar = findViewById(R.id.bottom_bar);
        // Each selection calls showTab with the index whose id matches; an id not in TAB_IDS shows
        // nothing, yet returning true still marks the item as selected.
        bottomBar.setOnItemSelectedListener(item -> {
            for (int tab = 0; tab < TAB_IDS.length; tab++) {
                if (TAB_IDS[tab] == item.getItemId()) showTab(tab);
            }
            return true;
        });
        // The start page chosen in the common settings: 1 the browser, 2 the notes.
        int startPage = SafeSharedPrefs.getInt("default_fragment", 0);
        if (startPage == 1 || startPage == 2) {
            // setSelectedItemId fires the selection listener above, so the start tab opens through
            // showTab; with a value of 0 or anything other than 1 and 2, the folder grid stays.
            bottomBar.setSelectedItemId(startPage == 1 ? R.id.tab_browser : R.id.tab_note);
        }
    }

    /**
     * Shows the tab's fragment, made on its first visit, and hides the others. Only the shown one
     * is resumed, so it alone sets the shared search bar's listeners; the menu is built again for
     * it.
     */
    private void showTab(int tab) {
        currentTab = tab;
        // No open search carries over to the newly shown tab.
        mSearchView.closeSearch();
        // The grid and the add button sit outside the fragment container, so they are hidden
        // through visibility rather than through the transaction.
        mRecyclerViewGroup.setVisibility(tab == 0 ? View.VISIBLE : View.GONE);
        fabMenu.setVisibility(tab == 0 ? View.VISIBLE : View.GONE);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        boolean shownBefore = tabFragments[tab] != null;
        // Fragments are made only once and then kept; for example, the first visit to tab 2
        // creates a BrowserFragment and adds it to tab_container, and later visits reuse it.
        if (tab != 0 && !shownBefore) {
            tabFragments[tab] = tab == 1 ? new AppHideFragment() : tab == 2 ? new BrowserFragment()
                    : tab == 3 ? new NoteFragment() : tab == 4 ? new RecyclerBinFragment()
                    : new AppLockFragment();
            transaction.add(R.id.tab_container, tabFragments[tab]);
        }
        // Capping the hidden fragments at STARTED moves one that was resumed back to paused.
        for (Fragment fragment : tabFragments) {
            if (fragment == null) continue;
            if (fragment == tabFragments[tab]) {
                transaction.show(fragment).setMaxLifecycle(fragment, Lifecycle.State.RESUMED);
            } else {
                transaction.hide(fragment).setMaxLifecycle(fragment, Lifecycle.State.STARTED);
            }
        }
        // commitNow applies the transaction at once, so the bin fragment is already in place when
        // refreshView runs below.
        transaction.commitNow();
        // Files may have been deleted into the bin since it was last on display.
        if (tab == 4 && shownBefore) {
            ((RecyclerBinFragment) tabFragments[4]).refreshView();
        }
        // The notes and bin tabs set their own title and icon as their menu is built.
        toolbar.setTitle(bottomBar.getMenu().getItem(tab).getTitle());
        // Tab 0 has no fragment to reclaim the shared search bar, so its query listener is set
        // back and any search view listener left by a fragment is cleared.
        if (tab == 0) {
            mSearchView.setOnQueryTextListener(queryListener);
            mSearchView.setOnSearchViewListener(null);
            toolbar.setNavigationIcon(R.mipmap.ic_action_back);
        }
        // The menu is rebuilt through onCreateOptionsMenu, which adds the folder items only for
        // tab 0.
        invalidateOptionsMenu();
    }

    /**
     * Below Android 11 storage access is asked for first, as at the start; from 11 on the start
     * has asked for all-files access, so nothing is missing. The callback then handles the intent
     * and loads the folders.
     */
    @Override
    public void initData() {
        List<PermissionItem> permissions = new ArrayList<>();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            permissions.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    getString(R.string.storage_space), R.mipmap.ic_permission_storage));
        }
        // The request is made even with an empty list, because its callback is what loads the
        // folders.
        PermissionRequest.create(this).message(getString(R.string.need_blew_permissions))
                .permissions(permissions).request(new SafeBoxPermissionCallback(this));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Brought back by its launch mode (after an unlock, or with files shared from another app).
        handleIntent(this, intent);
    }

    /**
     * Reads the folders again after a change, without the loading dialog, so a result dialog on
     * screen stays open.
     */
    @Override
    protected void refreshContent() {
        showSafeBoxes(VaultRepository.getInstance().getSafeBoxList());
    }

    @Override
    public void showSafeBoxes(List<SafeBox> data) {
        // The whole list is shown even while a query is open; the filter is applied again on the
        // next change of the text.
        safeBoxes = data;
        adapter.setNewData(data);
    }

    private void showMatchingSafeBoxes(String query) {
        List<SafeBox> matches = new ArrayList<>();
        for (SafeBox box : safeBoxes) {
            // Case is folded on both sides, so the query "Photo" matches a folder named "My
            // photos"; an empty or null query matches every folder.
            if (TextUtils.isEmpty(query) || box.getFolderName().toLowerCase().contains(query.toLowerCase())) {
                matches.add(box);
            }
        }
        // Only the adapter's list changes, while safeBoxes keeps every folder for the next query.
        adapter.setNewData(matches);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The other tabs' fragments bring their own items.
        if (currentTab == 0) {
            getMenuInflater().inflate(R.menu.menu_safe_box, menu);
            // The search bar is tied to the newly inflated search item each time the menu is
            // rebuilt.
            mSearchView.setMenuItem(menu.findItem(R.id.action_search));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.new_folder:
                // No files go with it: startEncryptWithBox only shows the new folder.
                showNewFolderInput(null, false, null);
                return true;
            case R.id.sort:
                openActivity(SortSafeBoxActivity.class);
                return true;
            case R.id.setting:
                openActivity(SettingsActivity.class);
                return true;
            case android.R.id.home:
                // On the other tabs home belongs to the fragment (it ends its select mode).
                if (currentTab != 0) return false;
        }
        // On tab 0, home falls through to the base class here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search, and leaves the screen only on the next press.
        if (mSearchView.isSearchOpen()) {
            mSearchView.closeSearch();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Serves both the long press and the child click; the true result consumes the long press.
     */
    private boolean showSafeBoxActions(BaseQuickAdapter adapter, View view, int position) {
        SafeBox box = (SafeBox) adapter.getItem(position);
        // The index of the chosen entry is passed on as which: 0 rename, 1 cover, 2 delete, in the
        // order of the branches in onSafeBoxAction.
        new AlertDialog.Builder(this)
                .setTitle(box.getFolderName())
                .setItems(new String[]{getString(R.string.rename), getString(R.string.set_cover),
                        getString(R.string.delete)}, (dialog, which) -> onSafeBoxAction(box, which))
                .show();
        return true;
    }

    private void onSafeBoxAction(SafeBox box, int which) {
        if (which == 0) {
            showRenameInput(box);
        } else if (which == 1) {
            Intent intent = new Intent(this, SetCoverActivity.class);
            intent.putExtra("extra_safe_box", box);
            startActivity(intent);
        } else {
            // Delete asks for confirmation a second time, and nothing changes unless the positive
            // button is pressed.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.delete)
                    .setMessage(getString(R.string.sure_delete_folder, box.getFolderName()))
                    .setPositiveButton(R.string.sure, (dialog, w) -> deleteSafeBox(box))
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        }
    }

    private void showRenameInput(SafeBox box) {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_new_folder, null);
        TextInputEditText editText = dialogView.findViewById(R.id.new_folder_et);
        editText.setText(box.getFolderName());
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.rename)
                .setView(dialogView)
                .setPositiveButton(R.string.sure, null)
                .setNegativeButton(R.string.cancel, null)
                .show();
        // Bound after show, so a refused name leaves the dialog open, as for a new folder.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            String name = editText.getText().toString();
            if (name.isEmpty() || VaultRepository.getInstance().hasFolderName(name)) {
                showInputError(editText, getString(name.isEmpty() ? R.string.input_folder_name : R.string.folder_already_exist));
                return;
            }
            // The files take the new name first, then the folder itself.
            VaultRepository.getInstance().renameFolderInFiles(box.getFolderName(), name);
            // The same SafeBox object is renamed and saved, rather than a new folder being made.
            box.setFolderName(name);
            VaultRepository.getInstance().updateSafeBox(box);
            dialog.dismiss();
            // The folders are read again, so the grid shows the new name.
            refreshContent();
        });
    }

    /**
     * The folder is removed and its files go to the recycle bin, from where a restore puts them
     * back into a folder of the same name.
     */
    private void deleteSafeBox(SafeBox box) {
        // The file list is read before moveToBox runs, so the folder's files are gathered while it
        // still exists; their count is then emitted, for example 3 for a folder holding three
        // files.
        Observable.<Integer>create(emitter -> {
            List<FileInfo> files = VaultRepository.getInstance().getFilesInBox(box);
            presenter.moveToBox(box);
            presenter.moveFiles("recycler_bin", files, true);
            emitter.onNext(files.size());
            emitter.onComplete();
        }).compose(RxSchedulers.ioToMain())
                .subscribe(new SafeBoxDeleteProgressObserver(this, true));
    }

    /**
     * The tab the vault shows: 0 the folders, 1 the hidden apps, 2 the browser, 3 the notes, 4 the
     * recycle bin, 5 the app lock.
     */
    public int getCurrentTab() {
        return currentTab;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FileChangedEvent event) {
        // Files were added, moved or restored, or folders were sorted or given a cover.
        refreshContent();
    }

    private void openSafeBox(SafeBox safeBox) {
        // The folder travels as an extra, and DecryptFileActivity lists its files.
        Intent intent = new Intent(this, DecryptFileActivity.class);
        intent.putExtra("extra_safe_box", safeBox);
        startActivity(intent);
    }

    /**
     * Files picked here have no folder yet, so the target folder is asked for first.
     */
    @Override
    protected void startOperation(List<FileInfo> paths, String folderName, List<String> pendingPaths) {
        // An empty pick ends here without any dialog, and originFolderName keeps its previous
        // value.
        if (paths.size() == 0) {
            return;
        }
        // Stored because the dialog's answer arrives later in startEncryptWithBox, which passes it
        // on to the base startOperation.
        originFolderName = folderName;
        showDecryptTargetDialog(false, paths, pendingPaths);
    }

    @Override
    void startEncryptWithBox(List<FileInfo> operationItems, SafeBox safeBox, boolean operationDecrypt,
                             List<String> roots) {
        // The chosen folder is the one the base class encrypts into and refreshes afterwards.
        this.safeBox = safeBox;
        currentFolderName = safeBox.getFolderName();
        // A null list means the dialog only created a folder, so the grid is reloaded to show it
        // and nothing is encrypted.
        if (operationItems == null) {
            refreshContent();
            return;
        }
        // Calling super skips this class's own startOperation, which would otherwise ask for a
        // folder again.
        super.startOperation(operationItems, originFolderName, roots);
    }

    @Override
    void showEncryptTypeSelector(List<FileInfo> operationItems, String folderName, boolean decryptMode,
                                 List<String> roots) {
        // The named folder is looked up and handed straight to startEncryptWithBox, so no further
        // choice is shown before encrypting.
        startEncryptWithBox(operationItems, VaultRepository.getInstance().findSafeBoxByFolder(folderName),
                decryptMode, roots);
    }

    @Override
    public void onDialogDismiss() {
        // Whenever a dialog closes, the folders are reloaded to pick up counts that changed while
        // it was open.
        refreshContent();
    }
}
