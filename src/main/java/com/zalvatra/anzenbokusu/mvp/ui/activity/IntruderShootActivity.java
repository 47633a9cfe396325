/*
 * Shows the intruder-photo screen. When the "intruder_shoot" preference is on, it lists stored
 * IntruderShoot records through the injected presenter and adapter; when it is off, it shows a
 * panel whose button starts enabling the feature. Enabling runs as a chain: camera permission, a
 * front-camera check, an overlay-permission check, then a single-choice dialog whose pick stores
 * the failed-attempt index and sets the preference. Overlay permission is rechecked in onResume,
 * with a delayed recheck after its dialog was shown. The activity is registered on EventBus from
 * onCreate to onDestroy so events can make it reload the list.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zalvatra.anzenbokusu.base.BaseActivity;
import com.zalvatra.anzenbokusu.db.entity.IntruderShoot;
import com.zalvatra.anzenbokusu.mvp.ui.adapter.IntruderShootAdapter;
import com.zalvatra.anzenbokusucal.R;

import java.util.ArrayList;
import java.util.List;

import androidx.core.app.ActivityOptionsCompat;
import unnamed.CameraIntents;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.IntruderEvent;
import unnamed.IntruderListPresenter;
import unnamed.IntruderView;
import unnamed.Logger;
import unnamed.PermissionCallback;
import unnamed.PermissionItem;
import unnamed.PermissionRequest;
import unnamed.SafeSharedPrefs;
import unnamed.DialogUtils2;
import unnamed.DimenUtil;
import unnamed.VaultRepository;

public class IntruderShootActivity extends BaseActivity implements IntruderView {

    @BindView(R.id.intruder_shoot_no_open_group)
    LinearLayout mIntruderShootNoOpenGroup;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.recycler_view_group)
    FrameLayout mRecyclerViewGroup;
    @BindView(R.id.progress_group)
    LinearLayout mProgressGroup;

    /**
     * Neither field has an initializer here; both are filled by activityComponent.inject in
     * initListener, and every use of them depends on that having run first.
     */
    IntruderShootAdapter adapter;
    IntruderListPresenter intruderPresenter;

    /**
     * True while the failed-attempt dialog was opened from the menu, where it only changes that
     * setting; false means the dialog is the last step of enabling the feature.
     */
    private boolean fromErrorPasswordMenu;
    /**
     * Set when the overlay dialog is shown, so that the next onResume rechecks after a delay
     * instead of at once.
     */
    private boolean needRefreshAfterOverlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu exists only while the feature is on; each action that changes the preference
        // calls supportInvalidateOptionsMenu so this runs again.
        if (SafeSharedPrefs.getBoolean("intruder_shoot", false)) {
            getMenuInflater().inflate(R.menu.menu_intruder_shoot, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Runs on every destroy, whether or not the list was shown, so records are marked seen
        // even while the feature is off.
        VaultRepository.getInstance().markAllIntruderShootsSeen();
    }

    @Subscribe
    public void onEvent(IntruderEvent event) {
        // Every event reloads through the presenter; only refresh events also scroll so that the
        // first row comes into view.
        intruderPresenter.loadIntruders();
        if (event.isRefresh()) {
            mRecyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The result of super is ignored and true is returned for every item, unknown ids
        // included, so the selection counts as handled here.
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case R.id.error_password_time:
                fromErrorPasswordMenu = true;
                showPasswordTimeDialog();
                break;
            case R.id.clear_up:
                // With nothing in the list, a toast is shown instead of the confirmation dialog.
                if (adapter.getData().size() <= 0) {
                    DialogUtils2.showInfoToast(this, mToolbar, getString(R.string.intruder_not_found));
                } else {
                    showClearUpDialog();
                }
                break;
            case R.id.disable_intruder_shoot:
                // Turning the feature off only flips the preference; refreshContentView then hides
                // the list and shows the enable panel, and the menu is rebuilt without its items.
                SafeSharedPrefs.putBoolean("intruder_shoot", false);
                refreshContentView();
                supportInvalidateOptionsMenu();
                break;
            default:
                //no ops
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        onEmptyHook();
        // After the overlay dialog was shown, the check waits 500 ms on a Handler bound to the
        // main thread and is skipped if the activity is finishing by then; otherwise it runs at
        // once.
        if (needRefreshAfterOverlay) {
            new Handler().postDelayed(this::refreshDataIfAlive, 500);
        } else {
            checkOverlayPermission();
        }
        // While the feature is on, camera permission is requested on each resume; this variant's
        // callbacks only log, so it never moves on to the enable chain.
        if (SafeSharedPrefs.getBoolean("intruder_shoot", false)) {
            requestCameraPermissionQuietly();
        }
    }

    private void checkOverlayPermission() {
        // Below API 23 there is no overlay permission to check, and needRefreshAfterOverlay keeps
        // its previous value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (SafeSharedPrefs.getBoolean("intruder_shoot", false)
                    && !Settings.canDrawOverlays(this)) {
                Logger.logWarning("no floating window permission");
                // Stays true until a later check finds the permission granted or the feature off.
                needRefreshAfterOverlay = true;
                showOverlayPermissionDialog(this);
            } else {
                needRefreshAfterOverlay = false;
            }
        }
    }

    private void onEmptyHook() {
        // no operation
    }

    /**
     * Picks the list or the enable panel from the preference; each call while enabled reattaches
     * the adapter and reloads the records.
     */
    protected void refreshContentView() {
        if (SafeSharedPrefs.getBoolean("intruder_shoot", false)) {
            initRecyclerView();
            intruderPresenter.loadIntruders();
            mIntruderShootNoOpenGroup.setVisibility(View.GONE);
            mRecyclerViewGroup.setVisibility(View.VISIBLE);
        } else {
            mIntruderShootNoOpenGroup.setVisibility(View.VISIBLE);
            mRecyclerViewGroup.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        mToolbar.setTitle(R.string.intruder_shoot);
        refreshContentView();
    }

    @Override
    public void initView() {
        // Hands the injected presenter to the base class field before attaching this view, so
        // injection must already have happened when this runs.
        presenter = intruderPresenter;
        presenter.attachView(this);
    }

    @Override
    public void initListener() {
        activityComponent.inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_intruder_shoot;
    }

    @Override
    public void hideProgress() {
        mProgressGroup.setVisibility(View.GONE);
    }

    @Override
    public void showProgress() {
        //no implementation
    }

    @Override
    public void showError(String msg) {
        dismissProgressDialog();
        DialogUtils2.show(msg);
    }

    @Override
    public void setShoots(List<IntruderShoot> shootList) {
        adapter.setNewData(shootList);
        // The empty view is inflated against the RecyclerView's parent and set after the data, so
        // an empty result shows the intruder-specific empty layout.
        adapter.setEmptyView(R.layout.empty_view_intruder_shoot, (ViewGroup) mRecyclerView.getParent());
    }

    private void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setVerticalScrollBarEnabled(false);
        adapter.openLoadAnimation();
        mRecyclerView.setAdapter(adapter);
        setItemClickListener();
    }

    @OnClick(R.id.intruder_shoot_common_btn)
    public void onViewClicked(View view) {
        // Below API 23 the feature is refused with a dialog. If the camera is already granted, the
        // chain skips to the camera check; otherwise the permission request's onFinish continues
        // to that same check.
        if (view.getId() == R.id.common_btn) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                showCannotUseFunctionDialog();
                return;
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                checkCameraAvailable();
                return;
            }
            requestCameraPermission();
        }
    }

    private void setItemClickListener() {
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            IntruderShoot shoot;
            // A failed lookup or cast is logged and the tap is ignored, as is a null item.
            try {
                shoot = (IntruderShoot) adapter1.getItem(position);
            } catch (Exception e) {
                Logger.logError(e.toString());
                return;
            }
            if (shoot == null) {
                return;
            }
            Logger.logMessage("position: " + position + " ,item：" + shoot.toString());
            Intent intent = new Intent(IntruderShootActivity.this, IntruderShootDetailActivity.class);
            // The position and the record travel in the Intent so the detail screen opens on the
            // tapped photo; putExtra requires IntruderShoot to be Parcelable or Serializable.
            intent.putExtra("extra_current_picture_position", position);
            intent.putExtra("extra_intruder_photo", shoot);
            // The scale-up starts at the centre of the tapped row with zero size; for example, a
            // row 1080 wide and 200 high grows from (540, 100).
            ContextCompat.startActivity(IntruderShootActivity.this, intent,
                    ActivityOptionsCompat.makeScaleUpAnimation(view,
                            view.getWidth() / 2, view.getHeight() / 2, 0, 0).toBundle());
        });
    }


    private void requestCameraPermission() {
        List<PermissionItem> permissionItems = new ArrayList<>();
        permissionItems.add(new PermissionItem(Manifest.permission.CAMERA, getString(R.string.camera), R.mipmap.ic_permission_camera));
        PermissionRequest.with(this)
                .title(getString(R.string.open_intruder_shoot))
                .appName(getString(com.inmobi.ads.R.string.app_name))
                .rationale(getString(R.string.need_blew_permissions))
                .permissions(permissionItems)
                .request(new PermissionCallback() {
                    @Override
                    public void onPermissionRejected(String permission, int permissionState) {
                        Logger.logDenied();
                    }

                    @Override
                    public void onPermissionPermanentDenied(String denied, int pos) {
                        Logger.logPermanentDenied();
                    }

                    @Override
                    public void onClose() {
                        Logger.logEvent();
                    }

                    @Override
                    public void onFinish() {
                        Logger.logEvent();
                        // In this variant, onFinish is where the enable flow goes on to the
                        // front-camera check.
                        checkCameraAvailable();
                    }
                });
    }

    /**
     * Builds the same request as requestCameraPermission, but for use from onResume; every
     * callback only logs, so finishing it opens no dialog.
     */
    private void requestCameraPermissionQuietly() {
        List<PermissionItem> permissionItems = new ArrayList<>();
        permissionItems.add(new PermissionItem(Manifest.permission.CAMERA, getString(R.string.camera), R.mipmap.ic_permission_camera));
        PermissionRequest.with(this)
                .title(getString(R.string.open_intruder_shoot))
                .appName(getString(com.inmobi.ads.R.string.app_name))
                .rationale(getString(R.string.need_blew_permissions))
                .permissions(permissionItems)
                .request(new PermissionCallback() {
                    @Override
                    public void onPermissionRejected(String permission, int permissionState) {
                        Logger.logDenied();
                    }

                    @Override
                    public void onPermissionPermanentDenied(String denied, int pos) {
                        Logger.logPermanentDenied();
                    }

                    @Override
                    public void onClose() {
                        Logger.logEvent();
                    }

                    @Override
                    public void onFinish() {
                        Logger.logEvent();
                    }
                });
    }


    void showPasswordTimeDialog() {
        // The order of the items fixes the stored value. The preference holds the chosen index 0,
        // 1 or 2, not a count, so picking the five-times entry stores 2.
        String[] list = new String[3];
        list[0] = getString(R.string.one_time);
        list[1] = getString(R.string.three_time);
        list[2] = getString(R.string.five_time);
        // The stored index preselects the dialog's choice; 0 is used when nothing has been stored
        // yet.
        int i = SafeSharedPrefs.getInt("intruder_shoot_password_failed_time", 0);
        new MaterialDialog.Builder(this)
                .title(R.string.error_password_input_time)
                .items(list)
                .itemsCallbackSingleChoice(i, (dialog, view, which, text) -> {
                    Logger.logMessage("which: " + which + " ,text: " + text);
                    SafeSharedPrefs.putInt("intruder_shoot_password_failed_time", which);
                    // Only the enable flow turns the feature on. From the menu the choice is saved
                    // and the flag is reset, so a later open from the button enables the feature
                    // again.
                    if (!fromErrorPasswordMenu) {
                        SafeSharedPrefs.putBoolean("intruder_shoot", true);
                        refreshContentView();
                        supportInvalidateOptionsMenu();
                    } else {
                        fromErrorPasswordMenu = false;
                    }
                    // Returning true lets the dialog accept the selection.
                    return true;
                })
                .cancelable(fromErrorPasswordMenu)
                .positiveText(getString(R.string.sure))
                .positiveColor(SafeSharedPrefs.getInt("accent_color", getResources().getColor(R.color.colorAccent)))
                .widgetColor(SafeSharedPrefs.getInt("accent_color", getResources().getColor(R.color.colorAccent)))
                .show();
    }


    void showOverlayPermissionDialog(Context context) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.request_authorize)
                .setMessage(R.string.open_overlay_permission)
                .setPositiveButton(R.string.go_to_setting, (dialog1, which) -> goToOverlaySettings(dialog1, which))
                .setNegativeButton(R.string.cancel, null)
                .create();
        dialog.show();
    }

    private void goToOverlaySettings(DialogInterface dialog, int which) {
        try {
            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            // The package: URI points the settings screen at this app; if starting it throws, a
            // toast is shown instead.
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        } catch (Exception e) {
            DialogUtils2.showToast(this, mToolbar, getString(R.string.can_not_open_need_manually));
        }
    }

    private void showClearUpDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.clear_up_intruder)
                .setMessage(R.string.clear_up_intruder_msg)
                .setPositiveButton(R.string.sure, (dialog1, which) -> clearIntruderRecords(dialog1, which))
                .setNegativeButton(R.string.cancel, null)
                .create();
        dialog.show();
    }

    private void clearIntruderRecords(DialogInterface dialog, int which) {
        // Files are deleted for the records currently in the adapter; then all records are removed
        // from the repository and the list is reloaded.
        for (IntruderShoot shoot : adapter.getData()) {
            DimenUtil.deleteFile(shoot.getImagePath());
        }
        VaultRepository.getInstance().deleteAllIntruderShoots();
        intruderPresenter.loadIntruders();
    }

    private void showCannotUseFunctionDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.tip)
                .setMessage(R.string.can_not_use_function_msg)
                .setPositiveButton(R.string.sure, null)
                .create();
        dialog.show();
    }

    private void checkCameraAvailable() {
        // Without a front camera the chain ends in a toast. Without overlay permission it stops at
        // the overlay dialog, and nothing in this class resumes the chain after the permission is
        // granted, so the button must be tapped again.
        if (CameraIntents.hasFrontCamera()) {
            if (!Settings.canDrawOverlays(this)) {
                showOverlayPermissionDialog(this);
                return;
            }
            showPasswordTimeDialog();
        } else {
            DialogUtils2.showToast(this, mToolbar, getString(R.string.has_no_front_camera));
        }
    }

    private void refreshDataIfAlive() {
        // Guards the delayed call, which can fire after the activity has begun finishing.
        if (isFinishing()) {
            return;
        }
        checkOverlayPermission();
    }
}
