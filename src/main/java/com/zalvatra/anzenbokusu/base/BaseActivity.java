/*
 * Base screen for the app's activities, with shared helpers for progress dialogs, account upgrade
 * and expiry, interstitial ads and Rx subscriptions. onCreate applies the stored night mode,
 * registers the screen in ActivityStack and builds the Dagger component. It sets the secure-window
 * flag if screenshots are forbidden, inflates the layout and runs three hook chains. It then binds
 * views, makes the presenter aliases agree, starts the presenter and configures the toolbar.
 * onResume may send the user to the calculator unlock screen, and onDestroy releases the ad, the
 * presenter and every subscription added through addSubscription.
 */
package com.zalvatra.anzenbokusu.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.LogInListener;
import cn.bmob.v3.listener.UpdateListener;

import com.afollestad.aesthetic.AestheticActivity;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.zalvatra.anzenbokusu.App;
import com.zalvatra.anzenbokusu.mvp.entity.MyUser;
import com.zalvatra.anzenbokusu.mvp.ui.activity.SafeBoxActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.ShortCutCameraActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.UpdateAccountActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.UseInstructionsActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.WebViewActivity;
import com.zalvatra.anzenbokusu.widgets.calculator.CalculatorActivity;
import com.zalvatra.anzenbokusucal.R;

import java.util.concurrent.TimeUnit;

import unnamed.AccountDegradedEvent;
import unnamed.ActivityComponent;
import unnamed.ActivityHolder;
import unnamed.ActivityStack;
import unnamed.AdClickMonitor;
import unnamed.AdFreeChecker;
import unnamed.AdIntervalChecker;
import org.greenrobot.eventbus.EventBus;
import unnamed.AppUtils;
import unnamed.DaggerActivityComponent;
import unnamed.DialogUtils2;
import unnamed.LocaleHelper;
import unnamed.Logger;
import unnamed.PasswordChangedEvent;
import unnamed.Presenter;
import unnamed.RockCloseEvent;
import unnamed.SafeSharedPrefs;
import unnamed.SettingsResetEvent;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import unnamed.VaultRepository;
import unnamed.WallpaperResetEvent;

/**
 * T is the screen's presenter type. A subclass must supply a layout by overriding getLayoutId2,
 * getLayoutId or verifyIntegrityFirst, or onCreate throws before any content is set.
 */
public abstract class BaseActivity<T extends Presenter> extends AestheticActivity {

    /**
     * Runs from the interstitial listener's onAdHidden, after the user has closed the ad.
     */
    public interface AdCloseCallback {
        void onAdClosed();
    }

    /**
     * Built once by checkAccountStatus and reused, so repeated status checks never stack more than
     * one expiry dialog.
     */
    protected AlertDialog expiredDialog;
    public AlertDialog alertDialog;
    protected Toolbar toolbar;
    /**
     * After the hooks run, syncPresenters copies whichever presenter name was set into all four.
     * onCreate then starts it and onDestroy destroys it.
     */
    protected T presenter;
    /**
     * Built by initComponent before setContentView and before any hook, so initInjector and
     * setupComponent can already inject from it.
     */
    protected ActivityComponent component;
    // The other names screens use for the component, the toolbar, the content and the presenter.
    protected ActivityComponent activityComponent;
    protected ActivityComponent mActivityComponent;
    protected ActivityComponent appComponent;
    protected Toolbar mToolbar;
    protected Toolbar actionBar;
    public ViewGroup contentGroup;
    public View rootView;
    protected T mPresenter;
    protected T basePresenter;
    protected T mBasePresenter;
    protected boolean isHomeDisabled;
    protected boolean mockSpacePremium;
    protected boolean mMockSpacePremium;
    /**
     * Both ad fields refer to the same instance. The listener and onDestroy work through
     * interstitialAd.
     */
    protected MaxInterstitialAd mInterstitialAd;
    protected boolean mShowInterstitial;
    /**
     * Read only by setupToolbar at the end of onCreate, so a subclass must set it in a field
     * initializer or in a hook to have any effect.
     */
    protected boolean hideTitle = false;
    protected boolean showBackButton = true;
    /**
     * Created lazily and shared by showLoading, showProgress and showCancelableProgress. Its
     * cancelable setting stays as the first caller made it.
     */
    protected ProgressDialog progressDialog;
    /**
     * When true, redirectToCalculator does nothing, so this screen stays visible on resume.
     */
    protected boolean calculatorShown;
    /**
     * When true, onBackPressed ignores the back key entirely.
     */
    public boolean backPressBlocked;
    protected MaxInterstitialAd interstitialAd;
    /**
     * True only after a load whose ad reports isReady. It is cleared on load failure, when the ad
     * is hidden and before every new load.
     */
    protected boolean fullAdLoaded;
    protected boolean fullAdEnabled;
    public boolean canExit;
    /**
     * Counts consecutive load failures to set the retry delay, and drops back to 0 on the next
     * successful load.
     */
    private int adFailCount = 0;

