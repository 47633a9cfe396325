/*
 * Lets the user browse directories, pick files and folders, and pass the chosen files on as one
 * event. The presenter supplies either a root list through onFilesLoaded or a directory listing
 * through onFileListLoaded. The activity tracks navigation itself: breadcrumbs, scrollPositions,
 * currentPath, parentPath and pendingPath grow in enterDirectory and shrink in navigateBack. Taps
 * toggle entries into selectedFiles, and the toolbar switches between the folder name and a
 * selected/total count. The floating button walks the selection on an io thread, expanding folders
 * recursively, then posts a FileSelectEvent on the main thread and finishes, unless the progress
 * dialog is cancelled mid-walk.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.button.MaterialButton;
import com.zalvatra.anzenbokusu.App;
import com.zalvatra.anzenbokusu.base.BaseActivity;
import com.zalvatra.anzenbokusu.db.entity.FileInfo;
import com.zalvatra.anzenbokusu.mvp.entity.DirectoryFile;
import com.zalvatra.anzenbokusu.mvp.ui.adapter.DirectoryFileAdapter;
import com.zalvatra.anzenbokusucal.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.toptas.fancyshowcase.FancyShowCaseView;

import unnamed.AppConstants;
import org.greenrobot.eventbus.EventBus;
import unnamed.AppUtils;
import unnamed.DialogUtils2;
import unnamed.DirectoryFilePresenter;
import unnamed.DirectoryFileView;
import unnamed.FileLoader;
import unnamed.FileSelectEvent;
import unnamed.ImageLoader;
import unnamed.ImageOptions;
import unnamed.ImageTransformation;
import unnamed.Logger;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.RecyclerItemDecoration;
import io.reactivex.disposables.Disposable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import unnamed.SafeSharedPrefs;

/**
 * View side of the directory picker. Both injected fields are filled by component.inject in
 * initListener, so neither is usable before that call.
 */
public class DirectoryFileActivity extends BaseActivity implements DirectoryFileView {

    @Inject
    DirectoryFilePresenter directoryFilePresenter;


    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindString(R.string.select_all)
    String mAllSelect;
    @BindString(R.string.select_none)
    String mDeselect;
    @BindView(R.id.fab_btn)
    MaterialButton mFabBtn;
    @Inject
    DirectoryFileAdapter fileAdapter;

    private MenuItem selectMenuItem;
    /**
     * Top-level entries from onFilesLoaded. They are appended, not replaced, and cleared only when
     * hidden files are toggled at a single root.
     */
    private ArrayList<DirectoryFile> rootFiles = new ArrayList<>();
    private Drawable selectedIcon;
    /**
     * pendingPath is the directory last requested from the presenter and is reused for reloads;
     * currentPath is the directory shown, null on the root list; parentPath is its parent, and
     * null there means no back row.
     */
    private String pendingPath, parentPath, currentPath;
    private boolean selectMode;
    private boolean allSelected;
    private boolean hideDirectories;
    /**
     * True right after descending, so the new listing starts at the top. popPath sets it false so
     * the saved position is restored on return.
     */
    private boolean navigatedForward;
    private ArrayList<DirectoryFile> selectedFiles = new ArrayList<>();
    /**
     * Paths from the presenter. Going back from one of them returns to the root list instead of
     * its parent directory.
     */
    private String[] excludedPaths;
    /**
     * Names of entered directories; the last one is the toolbar title, and size 1 marks the first
     * level.
     */
    private ArrayList<String> breadcrumbs = new ArrayList<>();
    /**
     * First visible row saved for each level before descending, read back when returning to that
     * level.
     */
    private ArrayList<Integer> scrollPositions = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    /**
     * Count of plain file entries in the current listing, recomputed after each load; used as the
     * total when directories are hidden.
     */
    private int fileCount;
    /**
     * Keeps the guide from being scheduled more than once per activity instance.
     */
    private boolean showAddAllTip = true;
    /**
     * Volatile because the dialog cancel sets it on the main thread while the io thread reads it
     * in the collection loops.
     */
    volatile boolean processingCancelled;

    /**
     * The half-second delay gives the new listing time to lay out, so the row the guide points at
     * can exist.
     */
    private void scheduleGuide() {
        Handler handler = new Handler();
        handler.postDelayed(this::showSelectModeGuide, 500L);
    }

