/*
 * Runs the launch flow. Each resume schedules a storage-access check, which either starts
 * initialization at once or shows dialogs that request access. Once access is granted,
 * initialization runs a single time on a background thread: theme, usage counters, app state and,
 * when ads are due, the AppLovin SDK. The main thread then routes to the instructions,
 * security-question or safe-box screen based on stored preferences, and this screen finishes.
 * Between onCreate and onDestroy the screen listens on EventBus for database-upgrade events and
 * shows a blocking progress dialog while an upgrade runs.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.aesthetic.AestheticActivity;
import com.afollestad.materialdialogs.util.DialogUtils;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.zalvatra.anzenbokusu.App;
import com.zalvatra.anzenbokusucal.R;

import java.util.ArrayList;
import java.util.List;

import net.pubnative.lite.sdk.HyBid;
import net.pubnative.lite.sdk.vpaid.enums.AudioState;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AdFreeChecker;
import unnamed.AppState;
import unnamed.AppUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.DbUpgradeEvent;
import org.greenrobot.eventbus.Subscribe;
import unnamed.InitParams;
import unnamed.Initializer;
import unnamed.LocaleHelper;
import unnamed.Logger;
import unnamed.PermissionCallback;
import unnamed.PermissionItem;
import unnamed.PermissionRequest;
import unnamed.Permissions;
import unnamed.SafeSharedPrefs;
import unnamed.DialogUtils2;

/**
 * Launch screen: checks storage access, initializes the app and opens the first screen.
 */
public class SplashActivity extends AestheticActivity {
    /**
     * A new dialog is created for each upgrading event, and the finished event dismisses only the
     * most recent one.
     */
    private ProgressDialog upgradeProgressDialog;