    /**
     * Created on the first addSubscription call and disposed in onDestroy. It stays null if the
     * screen never adds one.
     */
    private CompositeDisposable subscriptions;
    /**
     * Cached cloud user, refreshed by showAccountUpdatedDialog and checkAccountStatus.
     * expireAccount reads its object id to pick the record to update.
     */
    private MyUser loginUser;

    /**
     * Third chain in onCreate, run after views are bound and after initView. A subclass that
     * overrides initData without calling super skips these hooks.
     */
    public void initData() {
        initAndVerify();
        verifyAndSetTitle();
        initAndVerifyIntegrity();
        initViewAndDataLast();
        verifyIntegrityThird();
        initData3();
    }

    /**
     * Second chain, run right after ButterKnife.bind, so the hooks it calls can use bound views.
     */
    public void initView() {
        initPresenter();
        attachPresenter();
        verifyIntegrityA();
        verifyAppIntegrityStrict();
        verifyAppIntegrityAlt();
        checkIntegrityExit1();
        checkAppIntegrity();
    }

    /**
     * First chain, run before ButterKnife.bind. Its hooks can use the component, toolbar and
     * rootView but not annotated views.
     */
    public void initListener() {
        initInjector();
        setupComponent();
        verifyIntegrityB();
        initHideService();
        verifyIntegritySecond();
        verifyAppIntegrity();
        checkIntegrityExit0();
        verifyAppInstall();
        initListener2();
    }

    // Hooks that screens written against the other base API override; initData, initView and
    // initListener above run them when a screen does not override those.
    public void initAndVerify() {}
    public void verifyAndSetTitle() {}
    public void initAndVerifyIntegrity() {}
    protected void initViewAndDataLast() {}
    public void verifyIntegrityThird() {}
    public void initData3() {}
    public void initPresenter() {}
    public void attachPresenter() {}
    public void verifyIntegrityA() {}
    public void verifyAppIntegrityStrict() {}
    public void verifyAppIntegrityAlt() {}
    public void checkIntegrityExit1() {}
    public void checkAppIntegrity() {}
    public void initInjector() {}
    public void setupComponent() {}
    public void verifyIntegrityB() {}
    public void initHideService() {}
    public void verifyIntegritySecond() {}
    public void verifyAppIntegrity() {}
    public void checkIntegrityExit0() {}
    public void verifyAppInstall() {}
    public void initListener2() {}

    /**
     * 跳转Activity
     *
     * @param activity
     */
    public void openActivity(Class<?> activity) {
        // Explicit intent with no flags, so the new screen is pushed onto the current task above
        // this one.
        startActivity(new Intent(this, activity));
    }

    /**
     * onCreate asks for the layout through getLayoutId2 → getLayoutId → verifyIntegrityFirst.
     * Overriding any link in that chain supplies the id.
     */
    public int getLayoutId2() {
        return getLayoutId();
    }

    public int getLayoutId() {
        return verifyIntegrityFirst();
    }

    public int verifyIntegrityFirst() {
        // Reached only when no subclass supplied a layout; it fails inside onCreate before
        // setContentView.
        throw new IllegalStateException(getClass().getName() + " names no layout");
    }

    /**
     * 显示不可取消的加载对话框
     */
    public void showLoading() {
        // The first call creates a non-cancelable dialog with the loading text. Later calls keep
        // the last message, so after showProgress("Saving") this shows "Saving" again.
        if (null == progressDialog) {
            createProgressDialog(getString(R.string.loading), false);
        }
        progressDialog.show();
    }

    /**
     * 显示不可取消的进度对话框
     */
    public void showProgress(String message) {
        // Unlike showLoading, this always replaces the message of an existing dialog before
        // showing it.
        if (null == progressDialog) {
            createProgressDialog(message, false);
        } else {
            progressDialog.setMessage(message);
        }
        progressDialog.show();
    }

