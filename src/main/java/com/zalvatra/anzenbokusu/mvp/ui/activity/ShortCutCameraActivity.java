/*
 * Lets a user take photos from a shortcut and move them straight into an encrypted vault folder.
 * initData asks for the camera permission. When the request finishes, the camera opens either at
 * once or after a how-to dialog; closing the request ends the activity instead. When the camera
 * returns, onActivityResult waits two seconds and then loadCameraFiles gathers the image paths,
 * makes sure the camera folder box exists and hands the files to the presenter for encryption.
 * Event bus close events can also end the screen.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.zalvatra.anzenbokusu.db.entity.FileInfo;
import com.zalvatra.anzenbokusu.db.entity.SafeBox;
import com.zalvatra.anzenbokusucal.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.CameraCloseEvent;
import unnamed.CameraEvent;
import unnamed.AppUtils;
import unnamed.FileLoader;
import unnamed.Logger;
import unnamed.MediaLoader;
import unnamed.PermissionCallback;
import unnamed.PermissionItem;
import unnamed.PermissionRequest;
import unnamed.SafeSharedPrefs;
import unnamed.VaultRepository;
import org.greenrobot.eventbus.Subscribe;

public class ShortCutCameraActivity extends BaseSafeBoxActivity  {

    /**
     * Assigned by ShortCutCameraActivity_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.msg_tv)
    TextView mMsgTv;

    /**
     * Builds a one-item permission list for the camera and shows the request screen; everything
     * that follows is driven by the callback, not by code after this call.
     */
    private void requestCameraPermission() {
        List<PermissionItem> list = new ArrayList<>();
        list.add(new PermissionItem(Manifest.permission.CAMERA, getString(R.string.camera), R.mipmap.ic_permission_camera));

        PermissionRequest.with(this)
                .setTitle(getString(R.string.capture))
                .setAppName(getString(com.inmobi.ads.R.string.app_name))
                .setMessage(getString(R.string.need_blew_permissions))
                .setPermissions(list)
                .setCallback(new PermissionCallback() {
                    @Override
                    public void onClose() {
                        // Closing the request leaves this screen with nothing to do, so the
                        // activity ends.
                        Logger.logEvent();
                        finish();
                    }

                    @Override
                    public void onFinish() {
                        Logger.logEvent();

                        // The activity may already be closing when the request finishes, and the
                        // camera is then not launched.
                        if (isFinishing()) {
                            return;
                        }

                        // Once the user has chosen the no-tip button, this stored flag skips the
                        // dialog and opens the camera directly.
                        if (SafeSharedPrefs.getBoolean2("no_tip_how_use_private_camera", false)) {
                            MediaLoader.launchCamera(ShortCutCameraActivity.this);
                            return;
                        }

                        // The dialog is not cancelable, so the user must press one of the two
                        // buttons, and both lead to the camera.
                        new AlertDialog.Builder(ShortCutCameraActivity.this)
                                .setTitle(R.string.how_to_use)
                                .setMessage(R.string.how_to_use_private_camera_msg)
                                .setPositiveButton(R.string.sure, (dialog, i) -> {
                                    onSureClick(dialog, i);
                                })
                                .setNegativeButton(R.string.no_tip, (dialog, i) -> {
                                    onNoTipClick(dialog, i);
                                })
                                .setCancelable(false)
                                .create().show();
                    }

                    private void onNoTipClick(DialogInterface dialog, int which) {
                        // Saving the flag before launching makes later runs take the early branch
                        // in onFinish.
                        SafeSharedPrefs.putBoolean("no_tip_how_use_private_camera", true);
                        MediaLoader.launchCamera(ShortCutCameraActivity.this);
                    }

                    private void onSureClick(DialogInterface dialog, int which) {
                        MediaLoader.launchCamera(ShortCutCameraActivity.this);
                    }

                    @Override
                    public void onGuarantee(String permission, int permissionNums) {
                        Logger.logGranted();
                    }

                    @Override
                    public void onDenied(String permission, int permissionNums) {
                        Logger.logDenied();
                    }
                });
    }

    /**
     * Creates the camera folder box only when the account has no folder with that name, so
     * repeated captures reuse one box.
     */
    private void addCameraSafeBox() {
        if (VaultRepository.getInstance().hasFolderInAccount(getString(R.string.from_camera))) {
            return;
        }

        // The count of recycler bin boxes becomes the new box's sort index.
        int sortIndex = VaultRepository.getInstance().countRecyclerBinBoxes();
        SafeBox box = new SafeBox(getString(R.string.from_camera), sortIndex, AppUtils.getStoredCredential(), false);

        // With no stored view mode the default is 1 in night mode and 2 otherwise. Mode 2 maps to
        // item type 0 and any other mode to 1, so night mode with no stored value gives item type
        // 1.
        int viewMode = SafeSharedPrefs.getInt2("view_mode_safe_box", AppUtils.isNightMode() ? 1 : 2);
        int itemType = viewMode == 2 ? 0 : 1;
        box.setItemType(itemType);

        VaultRepository.getInstance().saveSafeBox(box);
    }

    private void closeActivity() {
        finish();
    }

    /**
     * These base class hooks are left empty and have no effect on this screen.
     */
    @Override
    void showEncryptTypeSelector(List<FileInfo> files, String boxName, boolean move, List<String> newFiles) {

    }

    @Override
    void startEncryptWithBox(List<FileInfo> mFileInfos, SafeBox newBox, boolean move, List<String> existedBoxNames) {

    }

    @Override
    public void onDialogDismiss() {

    }

    /**
     * The whole flow starts here, because data initialisation only starts the permission request.
     */
    @Override
    public void initData() {
        requestCameraPermission();
    }

    /**
     * Runs after the camera returns, and does nothing if the activity is finishing.
     */
    private void loadCameraFiles() {
        if (isFinishing()) {
            return;
        }

		try {
			List<String> paths = MediaLoader.getImagePaths(this);
			// When no images are found, the activity ends without creating the folder box.
			if (paths == null || paths.size() < 1) {
				finish();
				return;
			}

			// The box is created first, and the files are then encrypted under the same folder
			// name.
			addCameraSafeBox();
			ArrayList<FileInfo> fis = new ArrayList<>();
			for (String path : paths) {
				// Each path becomes a FileInfo with its detected file type and the stored
				// credential.
				FileLoader.addFileInfo(fis, path, AppUtils.getFileType(path), null, AppUtils.getStoredCredential());
			}

			presenter.encryptFilesWithProgress(fis, getString(R.string.from_camera), null, true,
					0, true, null);
		} catch (Exception e) {
            Logger.logError(e.toString());
		}
    }

    @Override
    public void showFiles(List<FileInfo> fileInfos) {

    }

    @Override
    public int getLayoutId2() {
        return R.layout.activity_shortcut_camera;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.logEvent();

        // The result code and data are not checked, so a cancelled capture still reaches
        // loadCameraFiles after the 2 * 1000 ms delay.
        new Handler().postDelayed(() -> {
            loadCameraFiles();
        }, 2 * 1000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen flag, so the status bar is hidden on this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * CameraEvent is only logged.
     */
    @Subscribe
    public void onEvent(CameraEvent event) {
        Logger.logEvent();
    }

    @Subscribe
    public void onEvent(CameraCloseEvent event) {
        // A close event that asks to finish ends the activity at once, before the double-click
        // check.
        if (event.isFinishRequested()) {
            finish();
            return;
        }

        // Other close events are dropped when AppUtils reports a double click.
        if (AppUtils.isDoubleClick()) {
            return;
        }

        closeActivity();
    }

    /**
     * A new intent for the running activity is only logged, and the flow is not restarted.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.logEvent();
    }
}
