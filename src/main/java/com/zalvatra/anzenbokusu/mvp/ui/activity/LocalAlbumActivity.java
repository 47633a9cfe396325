/*
 * Lists the device's local photo or video albums in a two-column grid. The user can open an album
 * to pick files, long-press an album to send the whole album for encryption, or use the camera
 * button to capture a new photo or video. Intent extras read in initData set video mode and four
 * choose modes (wallpaper, avatar, hide wallpaper, black hole). These change the title, turn off
 * long-press, and decide where a camera capture is saved and what onActivityResult does with it.
 * Results leave through EventBus: FileSelectEvent carries chosen files, and the choose modes first
 * save a path in SafeSharedPrefs, then post a reset or changed event. The flags capturing and
 * exitedByUser let onStop tell a deliberate exit from a visit to the camera or picker.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zalvatra.anzenbokusu.base.BaseActivity;
import com.zalvatra.anzenbokusu.db.entity.FileInfo;
import com.zalvatra.anzenbokusu.mvp.entity.ImageBucket;
import com.zalvatra.anzenbokusu.mvp.ui.adapter.LocalAlbumAdapter;
import com.zalvatra.anzenbokusu.widgets.WrapContentGridLayoutManager;
import com.zalvatra.anzenbokusucal.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AlbumRefreshEvent;
import unnamed.AppUtils;
import unnamed.AvatarChangedEvent;
import unnamed.BlackHoleWallpaperResetEvent;
import unnamed.CameraIntents;
import unnamed.CloseActivityEvent;
import org.greenrobot.eventbus.EventBus;
import unnamed.FileLoader;
import unnamed.FileSelectEvent;
import unnamed.LocalAlbumPresenter;
import unnamed.LocalAlbumView;
import unnamed.Logger;
import unnamed.PasswordEvent;
import unnamed.PathUtils;
import unnamed.PermissionCallback;
import unnamed.PermissionItem;
import unnamed.PermissionRequest;
import unnamed.SafeSharedPrefs;
import org.greenrobot.eventbus.Subscribe;
import unnamed.DialogUtils2;
import unnamed.WallpaperResetEvent;

public class LocalAlbumActivity extends BaseActivity<LocalAlbumPresenter> implements LocalAlbumView {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.progress_group)
    LinearLayout mProgressGroup;
    @BindView(R.id.fab_btn)
    FloatingActionButton mFabBtn;

    /**
     * The choose modes, read from the intent in initData and handed on to the file picker.
     */
    private boolean chooseWallpaper;
    /**
     * The other three choose modes; with any of them set, long-press is off and the camera writes
     * to that mode's fixed path.
     */
    private boolean chooseAvatar;
    private boolean chooseHideWallpaper;
    private boolean chooseBlackHole;
    /**
     * Set when leaving for the camera or the file picker and cleared in onResume, so onStop can
     * tell that visit from the user leaving.
     */
    boolean capturing;
    private boolean isVideo;
    /**
     * Built from a prefix plus the current millis. It must still hold the same value when
     * onActivityResult runs, because the captured file is found again by this name.
     */
    String captureName;
    /**
     * Uri returned by startCapture; avatar mode uses it as the crop source.
     */
    Uri cameraUri;
    LocalAlbumPresenter albumPresenter;
    LocalAlbumAdapter adapter;
    /**
     * Set by back or the toolbar home button, so onStop does not also post CloseActivityEvent when
     * the user leaves on purpose.
     */
    private boolean exitedByUser;

    /**
     * Asks only for CAMERA. The capture starts in onFinish; denial and closing only log, so
     * nothing is launched.
     */
    private void requestCapturePermission() {
        List<PermissionItem> permissions = new ArrayList<>();
        permissions.add(new PermissionItem(Manifest.permission.CAMERA, getString(R.string.camera), R.mipmap.ic_permission_camera));
        PermissionRequest.with(this)
                .setTitle(getString(R.string.capture))
                .setAppName(getString(R.string.app_name))
                .setMessage(getString(R.string.need_blew_permissions))
                .setPermissions(permissions)
                .setCallback(new PermissionCallback() {
                    @Override
                    public void onDenied(String permission, int requestCode) {
                        Logger.logDenied();
                    }

                    @Override
                    public void onPermanentDenied(String permission, int requestCode) {
                        Logger.logPermanentDenied();
                    }

                    @Override
                    public void onClose() {
                        Logger.logClose();
                    }

                    @Override
                    public void onFinish() {
                        Logger.logClose();
                        //拍摄视频
                        if (isVideo) {
                            captureName = "VIDEO_" + System.currentTimeMillis();
                            // Request code 3 sends the result to encryptAllVideos, which reads the
                            // same captureName path.
                            cameraUri = CameraIntents.startCapture(
                                    LocalAlbumActivity.this,
                                    MediaStore.ACTION_VIDEO_CAPTURE,
                                    PathUtils.getCameraVideoPath(captureName),
                                    3
                            );
                        }
                        //拍摄图片
                        else {
                            captureName = "IMG_" + System.currentTimeMillis();
                            capturing = true;
                            // Request code 2. The output path comes from getTargetDirectory, so in
                            // a choose mode the photo goes straight to that mode's fixed file.
                            cameraUri = CameraIntents.startCapture(
                                    LocalAlbumActivity.this,
                                    MediaStore.ACTION_IMAGE_CAPTURE,
                                    getTargetDirectory(),
                                    2
                            );
                        }
                    }
                });
    }

    /**
     * On confirmation, posts a FileSelectEvent with the album's whole file list, the task id and
     * the album name, then closes. Returns true so the long press counts as handled.
     */
    private boolean handleItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.encrypt_picture_folder)
                .setMessage(R.string.encrypt_picture_folder_msg)
                .setPositiveButton(R.string.sure, (dialog, which) -> {
                    ImageBucket item = null;
                    // A failed lookup or cast is only logged; item stays null and confirming does
                    // nothing.
                    try {
                        item = (ImageBucket) adapter.getItem(position);
                    } catch (Exception e) {
                        Logger.logError(e.toString());
                    }
                    if (item == null) return;
                    EventBus.getDefault().post(new FileSelectEvent(item.getBucketList(),
                            getTaskId(),
                            item.getBucketName()
                    ));

                    finish();
                })
                .setNegativeButton(R.string.cancel, null)
                .create()
                .show();
        return true;
    }

    /**
     * Opens SelectEncryptFileActivity for the tapped album and forwards every mode flag. The file
     * type is 2 for video and 1 for images. Setting capturing stops onStop from closing wallpaper
     * mode while the picker is on top.
     */
    private void handleItemClick(BaseQuickAdapter adapter, View view, int position) {
        ImageBucket item = null;
        try {
            item = (ImageBucket) adapter.getItem(position);
        } catch (Exception e) {
            Logger.logError(e.toString());
        }
        if (item == null) return;
        Logger.logInfo("position: " + position + "  ,item：" + item.toString());
        capturing = true;
        Intent intent = new Intent(this, SelectEncryptFileActivity.class);
        intent.putExtra("extra_bucket_id", item.bucketId);
        intent.putExtra("extra_album_name", item.bucketName);
        intent.putExtra("extra_choose_wallpaper", chooseWallpaper);
        intent.putExtra("extra_choose_avatar", chooseAvatar);
        intent.putExtra("extra_choose_app_hide_wallpaper", chooseHideWallpaper);
        intent.putExtra("extra_choose_app_hide_black_hole_wallpaper", chooseBlackHole);
        intent.putExtra("extra_video", isVideo);
        intent.putExtra("extra_file_type",
                isVideo ? 2 : 1
        );
        startActivity(intent);
    }

    private boolean isChoosing() {
        return chooseWallpaper || chooseHideWallpaper || chooseBlackHole || chooseAvatar;
    }

    private void setupScrollListener() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Scrolling down hides the button and scrolling up shows it; the visibility checks
                // call hide or show only when the state would change.
                if (dy > 0 && mFabBtn.getVisibility() == View.VISIBLE) {
                    mFabBtn.hide();
                } else if (dy < 0 && mFabBtn.getVisibility() != View.VISIBLE) {
                    mFabBtn.show();
                }
            }
        });
    }

    /**
     * Must run after the mode flags are read, since they decide whether long-press is installed.
     */
    private void setupRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new WrapContentGridLayoutManager(this, 2));
        mRecyclerView.setAdapter(adapter);
        adapter.openLoadAnimation();
        mRecyclerView.setAdapter(adapter);

        setupScrollListener();

        setItemClickListener();

        // Same test as !isChoosing(): whole-album encryption is offered only in plain add mode.
        if (!chooseWallpaper && !chooseHideWallpaper && !chooseBlackHole && !chooseAvatar) {
            setItemLongClickListener();
        }
    }

    private void setItemLongClickListener() {
        adapter.setOnItemLongClickListener((adapter, view, position) ->
                handleItemLongClick(adapter, view, position));
    }

    private void setItemClickListener() {
        adapter.setOnItemClickListener((adapter, view, position) ->
                handleItemClick(adapter, view, position));
    }

    /**
     * The checks run in order: hide wallpaper, black hole, wallpaper, avatar. For example, with
     * chooseWallpaper and chooseAvatar both set, the custom wallpaper path wins. Only when no mode
     * is set does the path depend on captureName.
     */
    String getTargetDirectory() {
        if (chooseHideWallpaper)
            return PathUtils.getAppHideWallpaperPath();

        if (chooseBlackHole)
            return PathUtils.getAppHideBlackHoleWallpaperPath();

        if (chooseWallpaper)
            return PathUtils.getCustomWallpaperPath();

        if (chooseAvatar)
            return PathUtils.getCacheAvatarPath();
        else
            return PathUtils.getCameraImagePath(captureName);
    }

    /**
     * Collects the files at the just-captured video's path as type 2, using the stored credential,
     * posts them without an album name, and closes.
     */
    private void encryptAllVideos() {
        ArrayList<FileInfo> targets = new ArrayList<>();
        FileLoader.loadFiles(
                targets, PathUtils.getCameraVideoPath(captureName),
                2, null, AppUtils.getStoredCredential()
        );
        EventBus.getDefault().post(new FileSelectEvent(targets, getTaskId()));
        finish();
    }

    /**
     * Same as encryptAllVideos, but for the captured image path with type 1.
     */
    private void encryptAllImages() {
        ArrayList<FileInfo> targets = new ArrayList<>();
        FileLoader.loadFiles(
                targets, PathUtils.getCameraImagePath(captureName),
                1, null, AppUtils.getStoredCredential()
        );
        EventBus.getDefault().post(new FileSelectEvent(targets, getTaskId()));
        finish();
    }

    /**
     * Crops src into dest and returns under requestCode. If no app can handle the crop intent,
     * startActivityForResult throws, and a message is shown instead.
     */
    private void startCrop(int requestCode, Uri src, String dest) {
        Intent cropIntent = AppUtils.createCropIntent(this, src, dest, 1);
        try {
            startActivityForResult(cropIntent, requestCode);
        } catch (Exception e) {
            DialogUtils2.show(this, getString(R.string.device_no_crop_picture));
        }
    }

    @Override
    public void initData() {
        // The presenter gets video mode before the list is set up; this needs albumPresenter to be
        // injected already.
        isVideo = getIntent().getBooleanExtra("extra_video", false);
        albumPresenter.setVideo(isVideo);
        chooseWallpaper = getIntent().getBooleanExtra("extra_choose_wallpaper", false);
        chooseAvatar = getIntent().getBooleanExtra("extra_choose_avatar", false);
        chooseHideWallpaper = getIntent().getBooleanExtra("extra_choose_app_hide_wallpaper", false);
        chooseBlackHole = getIntent().getBooleanExtra("extra_choose_app_hide_black_hole_wallpaper", false);

        // Choose modes show the select-picture title even in video mode. Only plain video mode
        // switches the button icon.
        if (isChoosing()) {
            toolbar.setTitle(R.string.select_picture);
        } else {
            if (isVideo) {
                toolbar.setTitle(R.string.add_videos);
                mFabBtn.setImageResource(R.mipmap.ic_fab_video);
            } else {
                toolbar.setTitle(R.string.add_picture);
            }
        }
        setupRecyclerView();

        // Tints the button with the saved accent colour, or colorAccent if none is saved.
        mFabBtn.setBackgroundTintList(ColorStateList.valueOf(
                SafeSharedPrefs.getInt("accent_color",
                        getResources().getColor(R.color.colorAccent))
        ));
    }

    @Override
    public void initView() {
        // Uses the injected presenter, so injection in initListener must already have run.
        presenter = albumPresenter;
        presenter.attachView(this);
    }

    @Override
    public void initListener() {
        // Injects this activity's dependencies; initView and initData read albumPresenter
        // afterwards.
        activityComponent.inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_local_album;
    }

    @Override
    public void hideProgress() {
        mProgressGroup.setVisibility(View.GONE);
    }

    @Override
    public void showNoData() {

    }

    @Override
    public void showError(String msg) {
        // Closes any progress dialog before showing the error.
        dismissProgressDialog();
        DialogUtils2.show(msg);
    }

    @Override
    public void showAlbums(List<ImageBucket> imageBuckets) {
        // Replaces the list. The empty view is attached to the RecyclerView's parent and shows
        // when the list is empty.
        adapter.setNewData(imageBuckets);
        adapter.setEmptyView(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or crop does nothing and leaves the screen open.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            /*拍摄视频*/
            case 3:
                encryptAllVideos();
                break;
            //拍摄图片
            case 2:
                // Each wallpaper mode records type 2 and its fixed path, tells listeners to
                // reload, and closes. Plain wallpaper mode also closes the calling screen and
                // posts PasswordEvent.
                if (chooseHideWallpaper) {
                    SafeSharedPrefs.putInt("app_hide_wallpaper_type", 2);
                    SafeSharedPrefs.putString("app_hide_wallpaper_path",
                            PathUtils.getAppHideWallpaperPath());
                    EventBus.getDefault().post(new WallpaperResetEvent());
                    finish();
                } else if (chooseBlackHole) {
                    SafeSharedPrefs.putInt("app_hide_black_hole_wallpaper_type", 2);
                    SafeSharedPrefs.putString("app_hide_black_hole_wallpaper_path",
                            PathUtils.getAppHideBlackHoleWallpaperPath());
                    EventBus.getDefault().post(new BlackHoleWallpaperResetEvent());
                    finish();
                } else if (chooseWallpaper) {
                    SafeSharedPrefs.putInt("wallpaper_type", 2);
                    SafeSharedPrefs.putString("wallpaper_path", PathUtils.getCustomWallpaperPath());
                    EventBus.getDefault().post(new CloseActivityEvent());
                    EventBus.getDefault().post(new PasswordEvent());
                    finish();
                } else if (chooseAvatar) {
                    // Avatar mode crops the capture into the avatar path; saving happens only when
                    // code 1001 returns.
                    startCrop(1001, cameraUri, PathUtils.getAvatarPath());
                } else {
                    encryptAllImages();
                }
                break;
            /*裁剪*/
            case 1001:
                // Saves the avatar path only after a successful crop, then notifies listeners.
                SafeSharedPrefs.putString("account_avatar_path", PathUtils.getAvatarPath());
                EventBus.getDefault().post(new AvatarChangedEvent());
                finish();
                break;
        }
    }

    @OnClick(R.id.fab_btn)
    public void onClick() {
        requestCapturePermission();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        exitedByUser = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events reach this activity for its
        // whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(FileSelectEvent event) {
        finish();
    }

    @Subscribe
    public void onEvent(AlbumRefreshEvent event) {
        EventBus.getDefault().post(new CloseActivityEvent());
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        if (item.getItemId() == android.R.id.home) {
            exitedByUser = true;
            finish();
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back in front, so any camera or picker visit has ended.
        capturing = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // In wallpaper mode, going to the background for any other reason closes this screen and
        // posts CloseActivityEvent to the other screens.
        if (chooseWallpaper && !exitedByUser && !capturing) {
            EventBus.getDefault().post(new CloseActivityEvent());
            finish();
        }
    }
}