    /**
     * 云账户状态异常处理，确认后退出登录
     */
    protected void showAccountAbnormal(String message) {
        // Not cancelable, so the only way out is the confirm button, which logs out and closes
        // this screen.
        new AlertDialog.Builder(this)
                .setTitle(R.string.account_abnormal)
                .setMessage(message)
                .setPositiveButton(R.string.sure, (dialog, which) -> onAbnormalConfirmed(dialog, which))
                .setCancelable(false)
                .create()
                .show();
    }

    private void onAbnormalConfirmed(DialogInterface dialog, int which) {
        logout();
    }

    /**
     * 清除当前登录用户
     */
    protected boolean releaseInterstitial() {
        // Drops only the cached user and returns true on every path.
        loginUser = null;
        return true;
    }

    /**
     * Order matters: the cloud session ends and the stored account name is cleared before
     * PasswordChangedEvent is posted. Listeners therefore see the logged-out state, and then this
     * screen finishes.
     */
    protected void logout() {
        BmobUser.logOut();
        SafeSharedPrefs.putString("account_name", "");
        VaultRepository.setMockSpace(false);
        EventBus.getDefault().post(new PasswordChangedEvent());
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context before super means every resource this activity loads uses the
        // app's chosen locale rather than the system one.
        super.attachBaseContext(
                LocaleHelper.wrap(newBase, LocaleHelper.current()));
    }

    /**
     * 显示升级对话框，只有升级到付费版才能使用该功能
     */
    protected void showAdvancedFunctionTip(int resId) {
        // Passes accountExpired as false, so "update now" opens UpdateAccountActivity instead of
        // the account dialog.
        showUpgradeDialog(false, resId);
    }

    /**
     * 显示升级对话框，升级到付费版
     *
     * @param accountExpired 是否由于账户过期提示
     * @param resId          功能提示
     */
    private void showUpgradeDialog(boolean accountExpired, int resId) {
        // Cancelable by default. The negative button only dismisses, because ignoreUpgrade has an
        // empty body.
        new AlertDialog.Builder(this)
                .setTitle(R.string.advanced_account_function)
                .setMessage(resId)
                .setPositiveButton(R.string.update_now, (dialog, which) -> onUpdateNowClicked(accountExpired, dialog, which))
                .setNegativeButton(getString(R.string.not_yet_considered), (dialog, which) -> ignoreUpgrade(accountExpired, dialog, which))
                .create()
                .show();
    }

    /**
     * 用户决定稍后升级
     */
    private void ignoreUpgrade(boolean accountExpired, DialogInterface dialog, int which) {
    }

    /**
     * 游客升级帐户
     */
    private void onUpdateNowClicked(boolean accountExpired, DialogInterface dialog, int which) {
        // If accountExpired is true, the account dialog is shown anchored to the toolbar.
        // Otherwise the upgrade screen opens.
        if (accountExpired) {
            DialogUtils2.showAccountDialog(this, toolbar, getString(R.string.after_unlock_update_account));
        } else {
            openActivity(UpdateAccountActivity.class);
        }
    }

    /**
     * 显示账户升级结果，确认后关闭页面
     */
    protected void showAccountUpdatedDialog(boolean expenses) {
        // Expects a logged-in user, since the VIP level is read straight away. Level -1 picks
        // free_update_success; any other level uses expenses to choose between the paid and plain
        // success messages.
        loginUser = BmobUser.getCurrentUser(MyUser.class);
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(R.string.tip);
        int resId = -1 == loginUser.getVipLevel() ? R.string.free_update_success
                : expenses ? R.string.account_expenses_success : R.string.account_update_success;
        builder.setMessage(resId)
                .setPositiveButton(R.string.roger, (dialog, which) -> onRogerClicked(dialog, which))
                .setCancelable(false)
                .create()
                .show();
    }

    private void onRogerClicked(DialogInterface dialog, int which) {
        // Closes the screen only after the user acknowledges the result, because the dialog cannot
        // be cancelled.
        finish();
    }

    /**
     * 显示公共Toolbar
     */
    private void setupToolbar() {
        // Looks the toolbar up again into a local variable. The icon and title must be set before
        // setSupportActionBar, after which the back arrow arrives in onOptionsItemSelected as
        // android.R.id.home.
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (null != toolbar) {
            if (hideTitle) {
                toolbar.setTitle("");
            }
            if (showBackButton) {
                toolbar.setNavigationIcon(R.mipmap.ic_action_back);
            }
            setSupportActionBar(toolbar);
        }
    }