    private void updateSelectMenuItem(boolean allSelected) {
        // The argument is not used; the menu item follows the current selection state.
        if (selectMenuItem != null) {
            selectMenuItem.setTitle(getString(this.allSelected ? R.string.select_none : R.string.select_all));
            selectMenuItem.setIcon(this.allSelected ? R.mipmap.ic_action_all_selected : R.mipmap.ic_action_none_selected);
        }
    }

    /**
     * With no breadcrumbs the previous title stays. Invalidating the menu lets onCreateOptionsMenu
     * choose between the browse and select menus.
     */
    private void updateToolbarTitle() {
        if (breadcrumbs.size() > 0) {
            toolbar.setTitle(breadcrumbs.get(breadcrumbs.size() - 1));
        }
        invalidateOptionsMenu();
    }

    /**
     * Picks the icon view by entry kind. It is null when the row is not laid out, and then nothing
     * changes.
     */
    private void updateItemIcon(DirectoryFile item, int pos) {
        ImageView imageView;
        if (item.isDirectory() == false) {
            imageView = (ImageView) fileAdapter.getViewByPosition(mRecyclerView, pos, R.id.file_iv);
        } else {
            imageView = (ImageView) fileAdapter.getViewByPosition(mRecyclerView, pos, R.id.folder_iv);
        }
        if (imageView != null) {
            if (item.isChecked()) {
                imageView.setImageDrawable(selectedIcon);
            } else {
                if (item.isDirectory()) {
                    imageView.setImageResource(R.mipmap.ic_folder2);
                } else {
                    // Media files get a thumbnail loaded from a file URI, with a placeholder
                    // colour chosen for night mode; other files get the per-extension icon in res.
                    int res = AppUtils.getAltFileIcon(item.getSuffix());
                    if (AppUtils.isMediaExtension(item.getSuffix())) {
                        boolean isNightMode = AppUtils.isNightMode();
                        ImageLoader.with(this)
                                .load("file://" + item.getPath())
                                .placeholder(isNightMode ? R.color.image_place_holder_dark : R.color.image_place_holder)
                                .apply(ImageOptions.transform(new ImageTransformation()))
                                .into(imageView);
                    } else {
                        imageView.setImageResource(res);
                    }
                }
            }
        }
    }

    private void updateSelectionCount() {
        // For example, 3 selected out of 12 adapter entries including a back row shows "3/11".
        toolbar.setTitle(selectedFiles.size() + "/" + countVisibleItems());
        invalidateOptionsMenu();
    }

