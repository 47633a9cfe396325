/*
 * Shows files from the presenter and lets the user either pick one image to become a wallpaper or
 * avatar, or check several files and hand them back. Intent extras read in initData set the mode
 * flags and fileType. initRecyclerView then builds the adapter and asks the presenter for data,
 * which comes back through setFileList. Taps go through selectItemFromAdapter. A long press starts
 * a drag through SelectionHelper, whose callback runs selectItemAt for each covered position. In
 * normal mode the checked flags on FileInfo, selectedFiles and isAllSelected are kept in step, and
 * refreshTitleAndIcon shows the count.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.button.MaterialButton;
import com.zalvatra.anzenbokusu.base.BaseActivity;
import com.zalvatra.anzenbokusu.db.entity.FileInfo;
import com.zalvatra.anzenbokusu.mvp.ui.adapter.SelectEncryptFileAdapter;
import com.zalvatra.anzenbokusu.widgets.WrapContentGridLayoutManager;
import com.zalvatra.anzenbokusucal.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import unnamed.WallpaperResetEvent;
import unnamed.BlackHoleWallpaperResetEvent;
import unnamed.AvatarChangedEvent;
import unnamed.AdCounter;
import unnamed.PathUtils;
import unnamed.FileListView;
import org.greenrobot.eventbus.EventBus;
import unnamed.RecyclerItemDecoration;
import unnamed.FileListPresenter;
import unnamed.FileSelectEvent;
import unnamed.Logger;
import unnamed.PasswordEvent;
import unnamed.SelectionHelper;
import unnamed.TouchSelectListener;
import unnamed.DialogUtils2;
import unnamed.SafeSharedPrefs;
import unnamed.AppUtils;
import unnamed.GridSpaceItemDecoration;
import unnamed.AlbumRefreshEvent;
import unnamed.DimenUtil;

public class SelectEncryptFileActivity extends BaseActivity implements FileListView {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.progress_group)
    LinearLayout mProgressGroup;

    @BindView(R.id.fab_btn)
    MaterialButton mFabBtn;
    /**
     * Created in initRecyclerView; its data list is the total that isAllSelected and the "n/N"
     * title compare against.
     */
    SelectEncryptFileAdapter fileAdapter;

    FileListPresenter fileListPresenter;
    /**
     * Passed to searchFiles in grid mode only.
     */
    private boolean isVideo;
    private MenuItem selectAllMenuItem;
    /**
     * True when every adapter item is in selectedFiles; flipped by the select-all menu item and
     * recomputed after each single toggle.
     */
    private boolean isAllSelected;
    /**
     * The files posted by the FAB; only the normal-mode branches and selectAll add to it.
     */
    private List<FileInfo> selectedFiles = new ArrayList<>();
    /**
     * Defaults to 1 when the extra is absent; values 1 and 2 mean grid layout, bucket search and
     * check-box edit mode.
     */
    private int fileType;
    private boolean isChooseAvatar;
    private boolean isChooseWallpaper;
    private boolean isHideWallpaper;
    private boolean isBlackHoleWallpaper;

    /**
     * Set on a back press or toolbar home so onStop can tell a deliberate exit from the activity
     * merely being stopped.
     */
    private boolean isBackPressed;

    private TouchSelectListener.Mode touchSelectMode = TouchSelectListener.Mode.Simple;
    private TouchSelectListener touchSelectListener = null;

    private SelectionHelper selectionHelper = null;

    private boolean isGridLayout() {
        return 1 == fileType || 2 == fileType;
    }

    private boolean isPickerMode() {
        return isChooseWallpaper
                || isHideWallpaper || isBlackHoleWallpaper
                || isChooseAvatar;
    }

    /**
     * Exact negation of isPickerMode; both are derived from the same four intent flags.
     */
    private boolean isNormalMode() {
        return !isChooseWallpaper && !isHideWallpaper && !isBlackHoleWallpaper && !isChooseAvatar;
    }

    private void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        // Grid uses three columns with a 1dp gap; any other type gets a single-column list with a
        // divider decoration.
        if (1 == fileType || 2 == fileType) {
            mRecyclerView.setLayoutManager(new WrapContentGridLayoutManager(this,
                    3));
            mRecyclerView.addItemDecoration(new GridSpaceItemDecoration(DimenUtil.dp2px(1.0F), 3));
        } else {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.addItemDecoration(new RecyclerItemDecoration(this,
                    1,
                    70));
        }
        fileAdapter = new SelectEncryptFileAdapter(fileType);
        // Check boxes are shown in grid mode, and picker mode hides them because a tap there acts
        // at once instead of marking the item.
        fileAdapter.setEditMode(isGridLayout());
        fileAdapter.setHideCheckBox(isPickerMode());
        // Load animation is applied to list mode only.
        if (1 != fileType && 2 != fileType)
            fileAdapter.openLoadAnimation(3);

        mRecyclerView.setAdapter(fileAdapter);
        // Title stays blank until setFileList writes "0/N".
        if (isNormalMode()) {
            mToolbar.setTitle("");
        }
        // Grid mode searches by the bucket id extra and list mode loads by type; either way the
        // result arrives in setFileList.
        if (isGridLayout()) {
            fileListPresenter.searchFiles(getIntent().getStringExtra("extra_bucket_id"),
                    isVideo);
        } else {
            fileListPresenter.loadFilesByType(fileType);
        }
        setListeners();
    }


    private void setListeners() {
        // Both plain and child taps toggle or pick through selectItemFromAdapter, while both long
        // presses start a drag selection.
        fileAdapter.setOnItemChildClickListener((adapter, view, i) -> onItemChildClick(adapter, view, i));
        fileAdapter.setOnItemClickListener((adapter, view, i) -> onItemClick(adapter, view, i));
        fileAdapter.setOnItemLongClickListener((adapter, view, i) -> onItemLongClick(adapter, view, i));
        fileAdapter.setOnItemChildLongClickListener((adapter, view, i) -> onItemChildLongClick(adapter, view, i));
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
        selectItemFromAdapter(adapter, i);
    }

    /**
     * Unlike the child-click path, this also refreshes the tapped row's check view afterwards.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        FileInfo item = selectItemFromAdapter(adapter, i);
        if (null == item) {
            return;
        }
        updateItemCheckState(i, item, item.isChecked());
    }


    /**
     * Returning true consumes the long press so it is not also delivered as a click.
     */
    private boolean onItemLongClick(BaseQuickAdapter adapter, View view, int i) {
        toggleItemSelection(adapter, i);
        return true;
    }

    private boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int i) {
        toggleItemSelection(adapter, i);
        return true;
    }

    /**
     * Patches the visible row directly to avoid a full rebind: the check box in grid mode, or the
     * file and check-mark images in list mode. If the row is off-screen the view lookup yields
     * null and notifyItemChanged redraws it when it binds.
     */
    private void updateItemCheckState(int i, FileInfo item, boolean isChecked) {
        if (isGridLayout()) {
            CheckBox checkBox = (CheckBox) fileAdapter.getViewByPosition(mRecyclerView
                    , i, R.id.check_box);
            if (null != checkBox) {
                checkBox.setChecked(isChecked);
            } else {
                fileAdapter.notifyItemChanged(i);
            }
        } else {
            ImageView fileIv = (ImageView) fileAdapter.getViewByPosition(mRecyclerView
                    , i, R.id.file_iv);

            ImageView checkMark = (ImageView) fileAdapter.getViewByPosition(mRecyclerView
                    , i, R.id.file_selected_iv);
            if (null != fileIv) {
                fileAdapter.bindSelectState(fileIv, checkMark, item, true);
            } else {
                fileAdapter.notifyItemChanged(i);
            }
        }

    }

    /**
     * Flips the flag first so selectAll receives the new state.
     */
    private void toggleSelectAll() {
        isAllSelected = !isAllSelected;
        selectAll(isAllSelected);
        refreshTitleAndIcon();
    }


    // Starts a drag selection at the long-pressed position.
    private Boolean toggleItemSelection(BaseQuickAdapter adapter, int i) {
        FileInfo item;
        try {
            // Any failure in getItem, such as a bad index or cast, is logged and reported as
            // false.
            item = (FileInfo) adapter.getItem(i);
        } catch (Exception e) {
            Logger.error(e.toString());
            return false;
        }
        if (null == item) {
            return false;
        }
        Logger.debug("position: " + i + " ,item：" + item.toString());

        // The helper and its TouchSelectListener take over from here and call back into
        // selectRange as the finger moves.
        selectionHelper.select(i);

        return true;
    }


    /**
     * Same decision logic as selectItemFromAdapter but reads fileAdapter directly and refreshes
     * the row itself; used by the drag callback, which has no adapter argument.
     */
    private FileInfo selectItemAt(int position) {
        FileInfo item;
        try {
            item = (FileInfo) fileAdapter.getItem(position);
        } catch (Exception e) {
            Logger.error(e.toString());
            return null;
        }
        if (null == item) {
            return null;
        }
        Logger.debug("position: " + position + "  ,item：" + item.toString());

        // Picker branches are checked in this order: hide wallpaper, black-hole wallpaper,
        // wallpaper, avatar. Each of the three wallpaper cases copies the original file to its own
        // fixed path, stores type 2 and that path under its own preference keys, posts its events
        // and closes.
        if (isHideWallpaper) {
            DimenUtil.ensureDirectory(PathUtils.getAppHideWallpaperPath());
            DimenUtil.copyFile(item.getOriginPath(), PathUtils.getAppHideWallpaperPath());
            SafeSharedPrefs.putInt("app_hide_wallpaper_type", 2);
            SafeSharedPrefs.putString("app_hide_wallpaper_path", PathUtils.getAppHideWallpaperPath
                    ());
            EventBus.getDefault().post(new WallpaperResetEvent());
            EventBus.getDefault().post(new AlbumRefreshEvent());
            finish();
        } else if (isBlackHoleWallpaper) {
            DimenUtil.ensureDirectory(PathUtils.getAppHideBlackHoleWallpaperPath());
            DimenUtil.copyFile(item.getOriginPath(), PathUtils.getAppHideBlackHoleWallpaperPath());
            SafeSharedPrefs.putInt("app_hide_black_hole_wallpaper_type", 2);
            SafeSharedPrefs.putString("app_hide_black_hole_wallpaper_path", PathUtils
                    .getAppHideBlackHoleWallpaperPath());
            EventBus.getDefault().post(new BlackHoleWallpaperResetEvent());
            EventBus.getDefault().post(new AlbumRefreshEvent());
            finish();
        } else if (isChooseWallpaper) {
            DimenUtil.ensureDirectory(PathUtils.getCustomWallpaperPath());
            DimenUtil.copyFile(item.getOriginPath(), PathUtils.getCustomWallpaperPath());
            SafeSharedPrefs.putInt("wallpaper_type", 2);
            SafeSharedPrefs.putString("wallpaper_path", PathUtils.getCustomWallpaperPath());
            EventBus.getDefault().post(new PasswordEvent());
            EventBus.getDefault().post(new AlbumRefreshEvent());
            finish();
        } else if (isChooseAvatar) {
            // The avatar is not copied here; the crop result lands in onActivityResult under
            // request code 1001.
            startCrop(1001, PathUtils.getFileUri(this, new File(item
                    .getOriginPath())), PathUtils.getAvatarPath());
        } else {
            // Normal mode: each call flips the item, so selecting the same position twice returns
            // it to unchecked and removes it from selectedFiles.
            item.setChecked(!item.isChecked());
            if (item.isChecked()) {
                selectedFiles.add(item);
            } else {
                selectedFiles.remove(item);
            }
            // With 5 files, checking the fifth gives 5 == 5 and isAllSelected becomes true;
            // unchecking any one gives 4 != 5 and it becomes false.
            isAllSelected = selectedFiles.size() == fileAdapter.getData().size();
            refreshTitleAndIcon();

        }
        // Runs for picker branches too, after finish has been requested.
        updateItemCheckState(position, item, item.isChecked());
        return item;
    }

    /**
     * Used by taps. It does not touch the row view, so onItemClick refreshes it afterwards and
     * onItemChildClick does not.
     */
    private FileInfo selectItemFromAdapter(BaseQuickAdapter adapter, int i) {
        FileInfo item;
        try {
            item = (FileInfo) adapter.getItem(i);
        } catch (Exception e) {
            Logger.error(e.toString());
            return null;
        }
        if (null == item) {
            return null;
        }
        Logger.debug("position: " + i + "  ,item：" + item.toString());

        if (isHideWallpaper) {
            DimenUtil.ensureDirectory(PathUtils.getAppHideWallpaperPath());
            DimenUtil.copyFile(item.getOriginPath(), PathUtils.getAppHideWallpaperPath());
            SafeSharedPrefs.putInt("app_hide_wallpaper_type", 2);
            SafeSharedPrefs.putString("app_hide_wallpaper_path", PathUtils.getAppHideWallpaperPath
                    ());
            EventBus.getDefault().post(new WallpaperResetEvent());
            EventBus.getDefault().post(new AlbumRefreshEvent());
            finish();
        } else if (isBlackHoleWallpaper) {
            DimenUtil.ensureDirectory(PathUtils.getAppHideBlackHoleWallpaperPath());
            DimenUtil.copyFile(item.getOriginPath(), PathUtils.getAppHideBlackHoleWallpaperPath());
            SafeSharedPrefs.putInt("app_hide_black_hole_wallpaper_type", 2);
            SafeSharedPrefs.putString("app_hide_black_hole_wallpaper_path", PathUtils
                    .getAppHideBlackHoleWallpaperPath());
            EventBus.getDefault().post(new BlackHoleWallpaperResetEvent());
            EventBus.getDefault().post(new AlbumRefreshEvent());
            finish();
        } else if (isChooseWallpaper) {
            DimenUtil.ensureDirectory(PathUtils.getCustomWallpaperPath());
            DimenUtil.copyFile(item.getOriginPath(), PathUtils.getCustomWallpaperPath());
            SafeSharedPrefs.putInt("wallpaper_type", 2);
            SafeSharedPrefs.putString("wallpaper_path", PathUtils.getCustomWallpaperPath());
            EventBus.getDefault().post(new PasswordEvent());
            EventBus.getDefault().post(new AlbumRefreshEvent());
            finish();
        } else if (isChooseAvatar) {
            startCrop(1001, PathUtils.getFileUri(this, new File(item
                    .getOriginPath())), PathUtils.getAvatarPath());
        } else {
            item.setChecked(!item.isChecked());
            if (item.isChecked()) {
                selectedFiles.add(item);
            } else {
                selectedFiles.remove(item);
            }
            isAllSelected = selectedFiles.size() == fileAdapter.getData().size();
            refreshTitleAndIcon();

        }
        return item;
    }

    /**
     * Clearing first keeps repeated select-all presses from adding duplicates. With 3 items, true
     * leaves 3 entries and false leaves none, and every row's check state is redrawn.
     */
    private void selectAll(boolean isAllSelected) {
        selectedFiles.clear();
        List<FileInfo> fileInfos = fileAdapter.getData();
        for (int position = 0; position < fileInfos.size(); position++) {
            FileInfo item = fileInfos.get(position);
            item.setChecked(isAllSelected);
            if (isAllSelected) {
                selectedFiles.add(item);
            }
            updateItemCheckState(position, item, isAllSelected);
        }
    }

    /**
     * If no app can handle the crop intent, startActivityForResult throws and a toast is shown
     * instead.
     */
    private void startCrop(int requestCode, Uri mCurrentPhotoUri, String dstPath) {
        Intent intent = AppUtils.createCropIntent(this, mCurrentPhotoUri, dstPath, 1);
        try {
            startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            DialogUtils2.showToast(this, getString(R.string.device_no_crop_picture));
        }
    }

    /**
     * Relies on selectAllMenuItem having been assigned by onPrepareOptionsMenu. The title reads,
     * for example, "2/7" for two of seven files checked.
     */
    private void refreshTitleAndIcon() {
        selectAllMenuItem.setIcon(isAllSelected ? R.mipmap.ic_action_all_selected : R.mipmap
                .ic_action_none_selected);
        if (isNormalMode()) {
            mToolbar.setTitle(selectedFiles.size() + "/" + fileAdapter.getData().size());
        }
    }


    @Override
    public void initData() {
        // Several picker flags may be true at once; the order of branches in the selection methods
        // decides which one wins.
        isVideo = getIntent().getBooleanExtra("extra_video", false);
        isChooseWallpaper = getIntent().getBooleanExtra("extra_choose_wallpaper", false);
        isChooseAvatar = getIntent().getBooleanExtra("extra_choose_avatar", false);
        isHideWallpaper = getIntent().getBooleanExtra("extra_choose_app_hide_wallpaper", false);
        isBlackHoleWallpaper = getIntent().getBooleanExtra("extra_choose_app_hide_black_hole_wallpaper", false);
        // Pickers show the album name and drop the FAB, since a single tap finishes them.
        if (isPickerMode()) {
            mToolbar.setTitle(getIntent().getStringExtra("extra_album_name"));
            mFabBtn.setVisibility(View.GONE);
        }
        // Read before initRecyclerView, which depends on fileType and on the flags above.
        fileType = getIntent().getIntExtra("extra_file_type", 1);
        Logger.debug("file type: " + fileType);
        initRecyclerView();
        // Built after initRecyclerView because the callback reads fileAdapter.
        touchSelectListener = new TouchSelectListener(touchListenerCallback)
                .setMode(touchSelectMode);

        selectionHelper = new SelectionHelper()
                .setMaxCount(32)
                .setTouchListener(touchSelectListener);
        touchSelectListener.setMode(touchSelectMode);
        // Registered as an item touch listener so drags across rows reach the helper.
        mRecyclerView.addOnItemTouchListener(selectionHelper);
    }

    /**
     * Selection state for the drag logic comes from the adapter's selected ids, not from
     * selectedFiles.
     */
    private TouchSelectListener.Callback touchListenerCallback = new TouchSelectListener.Callback() {
        @Override
        public Set<Integer> getSelectedIds() {
            return fileAdapter.getSelectedIds();
        }

        @Override
        public void selectRange(int start, int end, boolean isSelected, boolean callback) {
            Logger.debug("start $start end $end isSelected $isSelected");
            // The isSelected argument is not consulted. Each position in the range is toggled
            // through selectItemAt, so a checked item inside the range becomes unchecked.
            if (start == end) {
                selectItemAt(start);
                return;
            }

            // The bound is inclusive: start 2 and end 5 toggles positions 2, 3, 4 and 5.
            for (int i = start; i < end + 1; i++) {
                selectItemAt(i);
            }
        }

        @Override
        public boolean isSelected(int index) {
            return fileAdapter.getSelectedIds().contains(index);
        }
    };

    @Override
    public void initView() {
        // Attaching lets the presenter call back into setFileList, hideProgress and showError;
        // fileListPresenter must already be injected here.
        presenter = fileListPresenter;
        presenter.attachView(this);
    }

    @Override
    public void initListener() {
        // Fills fileListPresenter, which initView reads.
        activityComponent.inject(this);
    }

    @Override
    public int getLayoutId2() {
        return R.layout.activity_local_album_detail;
    }

    @Override
    public void hideProgress() {
        // Removes the loading group once the presenter has finished.
        mProgressGroup.setVisibility(View.GONE);
    }

    @Override
    public void showProgress() {
    }


    @Override
    public void showError(String errorMessage) {
        // Closes any progress dialog before the toast so it does not stay over the error.
        dismissProgressDialog();
        DialogUtils2.showToast(errorMessage);
    }


    @Override
    public void setFileList(List<FileInfo> fileList) {
        // A null list skips the empty view, while an empty one shows it and hides the FAB because
        // there is nothing to send.
        fileAdapter.setNewData(fileList);
        if (null != fileList && fileList.size() == 0) {
            fileAdapter.setEmptyView(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent());
            mFabBtn.setVisibility(View.GONE);
        }
        if (isNormalMode()) {
            mToolbar.setTitle("0/" + fileAdapter.getData().size());
        }
        // Triggers onPrepareOptionsMenu again so select-all visibility matches the new data count.
        supportInvalidateOptionsMenu();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or failed results, including an abandoned crop, leave everything unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }

        // 1001 is the avatar crop: the path is stored only after a successful crop, then listeners
        // are told and the picker closes.
        if (requestCode == 1001) {
            SafeSharedPrefs.putString("account_avatar_path", PathUtils.getAvatarPath());
            EventBus.getDefault().post(new AlbumRefreshEvent());
            EventBus.getDefault().post(new AvatarChangedEvent());
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // onStop comes later in the lifecycle, so the flag is already set when it is checked.
        isBackPressed = true;
    }

    @OnClick(R.id.fab_btn)
    public void onClick() {
        // At least one file must be checked before anything is posted.
        if (selectedFiles.size() == 0) {
            DialogUtils2.showWarning(getString(R.string.least_select_one_file));
            return;
        }
        AdCounter.showInterstitialAd(this);
        // The task id travels with the list so receivers can tell which task's picker produced it.
        EventBus.getDefault().post(new FileSelectEvent(selectedFiles, getTaskId()));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Select-all exists only in normal mode; pickers get no menu of their own.
        if (isNormalMode()) {
            getMenuInflater().inflate(R.menu.menu_album_detail, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Always reports the item as handled. Home sets isBackPressed so onStop does not also post
        // a refresh.
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case android.R.id.home:
                isBackPressed = true;
                finish();
                break;
            case R.id.select_all:
                toggleSelectAll();
                break;
        }
        return true;
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Pickers never inflated the menu, so there is no select-all item to look up.
        if (isPickerMode()) {
            return super.onPrepareOptionsMenu(menu);
        }
        selectAllMenuItem = menu.findItem(R.id.select_all);
        if (fileAdapter != null && selectAllMenuItem != null) {
            // Select-all is hidden when there are no files.
            if (fileAdapter.getData().size() == 0) {
                selectAllMenuItem.setVisible(false);
            } else {
                selectAllMenuItem.setVisible(true);
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the wallpaper picker without going back closes it.
        if (isChooseWallpaper && !isBackPressed) {
            EventBus.getDefault().post(new AlbumRefreshEvent());
            finish();
        }
    }
}