    private void createProgressDialog(String message, boolean cancelable) {
        // Touches outside never dismiss it; only the cancelable argument decides whether the back
        // key can.
        progressDialog = new ProgressDialog(this, R.style.myProcessDialog);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    private void applyNightModeFromSettings() {
        // Called before super.onCreate so the delegate creates this screen in the stored mode, not
        // the previous default.
        final int mode = AppUtils.isNightMode()
                ? AppCompatDelegate.MODE_NIGHT_YES
                : AppCompatDelegate.MODE_NIGHT_NO;
        AppCompatDelegate.setDefaultNightMode(mode);
    }

    public void switchNightMode(boolean night) {
        // The default mode is process-wide. recreate rebuilds this screen at once so it shows the
        // new mode.
        AppCompatDelegate.setDefaultNightMode(night
                ? AppCompatDelegate.MODE_NIGHT_YES
                : AppCompatDelegate.MODE_NIGHT_NO);
        recreate();
    }

    public void initComponent() {
        // Combines the application component with an ActivityHolder module for this screen. All
        // three alias fields then point to the same instance.
        component = DaggerActivityComponent.builder()
                .appComponent(App.getAppComponent())
                .activityModule(new ActivityHolder(this))
                .build();
        activityComponent = mActivityComponent = appComponent = component;
    }

    /**
     * 需要时打开计算器解锁界面；总是返回true
     */
    private boolean redirectToCalculator() {
        // Skips the redirect when unlocking is off, when calculatorShown is set, for the camera
        // shortcut and instructions screens, and for WebViewActivity when neither a gesture nor a
        // number password is stored. Every path returns true.
        if (!SafeSharedPrefs.getBoolean2("unlock", false)) {
            return true;
        }
        if (calculatorShown) {
            return true;
        }
        if (this instanceof ShortCutCameraActivity) {
            return true;
        }

        if (this instanceof UseInstructionsActivity) {
            return true;
        }

        if (this instanceof WebViewActivity) {
            if (TextUtils.isEmpty(SafeSharedPrefs.getString2("gesture_password", ""))
                    && TextUtils.isEmpty(SafeSharedPrefs.getString2("number_password", ""))) {
                return true;
            }
        }

        // In every other case each resume starts CalculatorActivity with FLAG_ACTIVITY_NEW_TASK,
        // so the calculator covers this screen, for example when the app returns from the
        // background.
        final Intent intent = new Intent(this, CalculatorActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(intent);
        return true;
    }

    /**
     * Reuses the shared dialog if one exists, and then its cancelable flag stays as first set.
     * listener must be non-null, since both dispatchers call it directly.
     */
    protected void showCancelableProgress(String message, DialogInterface.OnDismissListener listener) {
        if (progressDialog == null) {
            createProgressDialog(message, true);
        } else {
            progressDialog.setMessage(message);
        }
        // The dismiss listener stays on the shared dialog, so a later dismissProgressDialog after
        // showLoading also calls this listener.
        progressDialog.setOnDismissListener(d -> dispatchDismiss(listener, d));
        // The cancel button sends its click to the same listener as a plain dismissal, so callers
        // handle both in one place.
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), (d, w) -> dispatchCancel(listener, d, w));
        progressDialog.show();
    }

    private static void dispatchDismiss(DialogInterface.OnDismissListener listener, DialogInterface d) {
        listener.onDismiss(d);
    }

    private static void dispatchCancel(DialogInterface.OnDismissListener listener, DialogInterface d, int w) {
        listener.onDismiss(d);
    }