    /**
     * Depth-first walk that appends every plain file under path to fileInfoList, typed by its
     * extension. A cancel stops the walk with a partial list. An exception ends only the level
     * that threw, because each recursive call has its own catch.
     */
    private void collectFiles(List<FileInfo> fileInfoList, String path) {
        try {
            File file = new File(path);
            File[] files = file.listFiles();
            if (file.listFiles().length > 0) {
                for (File item : files) {
                    if (processingCancelled) {
                        return;
                    }
                    if (item.isDirectory()) {
                        collectFiles(fileInfoList, item.getAbsolutePath());
                    } else {
                        String extension = AppUtils.getFileExtension(item.getAbsolutePath());

                        int type = AppUtils.getFileTypeCode(extension);
                        FileLoader.addFile(fileInfoList, item.getAbsolutePath(), type, null, AppUtils.getStoredCredential());
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(e.toString());
        }
    }

    /**
     * Paired with enterDirectory. At depth 3 with two saved positions, nothing is removed and the
     * second one (level 2) is restored. Back again from depth 2, still with two saved, the stale
     * one is dropped first so level 1's is restored.
     */
    private void popPath() {
        // clear scroll position
        if (scrollPositions.size() > 0 && scrollPositions.size() >= breadcrumbs.size()) {
            scrollPositions.remove(scrollPositions.size() - 1);
        }
        // update breadcrumbs
        if (breadcrumbs.size() > 0) {
            breadcrumbs.remove(breadcrumbs.size() - 1);
        }
        navigatedForward = false;
    }

    /**
     * Targets the row at index 1, which is the first real entry when a back row sits at 0. Short
     * lists or rows not yet laid out throw, and that is caught. The key makes the library show
     * this guide only once.
     */
    private void showSelectModeGuide() {
        try {
            ImageView targetImageView;
            if (fileAdapter.getData().get(1).isDirectory()) {
                targetImageView = (ImageView) fileAdapter.getViewByPosition(mRecyclerView, 1, R.id.folder_iv);
            } else {
                targetImageView = (ImageView) fileAdapter.getViewByPosition(mRecyclerView, 1, R.id.file_iv);
            }
            new FancyShowCaseView.Builder(this)
                    .focusOn(targetImageView)
                    .title(getString(R.string.enter_select_file_mode_prompt))
                    .titleStyle(R.style.GuideTitleStyle, Gravity.CENTER)
                    .showOnce("enter_select_file_mode")
                    .build()
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the subscribing io thread. Selected folders are expanded through collectFiles and
     * single files are added directly. A cancel seen between items emits an error whose message
     * "stop" lets onError tell a cancel apart from a failure.
     */
    private void collectSelectedFiles(ObservableEmitter<List<FileInfo>> emitter) throws Exception {
        ArrayList<FileInfo> selectedFileList = new ArrayList<>();
        for (DirectoryFile item : selectedFiles) {
            if (processingCancelled) {
                emitter.onError(new Throwable("stop"));
                return;
            }
            if (item.isDirectory()) {
                collectFiles(selectedFileList, item.getPath());
            } else {
                int type = AppUtils.getFileTypeCode(item.getSuffix());
                FileLoader.addFile(selectedFileList, item.getPath(), type, null, AppUtils.getStoredCredential());
            }
        }
        emitter.onNext(selectedFileList);
        emitter.onComplete();
    }

    private boolean handleItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // The back row consumes the long press without doing anything.
        if (DirectoryFile.TYPE_BACK == adapter.getItemViewType(position)) {
            return true;
        }
        DirectoryFile item = (DirectoryFile) adapter.getItem(position);
        if (item == null) {
            return false;
        }
        Logger.debug("position: " + position + " ,item：" + item.toString());
        // A folder is blocked when checkEncryptPermission shows its tip; otherwise a long press
        // toggles the entry just as a tap on a file does.
        if (item.isDirectory() && checkEncryptPermission()) {
            return true;
        }
        toggleFileSelection(position, item);
        return true;
    }

    /**
     * Toggles the entry the same way as a long press, subject to the same folder check.
     */
    private void handleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        DirectoryFile item = (DirectoryFile) adapter.getItem(position);
        if (item == null) {
            return;
        }
        Logger.debug("position: " + position + " ,item：" + item.toString());
        if (item.isDirectory() && checkEncryptPermission()) {
            return;
        }
        toggleFileSelection(position, item);
    }

    /**
     * Outside select mode, a folder tap opens it after 200 ms and the back row goes up one level.
     * A file tap always toggles, and toggling is what turns select mode on.
     */
    private void handleItemClick(BaseQuickAdapter adapter, View view, int position) {
        DirectoryFile item = (DirectoryFile) adapter.getItem(position);
        if (item == null) {
            return;
        }
        Logger.debug("position: " + position + " ,item：" + item.toString());
        switch (adapter.getItemViewType(position)) {
            case DirectoryFile.TYPE_FOLDER: {
                if (selectMode) {
                    if (checkEncryptPermission()) {
                        return;
                    }
                    toggleFileSelection(position, item);
                    return;
                }
                scheduleEnterDirectory(item);
                break;
            }
            case DirectoryFile.TYPE_FILE: {
                toggleFileSelection(position, item);
                break;
            }
            case DirectoryFile.TYPE_BACK:
                if (!selectMode) {
                    Handler handler = new Handler();
                    // The delay is why goBackSafely checks isFinishing: the activity may close
                    // while the post is pending.
                    handler.postDelayed(this::goBackSafely, 200L);
                }
                break;
            default:
                break;

        }
    }

    private void goBackSafely() {
        if (isFinishing()) {
            return;
        }
        navigateBack();
    }

    /**
     * Pushes a level. From the root list nothing is saved, since breadcrumbs is empty. From level
     * 1 (one breadcrumb, no saved position) the current first visible row is added. When the
     * counts are equal, the last saved value is replaced with the current one.
     */
    private void enterDirectory(DirectoryFile item) {
        if (isFinishing()) {
            return;
        }
        // update scroll position
        if (scrollPositions.size() < breadcrumbs.size()) {
            scrollPositions.add(layoutManager.findFirstVisibleItemPosition());
        } else if (scrollPositions.size() >= 1) {
            scrollPositions.remove(scrollPositions.size() - 1);
            scrollPositions.add(layoutManager.findFirstVisibleItemPosition());
        }
        // update breadcrumbs
        breadcrumbs.add(item.getName());
        // The parent is derived from the path, and is null for the filesystem root, which then
        // shows no back row.
        currentPath = pendingPath = item.getPath();
        parentPath = new File(pendingPath).getParent();
        navigatedForward = true;
        directoryFilePresenter.loadDirectory(pendingPath);
    }

    /**
     * For example, with one breadcrumb no back row is added even when a parent exists.
     */
    private boolean canGoUp() {
        return parentPath != null && breadcrumbs.size() != 1;
    }

    /**
     * Exact string comparison, with no path normalisation.
     */
    private boolean isExcludedPath(String path) {
        if (excludedPaths != null && excludedPaths.length > 0) {
            for (String item : excludedPaths) {
                if (item.equals(path)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean shouldHideDirectories() {
        return false;
    }

    /**
     * The adapter is attached before the listeners are set, and the decoration is added once here.
     */
    private void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new RecyclerItemDecoration(this, 1, 70));
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(fileAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);
        fileAdapter.openLoadAnimation();
        setItemListeners();
    }

    private void setItemListeners() {

        fileAdapter.setOnItemClickListener((adapter, view, position) -> handleItemClick(adapter, view, position));

        fileAdapter.setOnItemChildClickListener((adapter, view, position) -> handleItemChildClick(adapter, view, position));

        fileAdapter.setOnItemLongClickListener((adapter, view, position) -> handleItemLongClick(adapter, view, position));
    }

    /**
     * Flips allSelected and selects or clears every entry. Select mode and the cancel icon are
     * turned on only when selecting; clearing leaves selectMode as it is.
     */
    private void toggleSelectMode() {
        allSelected = !allSelected;
        if (allSelected && !selectMode) {
            selectMode = true;
            toolbar.setNavigationIcon(R.mipmap.ic_action_cancel);
        }
        selectAll(allSelected);
        updateSelectionCount();
    }

    /**
     * Clears all checks and restores the back icon and folder title.
     */
    private void exitSelectMode() {
        toolbar.setNavigationIcon(R.mipmap.ic_action_back);
        selectMode = false;
        selectAll(false);
        updateToolbarTitle();
    }

    /**
     * With 5 entries plus a back row, selecting 5 gives 5 == 5, so the menu shows the select-none
     * action.
     */
    private void updateAllSelectedFlag() {
        int visibleItemsCount = hideDirectories ? fileCount : countVisibleItems();
        allSelected = (selectedFiles.size() == visibleItemsCount);
    }

    private void scheduleEnterDirectory(DirectoryFile item) {
        Handler handler = new Handler();
        handler.postDelayed(() -> enterDirectory(item), 200L);
    }

    /**
     * selectMode follows whether any entry is selected, so unchecking the last one leaves select
     * mode and restores the folder title.
     */
    private void toggleFileSelection(int position, DirectoryFile item) {
        item.setChecked(!item.isChecked());
        if (item.isChecked()) {
            selectedFiles.add(item);
        } else {
            selectedFiles.remove(item);
        }
        selectMode = selectedFiles.size() > 0;
        updateAllSelectedFlag();
        updateItemIcon(item, position);
        if (selectMode) {
            updateSelectionCount();
            toolbar.setNavigationIcon(R.mipmap.ic_action_cancel);
        } else {
            toolbar.setNavigationIcon(R.mipmap.ic_action_back);
            updateToolbarTitle();
        }
    }

    /**
     * Rebuilds selectedFiles from the adapter data. The back row gets the checked flag but is
     * never added, and notifyDataSetChanged redraws every icon.
     */
    private void selectAll(boolean select) {
        selectedFiles.clear();
        for (DirectoryFile item : fileAdapter.getData()) {
            if (hideDirectories && item.isDirectory()) {
                continue;
            }
            item.setChecked(select);
            if (select && item.isBack() == false) {
                selectedFiles.add(item);
            }
        }
        fileAdapter.notifyDataSetChanged();
    }

    /**
     * Cases in order. On the root list, default back handling. In select mode, leave that mode
     * only. At an excluded path, show the root list, or finish when there is only one root.
     * Otherwise, load the parent.
     */
    private void navigateBack() {
        if (currentPath == null) {
            super.onBackPressed();
            return;
        }
        if (selectMode) {
            exitSelectMode();
        } else if (isExcludedPath(currentPath)) {
            // A single root is entered automatically in onFilesLoaded, so there is no list to
            // return to.
            if (rootFiles != null && rootFiles.size() == 1) {
                finish();
                return;
            }
            popPath();
            showFiles(rootFiles);
        } else {
            popPath();
            // pendingPath takes the parent before both paths move up. For example, current /a/b/c
            // with parent /a/b loads /a/b, leaving parent /a and current /a/b.
            directoryFilePresenter.loadDirectory(pendingPath = parentPath);
            parentPath = new File(parentPath).getParent();
            currentPath = new File(currentPath).getParent();
        }
    }

    private int countNonDirectoryFiles() {
        int count = 0;
        for (DirectoryFile item : fileAdapter.getData()) {
            // The back row is excluded alongside directories.
            if (item.isDirectory() == false && item.isBack() == false) {
                count++;
            }
        }
        return count;
    }

    private int countVisibleItems() {
        // Subtracts the back row, which exists exactly when canGoUp is true.
        return canGoUp() ? fileAdapter.getData().size() - 1 : fileAdapter.getData().size();
    }

    private void refreshOptionsMenu() {
        invalidateOptionsMenu();
    }

    /**
     * Returns true when the folder action must be refused; the tip is shown first.
     */
    private boolean checkEncryptPermission() {
        if (false == hideDirectories) {
            return false;
        }
        showAdvancedFunctionTip(R.string.only_vip_support_encrypt_folder);
        return true;
    }

    /**
     * Null paths mark the root list: canGoUp turns false and navigateBack falls through to the
     * default handling.
     */
    public void showFiles(List<DirectoryFile> files) {
        fileAdapter.setNewData(files);
        parentPath = null;
        currentPath = null;
        refreshOptionsMenu();
    }

    @Override
    public void initData() {
        canExit = true;
        backPressBlocked = false;
        initRecyclerView();
        toolbar.setTitle("");
        // The selected-state icon is tinted with the stored accent colour, falling back to the
        // theme accent.
        int accentColor = SafeSharedPrefs.getInt2("accent_color", App.getAppContext().getResources().getColor(R.color.colorAccent));
        selectedIcon = App.getAppContext().getResources().getDrawable(R.mipmap.ic_file_selected2);
        selectedIcon.setColorFilter(accentColor, PorterDuff.Mode.SRC_ATOP);
        hideDirectories = shouldHideDirectories();
    }

    @Override
    public void initView() {
        // Shares the presenter with the base class through its presenter field, then attaches this
        // view.
        presenter = directoryFilePresenter;
        directoryFilePresenter.attach(this);
    }

    @Override
    public void initListener() {
        component.inject(this);
    }

    @Override
    public int getLayoutId2() {
        return R.layout.activity_directory_file;
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showMessage(String message) {
    }

    /**
     * A single root skips the list and is entered directly after the usual delay.
     */
    @Override
    public void onFilesLoaded(List<DirectoryFile> files, String[] excluded) {
        rootFiles.addAll(files);
        excludedPaths = excluded;

        if (files != null && files.size() == 1) {
            scheduleEnterDirectory(files.get(0));
            return;
        }
        showFiles(files);
    }

    /**
     * Prepends a back row that carries currentPath whenever going up is possible, so position 0 is
     * the back row in that case.
     */
    @Override
    public void onFileListLoaded(List list) {
        if (canGoUp()) {
            DirectoryFile goBack = new DirectoryFile(DirectoryFile.TYPE_BACK);
            goBack.setBack(true);
            goBack.setPath(currentPath);
            list.add(0, goBack);
        }

        fileAdapter.setNewData(list);
        fileAdapter.setEmptyView(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent());

        refreshOptionsMenu();
        updateToolbarTitle();
        // Only when returning, since navigatedForward is false after popPath.
        if (scrollPositions.size() >= 1 && navigatedForward == false) {
            mRecyclerView.scrollToPosition(scrollPositions.get(scrollPositions.size() - 1));
        }
        // The guide is shown only for listings over 3 rows and only until the user has used the
        // add button once.
        if (showAddAllTip && fileAdapter.getData().size() > 3 && SafeSharedPrefs.getBoolean2("already_used_add_all_files", false) == false) {
            showAddAllTip = false;
            scheduleGuide();
        }
        fileCount = countNonDirectoryFiles();
    }

    @Override
    public void onBackPressed() {
        navigateBack();
    }

    /**
     * Refuses to run with nothing selected. Otherwise collects on io and delivers on the main
     * thread.
     */
    @OnClick(R.id.fab_btn)
    public void onClick() {
        if (selectedFiles.size() == 0) {
            DialogUtils2.showTip(getString(R.string.least_select_one_file));
            return;
        }
        // Reset so that a cancel from an earlier run does not stop this one.
        processingCancelled = false;
        // Collection runs on an io thread and results arrive on the main thread, where the
        // UI is touched.
        Observable.<List<FileInfo>>create(emitter -> collectSelectedFiles(emitter)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<FileInfo>>() {
                    // Sets the flag that the io-thread loops poll.
                    private void onDialogCancel(DialogInterface dialog) {
                        processingCancelled = true;
                    }

                    @Override
                    public void onNext(List<FileInfo> fileInfoList) {
                        // Selected folders that contain no files produce an empty list, which
                        // shows a tip and stays on screen.
                        if (fileInfoList.size() == 0) {
                            DialogUtils2.showTip(getString(R.string.no_file));
                            return;
                        }
                        // Paths of the selected folders travel in the event alongside the expanded
                        // file list.
                        List<String> folderPaths = new ArrayList<>();
                        for (DirectoryFile item : selectedFiles) {
                            if (item.isDirectory()) {
                                folderPaths.add(item.getPath());
                            }
                        }
                        // Recording first use stops the add-all guide from being scheduled again.
                        if (false == SafeSharedPrefs.getBoolean2("already_used_add_all_files", false)) {
                            SafeSharedPrefs.putBoolean("already_used_add_all_files", true);
                        }
                        FileSelectEvent event = new FileSelectEvent(fileInfoList, getTaskId(), folderPaths);
                        EventBus.getDefault().post(event);
                        finish();
                    }

                    @Override
                    public void onComplete() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A cancel clears the selection and leaves select mode. Any other error
                        // closes the dialog and shows the error text.
                        if ("stop".equals(e.getMessage())) {
                            Logger.info("stop");
                            processingCancelled = false;
                            selectAll(false);
                            exitSelectMode();
                        } else {
                            dismissProgressDialog();
                            DialogUtils2.showToast(getString(R.string.error_msg, e.toString()));
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registers the subscription with the base class and opens a cancelable
                        // dialog whose cancel raises processingCancelled.
                        addSubscription(d);
                        showCancelableProgress(getString(R.string.processing), dialog -> onDialogCancel(dialog));
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Select mode uses the album menu; otherwise one of two browse menus, chosen by the
        // hidden-files preference.
        if (selectMode) {
            getMenuInflater().inflate(R.menu.menu_album_detail, menu);
        } else {
            if (SafeSharedPrefs.getBoolean2(AppConstants.SHOW_HIDDEN_FILES, false)) {
                getMenuInflater().inflate(R.menu.menu_select_directory2, menu);
            } else {
                getMenuInflater().inflate(R.menu.menu_select_directory, menu);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.select_all:
                toggleSelectMode();
                break;
            case R.id.show_hidden_files:
                // Flips and stores the preference, then rebuilds the menu so the other browse menu
                // variant is inflated.
                boolean showHiddenFiles = SafeSharedPrefs.getBoolean2(AppConstants.SHOW_HIDDEN_FILES, false);
                showHiddenFiles = !showHiddenFiles;
                SafeSharedPrefs.putBoolean(AppConstants.SHOW_HIDDEN_FILES, showHiddenFiles);
                invalidateOptionsMenu();
                // At an excluded path with a single root, state is reset and the roots are
                // reloaded. Otherwise, inside a directory, the last requested directory is
                // reloaded with the new setting.
                if (isExcludedPath(currentPath)) {
                    if (rootFiles != null && rootFiles.size() == 1) {
                        rootFiles.clear();
                        breadcrumbs.clear();
                        excludedPaths = null;
                        directoryFilePresenter.onStart();
                    }
                } else if (currentPath != null) {
                    directoryFilePresenter.loadDirectory(pendingPath);
                }
                break;
            case android.R.id.home:
                // In select mode, home only leaves that mode and consumes the event; otherwise it
                // goes to the base handling.
                if (selectMode) {
                    exitSelectMode();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Looked up again on every prepare. It is null when the inflated menu lacks it, and
        // updateSelectMenuItem allows for that.
        selectMenuItem = menu.findItem(R.id.select_all);
        updateSelectMenuItem(false);
        return super.onPrepareOptionsMenu(menu);
    }

}