    /**
     * Set before the background thread starts and never reset, so later resumes or permission
     * grants cannot start a second initialization in this instance, even after a failure.
     */
    private boolean initialized;
    private long launchTime = 0L;
    /**
     * Built once and then reused; later calls only reshow it when it is hidden.
     */
    private AlertDialog permissionDialog;
    /**
     * Its existence records that the first-time prompt was already shown; a second request moves
     * on to the permission dialog instead.
     */
    private AlertDialog storageDialog;
    @BindView(R.id.logo_iv)
    ImageView mLogoIv;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The locale wrapper is applied before the superclass attaches the context, so resources
        // load in the chosen language.
        super.attachBaseContext(LocaleHelper.wrap(newBase, LocaleHelper.current()));
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        AppUtils.prepareLaunch();
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Any exception from the relaunch check is only logged, and startup continues as normal.
        try {
            // Started again from the launcher while the task is already running: return to it
            if (!isTaskRoot()) {
                final Intent intent = getIntent();
                final String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                    finish();
                    return;
                }
            }
        } catch (Exception e) {
            Logger.logFailure();
        }

        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        // Registering here lets the DbUpgradeEvent handler receive events; onDestroy unregisters
        // it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the dialog can be built directly. true shows a dialog that
     * cannot be cancelled; false dismisses the last one shown, if any.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DbUpgradeEvent mode) {
        if (mode.upgrading) {
            upgradeProgressDialog = new ProgressDialog(SplashActivity.this, R.style.myProcessDialog);
            upgradeProgressDialog.setMessage(getString(R.string.upgrading_database));
            upgradeProgressDialog.setCancelable(false);
            upgradeProgressDialog.setCanceledOnTouchOutside(false);
            upgradeProgressDialog.show();
        } else {
            if (upgradeProgressDialog != null) {
                upgradeProgressDialog.dismiss();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The check runs again, 300 ms after every resume, so returning from the system settings
        // screen re-checks access; startInit's flag stops a second initialization.
        new Handler().postDelayed(this::checkPermissions, 300);
    }

    /**
     * useRFaq chooses between message msg4 and msg2. Because the dialog is built only once, the
     * message chosen by the first call stays for later calls. Grant retries the request, the
     * detail button opens the FAQ, and cancel closes the app.
     */
    private void showPermissionDialog(boolean useRFaq) {
        if (permissionDialog == null) {
            AlertDialog.Builder permissionDialogBuilder = new AlertDialog.Builder(this)
                    .setTitle(R.string.necessary_permissions)
                    .setMessage(useRFaq ?
                            R.string.necessary_permissions_msg4
                            : R.string.necessary_permissions_msg2)
                    .setPositiveButton(R.string.grant, this::requestManageStorageRetry)
                    .setNegativeButton(R.string.more_detail, this::openFaq)
                    .setNeutralButton(R.string.cancel, this::onDeclineClicked)
                    .setCancelable(false);
            permissionDialog = permissionDialogBuilder.create();
            permissionDialog.show();

        } else if (!permissionDialog.isShowing())
            permissionDialog.show();
    }

    /**
     * Shows an explanation and closes the splash screen without initializing.
     */
    private void onDeclineClicked(DialogInterface dialog, int which) {
        DialogUtils2.showMessage(R.string.necessary_permissions_msg3);
        finish();
    }

    /**
     * Opens the FAQ page chosen by the device language; the dialog closes, and initialization
     * waits for the next resume check.
     */
    private void openFaq(DialogInterface dialog, int which) {
        AppUtils.openUrl(SplashActivity.this,
                AppUtils.pickByLanguage(
                        "https://docs.example/faq_r_zh.md",
                        "https://docs.example/faq_r.md"));
    }

    private void onExitClicked(DialogInterface dialog, int which) {
        DialogUtils2.showMessage(R.string.necessary_permissions_msg3);
        finish();
    }

    /**
     * The first call shows the first-time prompt. Any later call dismisses that prompt if it is
     * visible and shows the permission dialog, with msg4 if that dialog is built now.
     */
    private void showStoragePermissionDialog() {
        if (storageDialog == null) {
            storageDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.necessary_permissions)
                    .setMessage(R.string.necessary_permissions_msg)
                    .setPositiveButton(R.string.grant, this::requestManageStorage)
                    .setNegativeButton(R.string.cancel, this::onExitClicked)
                    .setCancelable(false)
                    .create();
            storageDialog.show();

        } else {
            if (storageDialog.isShowing())
                storageDialog.dismiss();

            showPermissionDialog(true);
        }
    }

    /**
     * Requests all-files access. Initialization starts only when every requested permission is
     * granted. On a permanent denial a hint is shown and the app settings page opens; exceptions
     * from opening settings are printed and then ignored.
     */
    private void requestManageStorageRetry(DialogInterface dialog, int which) {
        Permissions.with(this).permission(android.Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                .request(new PermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all)
                            startInit();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            DialogUtils2.showText(getString(R.string.grant_permission_on_settings));
                            try {
                                Permissions.openSettings(SplashActivity.this, permissions);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                });
    }

    /**
     * Same request flow as requestManageStorageRetry, reached from the first-time prompt's grant
     * button.
     */
    private void requestManageStorage(DialogInterface dialog, int which) {
        Permissions.with(this).permission(android.Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                .request(new PermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all)
                            startInit();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            DialogUtils2.showText(getString(R.string.grant_permission_on_settings));
                            try {
                                Permissions.openSettings(SplashActivity.this, permissions);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    private void checkPermissions() {
        // The delayed post from onResume can run after the screen has started finishing, so the
        // check stops here.
        if (isFinishing())
            return;

        // From Android 11 on, storage access means all-files access, which
        // Environment.isExternalStorageManager reports.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                startInit();
            } else {
                // app_start_time stays 0 until countAppUse first runs, so only installs that never
                // finished initialization set first_installed_r. The shown code never clears that
                // flag, so those installs keep getting the first-time prompt; older installs get
                // the permission dialog with msg2.
                long oldStartTime = SafeSharedPrefs.getLong("app_start_time", 0L);
                if (0L == oldStartTime) {
                    SafeSharedPrefs.putBoolean("first_installed_r", true);
                }
                if (SafeSharedPrefs.getBoolean("first_installed_r", false)) {
                    showStoragePermissionDialog();
                } else {
                    showPermissionDialog(false);
                }
            }

        } else {
            // Older releases request WRITE_EXTERNAL_STORAGE through a permission screen. Finishing
            // it starts initialization, and closing it ends the splash screen.
            List<PermissionItem> permissions = new ArrayList<>();
            permissions.add(
                    new PermissionItem(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            getString(R.string.storage_space),
                            R.mipmap.ic_permission_storage)
            );

            PermissionRequest.create(this)
                    .title(getString(R.string.start_app))
                    .appName(getString(com.inmobi.ads.R.string.app_name))
                    .message(getString(R.string.need_blew_permissions))
                    .permissions(permissions)
                    .request(new PermissionCallback() {
                        @Override
                        public void onDeny(String permission, int position) {
                            Logger.logStep();
                        }

                        @Override
                        public void onGuarantee(String permission, int position) {
                            Logger.logCancel();
                        }

                        @Override
                        public void onClose() {
                            Logger.logCancel();
                            finish();
                        }

                        @Override
                        public void onFinish() {
                            Logger.logDone();
                            startInit();
                        }
                    });
        }
    }

    private void startInit() {
        if (initialized) {
            Logger.warn("mInit");
            return;
        }
        initialized = true;
        init();
    }

    private void init() {
        // Initialization runs off the main thread, and all UI work after it is posted back through
        // main-looper handlers.
        new Thread(this::initApp).start();
    }

    // 初始化
    private void initApp() {
        try {
            // Elapsed nanoseconds divided by 1,000,000 give milliseconds; for example, 12,500,000
            // ns is logged as 12.5 ms.
            long start = System.nanoTime();
            applyTheme();

            countAppUse();

            AppState.initialize();

            AppUtils.initComponents();

            Initializer.setup(InitParams.get());

            // The ads SDK is configured only when ads should be shown. Its errors are logged and
            // do not stop initialization.
            if (AdFreeChecker.shouldShowAds()) {
                try {
                    AppLovinSdk.getInstance(this).setMediationProvider("max");
                    AppLovinSdk.getInstance(this).getSettings().setMuted(true);
                    AppLovinSdk.getInstance(this).getSettings().setVerboseLogging(false);
                    // The completion callback applies the HyBid interstitial settings in
                    // onSdkInitialized.
                    AppLovinSdk.getInstance(this).initializeSdk(configuration -> {
                        SplashActivity.this.onSdkInitialized(configuration);
                    });

                } catch (Exception e) {
                    Logger.error(e.toString());
                }
            }

            String time = (System.nanoTime() - start) / 1000000d + " ms";
            Logger.info("初始化耗时：" + time);
            // Routing starts activities, so it is posted to the main thread 200 ms after
            // initialization completes.
            new Handler(Looper.getMainLooper()).postDelayed(this::redirectAfterInit, 200);

        } catch (SQLiteException e) {
            Logger.error(e.toString());
            new Handler(Looper.getMainLooper()).post(this::showDbError);
            finish();

        } catch (Exception e) {
            Logger.error(e.toString());
            new Handler(Looper.getMainLooper()).post(() -> showInitError(e));
            finish();
        }
    }

    private void showInitError(Exception e) {
        DialogUtils2.showError(getString(R.string.error_msg, e.toString()));
    }

    private void showDbError() {
        DialogUtils2.showError(getString(R.string.unable_open_db));
    }

    private void redirectAfterInit() {
        routeToStart();
    }

    /**
     * The start time is written once, on the first run. The use counter goes up by one per launch
     * until it reaches 200; for example, 199 becomes 200 and then stays at 200.
     */
    private void countAppUse() {
        final long appStart = SafeSharedPrefs.getLong("app_start_time", 0L);
        if (0 == appStart) {
            SafeSharedPrefs.putLong("app_start_time", System.currentTimeMillis());
        }
        int appUsed = SafeSharedPrefs.getInt("app_used_times", 0);
        if (appUsed >= 200) {
            return;
        }
        SafeSharedPrefs.putInt("app_used_times", ++appUsed);
    }

    /**
     * Once AppLovin is ready, HyBid interstitials get a skip offset of 0 for both HTML and video,
     * and video audio is muted.
     */
    private static void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
        Logger.debug("onSdkInitialized");
        int value = 0;
        HyBid.setHtmlInterstitialSkipOffset(value);
        HyBid.setVideoInterstitialSkipOffset(value);
        HyBid.setVideoAudioStatus(AudioState.MUTED);
    }

    /**
     * With RANDOM_SKIN set, each launch draws new primary and accent colors and saves them to
     * preferences, and the navigation bar is colored only when its flag is also set. Otherwise the
     * saved colors are used, with the resource colors as defaults.
     */
    private void applyTheme() {
        if (SafeSharedPrefs.getBoolean("RANDOM_SKIN", false)) {
            com.afollestad.aesthetic.Aesthetic.get()
                    .colorPrimary(pickPrimaryColor())
                    .colorAccent(pickAccentColor())
                    .colorStatusBarAuto()
                    .apply();
            if (SafeSharedPrefs.getBoolean("colored_navigation_bar", false)) {
                com.afollestad.aesthetic.Aesthetic.get().colorNavigationBarAuto().apply();
            }
        } else {
            com.afollestad.aesthetic.Aesthetic.get()
                    .colorPrimary(SafeSharedPrefs.getInt("primary_color", getResources().getColor(R.color.colorPrimary)))
                    .colorAccent(SafeSharedPrefs.getInt("accent_color", getResources().getColor(R.color.colorAccent)))
                    .colorStatusBarAuto()
                    .apply();
        }
    }

    /**
     * The free palette is used unless the user is premium or either the remove_ads or
     * use_premium_feature flag is set. If the array is null, the saved primary color is kept.
     */
    private int pickPrimaryColor() {
        int[] colorArray;
        if (!AppUtils.isPremium()
                && !SafeSharedPrefs.getBoolean("remove_ads", false)
                && !SafeSharedPrefs.getBoolean("use_premium_feature", false)) {
            colorArray = DialogUtils.getColorArray(this, R.array.primary_colors_free);
        } else {
            colorArray = DialogUtils.getColorArray(this, R.array.primary_colors);
        }
        if (colorArray == null) {
            return SafeSharedPrefs.getInt("primary_color", getResources().getColor(R.color.colorPrimary));
        }
        // Math.random() is in [0,1), so the truncated product is a valid index; for example,
        // length 10 and 0.37 give 3.7, which is index 3.
        int position = ((int) ((Math.random() * colorArray.length)));
        final int color = colorArray[position];
        SafeSharedPrefs.putInt("primary_color", color);
        return color;
    }

    /**
     * Draws independently from the same primary palettes as pickPrimaryColor and saves the result
     * as accent_color. If the array is null, the saved accent color is kept.
     */
    private int pickAccentColor() {
        int[] colorArray;
        if (!AppUtils.isPremium()
                && !SafeSharedPrefs.getBoolean("remove_ads", false)
                && !SafeSharedPrefs.getBoolean("use_premium_feature", false))
            colorArray = DialogUtils.getColorArray(this, R.array.primary_colors_free);
        else
            colorArray = DialogUtils.getColorArray(this, R.array.primary_colors);

        if (colorArray == null)
            return SafeSharedPrefs.getInt("accent_color", getResources().getColor(R.color.colorAccent));

        int position = ((int) ((Math.random() * colorArray.length)));
        final int color = colorArray[position];
        SafeSharedPrefs.putInt("accent_color", color);
        return color;
    }

    /**
     * The routing order is as follows. With no security question and the instructions unread or
     * no password set yet, show the instructions, which lead to the first password. With no
     * question, none skipped and a number password set, ask for a question. Otherwise open the
     * safe box.
     */
    private void routeToStart() {
        // The joined string is empty only when both the number and gesture passwords are empty.
        // For example, with no question, instructions read and number password 1234, the first
        // branch is skipped; the second branch applies if the question step was not skipped.
        if (TextUtils.isEmpty(SafeSharedPrefs.getString("security_question", ""))
                && (!SafeSharedPrefs.getBoolean("read_use_instructions", false)
                || TextUtils.isEmpty(SafeSharedPrefs.getString("number_password", "") + SafeSharedPrefs.getString("gesture_password", "")))) {
            startActivity(new Intent(this, UseInstructionsActivity.class));
        } else if (TextUtils.isEmpty(SafeSharedPrefs.getString("security_question", ""))
                && !SafeSharedPrefs.getBoolean("pass_security_question", false)
                && !TextUtils.isEmpty(SafeSharedPrefs.getString("number_password", ""))) {
            startActivity(new Intent(this, SetSecurityQuestionActivity.class));
        } else {
            openSafeBox();
        }
        // Zero arguments turn off the transition animation. The splash screen then finishes, so
        // Back does not return to it.
        overridePendingTransition(0, 0);

        finish();
    }

    private void openSafeBox() {
        // Clears the lock state and marks App suspended before opening the safe box.
        AppState.setLocked(false);
        App.setSuspended(true);
        Intent intent = new Intent(this, SafeBoxActivity.class);
        startActivity(intent);
    }
}