    /**
     * Does nothing when no dialog was created or it is hidden. An exception from dismiss, for
     * example after the window is gone, is printed and not rethrown.
     */
    public void dismissProgressDialog() {
        try {
            if (null != progressDialog && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate for the delegate to apply it to this creation.
        applyNightModeFromSettings();
        super.onCreate(savedInstanceState);
        Logger.log(getClass().getSimpleName());
        // Tracked until onDestroy removes it. goHome relies on this list to finish every screen
        // when the launcher cannot start.
        ActivityStack.add(this);
        initComponent();
        // Read once per creation and set before content is shown, so a change to the setting
        // reaches only screens created afterwards.
        if (SafeSharedPrefs.getBoolean2("screenshots_forbid", false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(getLayoutId2());
        // These fields are filled before the hooks run so that hooks can use the toolbar and root
        // view.
        toolbar = findViewById(R.id.toolbar);
        mToolbar = actionBar = toolbar;
        contentGroup = findViewById(android.R.id.content);
        rootView = contentGroup;
        // The fixed order is initListener, view binding, initView, initData. A subclass moving
        // work between these hooks changes whether views are bound.
        initListener();
        ButterKnife.bind(this);
        initView();
        initData();
        // Runs after all hooks because the hooks are where a screen assigns its presenter. start
        // is skipped when none was set.
        syncPresenters();
        if (presenter != null) {
            presenter.start();
        }
        // Runs last so values a hook assigned to hideTitle and showBackButton are honored.
        setupToolbar();
    }

    @Override
    protected void onResume() {
        // The task id is logged on every resume before the unlock redirect is considered.
        Logger.log("taskId: " + this.getTaskId());
        super.onResume();
        SafeSharedPrefs.getBoolean2("open_unlock", true);
        if (redirectToCalculator()) {
            return;
        }
        AppUtils.lockAppIfNeeded(this);
    }

    /**
     * Whole days since the stored start time. For example, a start 3.5 days ago gives 3. If the
     * clock now reads earlier than the start, the start is reset to now and 0 is returned.
     */
    public long getUseDays() {
        long start = SafeSharedPrefs.getLong("app_start_time", 0L);
        long duration = System.currentTimeMillis() - start;
        if (duration < 0L) {
            duration = 0L;
            SafeSharedPrefs.putLong("app_start_time", System.currentTimeMillis());
        }
        return duration / TimeUnit.DAYS.toMillis(1);
    }

    protected void loadAndShowInterstitial(AdCloseCallback onClosed) {
        // Returns early unless AdFreeChecker.isAdFree() and the "latest_showed_full_ads" interval
        // check both pass. The method only creates and loads an ad; canShowFullAd reports when it
        // is ready.
        if (!AdFreeChecker.isAdFree()) {
            return;
        }
        if (!AdIntervalChecker.isIntervalPassed("latest_showed_full_ads", 0.005f)) {
            return;
        }
        // Cleared before the replacement ad is built, so readiness from an earlier instance is
        // never carried over.
        fullAdLoaded = false;
        mInterstitialAd = interstitialAd = new MaxInterstitialAd(AdClickMonitor.getPrimaryToken(), this);
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                Logger.log("onFullAdLoaded");
                try {
                    // isReady is checked inside a try block; if it throws, the ad simply stays
                    // marked not loaded.
                    if (interstitialAd.isReady()) {
                        fullAdLoaded = true;
                    }
                } catch (Exception e) {
                    Logger.error(e.toString());
                }
                adFailCount = 0;
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                Logger.log("onFullAdLoadFailed");
                fullAdLoaded = false;
                // Interstitial ad failed to load
                // We recommend retrying with exponentially higher delays up to a maximum delay (in this case 64 seconds)
                adFailCount++;

                // Delay is 2^min(6, failures) seconds: 1 failure waits 2 s, 3 wait 8 s, and 6 or
                // more wait 64 s.
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, adFailCount)));

                // The Handler binds to the calling thread's looper. reloadAd then skips the retry
                // if the screen is finishing by the time it fires.
                new Handler().postDelayed(() -> reloadAd(), delayMillis);
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                Logger.log("onFullAdDisplayed");
                // adShowing is static and shared across screens, so canShowFullAd elsewhere
                // refuses a second ad while this one is up. The timestamp feeds the interval
                // check.
                SafeBoxActivity.adShowing = true;
                SafeSharedPrefs.putLong("latest_showed_full_ads", System.currentTimeMillis());
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                Logger.log("onFullAdClicked");
                // Each click is recorded with AdClickMonitor.
                AdClickMonitor.recordAdClick();
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                Logger.log("onFullAdHidden");
                // Clearing both flags here lets the next ad pass canShowFullAd. The callback runs
                // only after the state is reset.
                SafeBoxActivity.adShowing = false;
                fullAdLoaded = false;
                if (onClosed != null) {
                    onClosed.onAdClosed();
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                Logger.log("onFullAdDisplayFailed");
                // A display failure reloads at once, without the backoff used for load failures.
                if (interstitialAd != null) {
                    interstitialAd.loadAd();
                }
            }

            private void reloadAd() {
                if (isFinishing()) {
                    return;
                }
                if (interstitialAd != null) {
                    interstitialAd.loadAd();
                }
            }
        });
        interstitialAd.loadAd();
    }

    protected boolean canShowFullAd() {
        // Every condition must hold: isAdFree is true, a ready ad is loaded, no ad is showing
        // anywhere, the SDK is initialized, and enough time has passed since the last shown ad.
        return AdFreeChecker.isAdFree() && fullAdLoaded && !SafeBoxActivity.adShowing
                && AppLovinSdk.getInstance(this).isInitialized()
                && AdIntervalChecker.isIntervalPassed("latest_showed_full_ads", 0.005f);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar back arrow finishes with the exit transition. The item is still passed to
        // super afterwards.
        if (item.getItemId() == android.R.id.home) {
            finishAfterTransition();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // A blocked back key returns before super. If super throws, the screen is finished instead
        // so back still closes it.
        if (backPressBlocked) {
            return;
        }
        try {
            super.onBackPressed();
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Returns true when checkVipFeature(true) reports no access. For vault-premium installs, the
     * "remove_ads" or "use_premium_feature" flags skip that check entirely.
     */
    public boolean needsPremiumUpgrade() {
        if (AppUtils.isVaultPremium()) {
            boolean removedAds = SafeSharedPrefs.getBoolean2("remove_ads", false);
            boolean usePremiumFeatuer = SafeSharedPrefs.getBoolean2("use_premium_feature", false);
            if (!removedAds && !usePremiumFeatuer) {
                if (!checkVipFeature(true)) {
                    return true;
                }
            }
        } else {
            if (!checkVipFeature(true)) {
                return true;
            }
        }
        return false;
    }

    public boolean checkPremium() {
        SafeSharedPrefs.getBoolean2("vault_premium_account", false);
        if (1 == 0 && !SafeSharedPrefs.getBoolean2("premium_subscription", false)) {
            showUpgradeDialog(false, R.string.advanced_account_function_msg);
            return false;
        }
        return true;
    }

    public boolean checkFeatureUnlocked(String feature, String freeKey) {
        // A true value under freeKey unlocks the feature immediately, with no dialog and no
        // premium check.
        boolean free = SafeSharedPrefs.getBoolean2(freeKey, false);
        if (free) {
            return true;
        }
        SafeSharedPrefs.getBoolean2("vault_premium_account", false);
        if (1 == 0 && !SafeSharedPrefs.getBoolean2("premium_subscription", false)) {
            showUpgradeDialog(false, R.string.advanced_account_function_msg);
            return false;
        }
        return true;
    }

    /**
     * Inverse of checkFeatureUnlocked: false means usable. The freeKey flag is checked first, then
     * for vault-premium installs the two purchase flags, and last checkVipFeature without a
     * dialog.
     */
    public boolean checkFeatureLocked(String feature, String freeKey) {
        boolean free = SafeSharedPrefs.getBoolean2(freeKey, false);
        if (free) {
            return false;
        }
        if (AppUtils.isVaultPremium()) {
            boolean removedAds = SafeSharedPrefs.getBoolean2("remove_ads", false);
            boolean usePremiumFeatuer = SafeSharedPrefs.getBoolean2("use_premium_feature", false);
            if (removedAds || usePremiumFeatuer) {
                return false;
            }
            if (checkVipFeature(false)) {
                return false;
            }
        } else {
            if (checkVipFeature(false)) {
                return false;
            }
        }
        return true;
    }

    protected boolean checkVipFeature(boolean showDialog) {
        SafeSharedPrefs.getBoolean2("vault_premium_account", false);
        if (1 == 0 && !SafeSharedPrefs.getBoolean2("premium_subscription", false)) {
            showUpgradeDialog(false, R.string.advanced_account_function_msg);
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // The ad is destroyed before super. The screen is then untracked, its presenter told, and
        // every added subscription disposed.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
        ActivityStack.remove(this);
        if (null != presenter) {
            presenter.onDestroy();
        }
        if (subscriptions != null) {
            subscriptions.dispose();
        }
    }

    protected void checkAccountStatus() {
        // Each call raises the stored count by one until it exceeds 10. For example, a stored 10
        // becomes 11, and the next call sees 11 and expires the account instead of counting.
        int times = SafeSharedPrefs.getInt2("show_expired_times", 0);
        loginUser = BmobUser.getCurrentUser(MyUser.class);
        boolean probation = true;
        if (times > 10) {
            expireAccount();
        } else {
            SafeSharedPrefs.putInt("show_expired_times", times + 1);
        }
        // When "update_account2" is set, the expiry dialog is shown. The probation wording is kept
        // only while the user's VIP level is -1.
        boolean updateState = SafeSharedPrefs.getBoolean2("update_account2", false);
        if (updateState) {
            if (-1 != loginUser.getVipLevel()) {
                probation = false;
            }
            // Titles and button texts are fixed when the dialog is first built, so a later change
            // of level within this screen does not change its wording.
            if (null == expiredDialog) {
                expiredDialog = new AlertDialog.Builder(this)
                        .setTitle(getString(probation ? R.string.probation_account_expired : R.string.advanced_account_expired))
                        .setMessage(getString(probation ? R.string.probation_account_expired_msg : R.string.advanced_account_expired_msg))
                        .setPositiveButton(getString(probation ? R.string.update_to_advanced_account : R.string.continue_to_pay), (dialog, which) -> onUpdateAccountClicked(dialog, which))
                        .setNegativeButton(R.string.degrade_to_free_account, (dialog, which) -> onDegradeClicked(dialog, which))
                        .setCancelable(false)
                        .create();
            }
            // Guards against calling show on a dialog that is already visible.
            if (!expiredDialog.isShowing()) {
                expiredDialog.show();
            }
        } else {
            try {
                // Without the flag, the stored credentials are used to log in again; the result
                // arrives later in done.
                BmobUser.loginByAccount(SafeSharedPrefs.getString2("account_name", ""), SafeSharedPrefs.getString2("account_password", ""), new LogInListener<MyUser>() {
                    @Override
                    public void done(MyUser user, BmobException e) {
                        try {
                            if (user != null) {
                                SafeSharedPrefs.putBoolean("update_account2", true);
                                // Level 3 caches the user and posts PasswordChangedEvent. Any
                                // other level re-enters checkAccountStatus, which now sees the
                                // flag set and shows the expiry dialog, raising the counter once
                                // more.
                                if (user.getVipLevel() == 3) {
                                    loginUser = user;
                                    EventBus.getDefault().post(new PasswordChangedEvent());
                                } else {
                                    checkAccountStatus();
                                }
                            } else {
                                // A failed login only logs a warning; no dialog is shown.
                                Logger.warn("login validate failed: " + e.toString());
                            }
                        } catch (Exception e1) {
                            Logger.error(e1.toString());
                        }
                    }
                });
            } catch (Exception e) {
                Logger.error(e.toString());
            }
        }
    }

    private void onUpdateAccountClicked(DialogInterface dialog, int which) {
        openActivity(UpdateAccountActivity.class);
        dialog.dismiss();
    }

    /**
     * Local premium settings are reset before the server update, so they stay off even if the
     * update fails. Requires loginUser to be set, since its object id selects the record.
     */
    private void expireAccount() {
        resetPremiumFeatures();
        showProgress(getString(R.string.processing));
        // A new user object carrying only the VIP level and zeroed times, applied to the record
        // with loginUser's id.
        MyUser user = new MyUser(null);
        user.setVipLevel(-2);
        user.setVipStartTime(0L);
        user.setVipEndTime(0L);
        user.update(loginUser.getObjectId(), new UpdateListener() {
            @Override
            public void done(BmobException e) {
                // On success, the expiry flag is cleared, AccountDegradedEvent is posted, a toast
                // is shown and the counter returns to 0. On error code 206, the abnormal-account
                // dialog is shown and the user is logged out; other errors become a toast.
                if (e == null) {
                    Logger.info("Process account expired success");
                    SafeSharedPrefs.putBoolean("account_process_expired", false);
                    EventBus.getDefault().post(new AccountDegradedEvent());
                    DialogUtils2.showToast(BaseActivity.this, getString(R.string.degrade_to_free_account_success));
                    SafeSharedPrefs.putInt("show_expired_times", 0);
                } else {
                    Logger.error("Process account expired failed:" + e.toString());
                    if (206 == e.getErrorCode()) {
                        showAccountAbnormal(getString(R.string.need_login));
                        logout();
                    } else {
                        DialogUtils2.showToast(BaseActivity.this, AppUtils.getBmobErrorMessage(BaseActivity.this, e));
                    }
                }
                // Runs on both outcomes, so the progress dialog opened above is always closed.
                dismissProgressDialog();
            }
        });
    }

    private void onDegradeClicked(DialogInterface dialog, int which) {
        expireAccount();
    }

    /**
     * 关闭付费功能并恢复默认设置
     */
    protected void resetPremiumFeatures() {
        // Each group of settings is written before its event is posted, so listeners reading
        // preferences see the new values.
        SafeSharedPrefs.putBoolean("intruder_shoot", false);
        SafeSharedPrefs.putBoolean("rock_close_app", false);
        EventBus.getDefault().post(new RockCloseEvent(false));
        SafeSharedPrefs.putBoolean("open_mock_space_number_password", false);
        SafeSharedPrefs.putBoolean("open_mock_space_gesture_password", false);
        SafeSharedPrefs.putBoolean("number_random_number_keyboard", false);
        SafeSharedPrefs.putBoolean("time_random_number_keyboard", false);
        SafeSharedPrefs.putBoolean("app_lock_fake", false);
        SafeSharedPrefs.putInt("wallpaper_type", 0);
        SafeSharedPrefs.putInt("app_hide_black_hole_wallpaper_type", 0);
        SafeSharedPrefs.putInt("app_hide_wallpaper_type", 0);
        EventBus.getDefault().post(new WallpaperResetEvent());
        // Only mode 2 falls back to 0; any other unlock mode is left as it is.
        if (2 == SafeSharedPrefs.getInt2("unlock_mode", 0)) {
            SafeSharedPrefs.putInt("unlock_mode", 0);
        }
        // The launcher icon is switched back only when the premium fake icon was on, which avoids
        // a needless component change.
        if (SafeSharedPrefs.getBoolean2("open_fake_icon_premium", false)) {
            SafeSharedPrefs.putBoolean("open_fake_icon_premium", false);
            AppUtils.setFakeIconEnabled(this, false);
        }
        SafeSharedPrefs.putBoolean("fingerprint_lock", false);
        SafeSharedPrefs.putBoolean("screenshots_forbid", false);
        EventBus.getDefault().post(new SettingsResetEvent());
    }

    /**
     * 回到系统桌面
     */
    protected void goHome() {
        try {
            // Starts the launcher without finishing this screen. Only if the launch throws are all
            // tracked screens and this one finished.
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
        } catch (Exception e) {
            Logger.error(e.toString());
            ActivityStack.finishAll();
            finish();
        }

    }

    protected void addSubscription(Disposable subscription) {
        // Created on first use. Anything added here is disposed together in onDestroy.
        if (subscriptions == null) {
            subscriptions = new CompositeDisposable();
        }
        subscriptions.add(subscription);
    }

    /**
     * Screens keep their presenter under one of several names. Every name is made to refer to the
     * one that was set, so the base starts and destroys it whichever name the screen used.
     */
    private void syncPresenters() {
        // Priority is presenter, then mPresenter, then basePresenter, then mBasePresenter. If only
        // basePresenter was set, all four become it; a lower-priority presenter that differed is
        // simply replaced.
        T current = presenter != null ? presenter
                : mPresenter != null ? mPresenter
                : basePresenter != null ? basePresenter : mBasePresenter;
        presenter = mPresenter = basePresenter = mBasePresenter = current;
    }

    // The names screens written against the other base API call for the methods above.

    public void showLoading(String message) {
        showProgress(message);
    }

    public void showProgressDialog(String message) {
        showProgress(message);
    }

    public void showProgressDialog() {
        // The no-argument form goes through showLoading, so an existing dialog keeps its last
        // message.
        showLoading();
    }

    public void hideLoading() {
        dismissProgressDialog();
    }

    public void hideProgress() {
        dismissProgressDialog();
    }

    public void dismissProgress() {
        dismissProgressDialog();
    }

    public void addDisposable(Disposable disposable) {
        addSubscription(disposable);
    }

    public void setDisposable(Disposable disposable) {
        addSubscription(disposable);
    }

    protected void showInterstitial(AdCloseCallback onClosed) {
        // Same as loadAndShowInterstitial: it loads the ad and registers onClosed for when it is
        // hidden.
        loadAndShowInterstitial(onClosed);
    }

    protected boolean isInterstitialLoaded() {
        return canShowFullAd();
    }

    protected void showExpiredTip() {
        // Runs the full account check, including the counter increment, not only a tip.
        checkAccountStatus();
    }

    protected void clearPremiumState() {
        resetPremiumFeatures();
    }

    protected void exitToLogin() {
        logout();
    }

    public void onMessageEvent(String message) {
        // Shows the given text as a toast on this screen.
        DialogUtils2.showToast(this, message);
    }
}
