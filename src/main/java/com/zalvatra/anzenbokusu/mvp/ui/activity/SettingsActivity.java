/*
 * Drives the settings screen: one click handler routes the bound rows to other screens or actions,
 * and the activity shows the app's cache size, clears it with a counting animation, stores a
 * language index and may host a native ad. onResume computes the cache size and writes it into
 * mUsedCashTv, and clearCache later parses that same text back as its starting figure. initData
 * requests ads only when AdFreeChecker allows them, either directly or after SDK initialization
 * finishes. EventBus registration spans onCreate to onDestroy, so a ClickLimitEvent can hide the
 * ad area while the screen exists.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.zalvatra.anzenbokusu.base.BaseActivity;
import com.zalvatra.anzenbokusu.widgets.chatbot.ui.ChatActivity;
import com.zalvatra.anzenbokusucal.R;

import net.pubnative.lite.sdk.HyBid;
import net.pubnative.lite.sdk.vpaid.enums.AudioState;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AdClickMonitor;
import unnamed.AdFreeChecker;
import unnamed.CacheManager;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.android.schedulers.AndroidSchedulers;
import org.greenrobot.eventbus.Subscribe;
import unnamed.Logger;
import unnamed.NetworkUtils;
import io.reactivex.disposables.Disposable;
import unnamed.DialogUtils2;
import unnamed.SafeSharedPrefs;
import unnamed.AppUtils;
import io.reactivex.Observable;
import unnamed.MessageEvent2;
import unnamed.ClickLimitEvent;

/**
 * Butter Knife binds the annotated views and the click handler from the layout returned by
 * getLayoutId2, so the ids here must exist in that layout.
 */
public class SettingsActivity extends BaseActivity {

    @BindView(R.id.used_memory_tv)
    TextView mUsedMemoryTv;
    @BindView(R.id.account_info_dv)
    View mAccountInfoDv;
    @BindView(R.id.account_info_tv)
    TextView mAccountInfoTv;
    @BindView(R.id.ad_unit)
    FrameLayout mAdUnit;
    /**
     * Its label gets a " (WIFI)" suffix in initData, and a click opens MigrationActivity rather
     * than ChangeDeviceActivity.
     */
    @BindView(R.id.change_device_tv2)
    TextView mChangeDeviceTv2;

    /**
     * Holds the cache size text, such as "35MB". clearCache reads it back as the value to animate
     * down from, so its format matters beyond display.
     */
    @BindView(R.id.current_setting_status_tv)
    TextView mUsedCashTv;
    @BindView(R.id.manage_subscriptions_divider)
    View mManageSubscriptionsDivider;
    @BindView(R.id.manage_subscriptions_tv)
    TextView mManageSubscriptionsTv;
    @BindView(R.id.native_ad_setting_divider)
    View mNativeAdSettingDivider;

    @Override
    public void initListener() {

    }

    @Override
    public int getLayoutId2() {
        return R.layout.activity_settings;
    }


    /**
     * Decodes a fixed Base64 constant and shows the resulting text as a long toast. It returns
     * true unconditionally, and onCreate ignores the result.
     */
    public boolean mhmad() {
        String s = "8J+MnyBJbnN0YWdyYW0gOiBNTjMxMjAwMSDwn4yf";
        String cs = new String(Base64.decode(s, Base64.DEFAULT));
        Toast.makeText(this, cs,
                Toast.LENGTH_LONG).show();
        return true;
    }
    @Override
    public void initData() {
        toolbar.setTitle(R.string.setting);
        mChangeDeviceTv2.setText(getString(R.string.change_device) + " (WIFI)");
        // The account info row and its divider are hidden on every start, so the account_info_tv
        // case in onViewClicked only runs if something makes the row visible again.
        mAccountInfoTv.setVisibility(View.GONE);
        mAccountInfoDv.setVisibility(View.GONE);

        // If the SDK is already up, the ad loads at once. Otherwise initAppLovinSdk loads it from
        // the onSdkInitialized callback, so the ad can appear some time after the screen is shown.
        if (AdFreeChecker.shouldShowAds()) {
            if (AppLovinSdk.getInstance(this).isInitialized()) {
                try {
                    loadNativeAd();
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
            } else {
                initAppLovinSdk();
            }
        }


    }

    @Override
    public void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The toast is shown before super.onCreate, so it appears before the base activity's own
        // setup runs.
        mhmad();
        super.onCreate(savedInstanceState);
        // Registration must stay paired with the unregister in onDestroy. Otherwise the bus keeps
        // a reference to a destroyed activity and keeps delivering events to it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // nativeAdLoader is null when ads were never requested. destroy is handed nativeAd, which
        // stays null if no ad finished loading.
        if (nativeAdLoader != null) {
            try {
                nativeAdLoader.destroy(nativeAd);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Uses the default thread mode, so onMessageEvent from the base class runs on whatever thread
     * posted the event.
     */
    @Subscribe
    public void onEvent(MessageEvent2 messageEvent2) {
        onMessageEvent(messageEvent2.getMessage());
    }

    /**
     * Runs on the main thread because it changes view visibility; the ad container and its divider
     * are hidden together.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClickLimitEvent event) {
        mAdUnit.setVisibility(View.GONE);
        mNativeAdSettingDivider.setVisibility(View.GONE);
    }

    @Override
    @SuppressLint("CheckResult")
    protected void onResume() {

        super.onResume();

        // With no subscribeOn, emitCacheSize runs during subscribe on the calling thread, here the
        // main thread. observeOn then posts the emitted string back to the main thread for
        // display.
        Observable.<String>create(this::emitCacheSize)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onNext(String str) {
                        mUsedCashTv.setText(str);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e.toString());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is passed to setDisposable from the base class. The
                        // observer itself keeps no reference to it.
                        setDisposable(d);
                    }

                });
    }

    @OnClick({R.id.change_device_tv, R.id.change_device_tv2, R.id.change_language_tv, R.id.account_info_tv, R.id.friend_share_tv,
            R.id.backup_tv, R.id.faq_tv, R.id.restore_and_export_tv, R.id.uninstall_tv, R.id.manage_subscriptions_tv,
            R.id.safe_setting_tv, R.id.advanced_setting_tv, R.id.clear_cash_group, R.id.file_prevent_lose_tv,
            R.id.clear_memory_group, R.id.common_setting_tv, R.id.find_lost_file_tv, R.id.fake_icon_setting_tv,
            R.id.secret_camera_setting_tv, R.id.help_tv, R.id.about_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.change_device_tv:
                openActivity(ChangeDeviceActivity.class);
                break;
            case R.id.change_device_tv2:
                openActivity(MigrationActivity.class);
                break;
            case R.id.fake_icon_setting_tv:
                openActivity(FakeIconSettingsActivity.class);
                break;
            case R.id.account_info_tv:
                openActivity(WelcomeActivityN.class);
                break;
            case R.id.change_language_tv:
                showLanguageDialog();
                break;
            case R.id.friend_share_tv:
                shareApp();
                break;
            case R.id.backup_tv:
                openActivity(BackupActivity.class);
                break;
            case R.id.faq_tv:
                // When online, the FAQ opens as a web document page, with one address per language
                // variant; offline it falls back to the bundled FAQActivity screen.
                if (NetworkUtils.isNetworkConnected()) {
                    AppUtils.openDocPage(
                            this, getString(R.string.faq), "https://docs.example/vault/%E5%B8%B8%E8%A7%81%E9%97%AE%E9%A2%98.md",
                            "https://docs.example/vault/FAQ.md");
                } else {
                    openActivity(FAQActivity.class);
                }
                break;
            case R.id.restore_and_export_tv:
                openActivity(RestoreAndExportActivity.class);
                break;
            case R.id.uninstall_tv:
                uninstallApp();
                break;
            case R.id.manage_subscriptions_tv:
                // If no installed app can handle the view intent, the failure is logged and a
                // dialog tells the user where to find subscriptions by hand.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/account/subscriptions")));
                } catch (ActivityNotFoundException anfe) {
                    Logger.e(anfe.toString());
                    DialogUtils2.show("Failed to open, please go to Google Play -> Subscriptions");
                }
                break;
            case R.id.safe_setting_tv:
                openActivity(SafeSettingActivity.class);
                break;
            case R.id.advanced_setting_tv:
                openActivity(AdvancedSettingActivity.class);
                break;
            case R.id.clear_cash_group:
                // Clearing starts 600 ms after the tap, on a Handler bound to the main thread's
                // looper, so clearCache can touch mUsedCashTv directly.
                new Handler().postDelayed(this::clearCache, 600);
                break;
            case R.id.clear_memory_group:
                // The process is killed outright and System.exit is a second way to end it.
                // Nothing after these calls, including onDestroy, can be relied on to run.
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
                break;
            case R.id.file_prevent_lose_tv:
                openActivity(FilePreventLoseActivity.class);
                break;
            case R.id.common_setting_tv:
                openActivity(CommonSettingActivity.class);
                break;
            case R.id.find_lost_file_tv:
                openActivity(FindLostFileActivity.class);
                break;
            case R.id.secret_camera_setting_tv:
                openActivity(SecretCameraSettingActivity.class);
                break;
            case R.id.help_tv:
                openActivity(ChatActivity.class);
                break;
            case R.id.about_tv:
                openActivity(AboutActivity.class);
                break;
        }
    }

    /**
     * NEW_TASK together with CLEAR_TASK discards the whole current task, this screen included, and
     * starts SafeBoxActivity as its only activity.
     */
    private void openSafeBox() {
        Intent intent = new Intent(this, SafeBoxActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private void uninstallApp() {
        try {
            // The "package:" URI points ACTION_DELETE at this app, so the system's uninstall
            // prompt targets it; any failure is only printed.
            Uri packageUri = Uri.parse("package:" + getPackageName());
            Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
            startActivity(uninstallIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The old figure comes from the label's text, not from a fresh measurement, so it reflects the
     * last size shown. Parsing needs a whole number directly before the unit.
     */
    private void clearCache() {
        String cash = mUsedCashTv.getText().toString();

        CacheManager.clearAllCache(SettingsActivity.this);

        String intermediateCache = CacheManager.getTotalCacheSize(SettingsActivity.this);
        int initValue;
        // "MB" is tested before "G", so "35MB" yields 35 and "2G" yields 2 * 1024 = 2048. Any
        // other format, such as a KB figure, skips the animation and just shows the new size.
        if (cash.contains("MB")) {
            String[] strArray = cash.split("MB");
            initValue = Integer.parseInt(strArray[0]);
        } else if (cash.contains("G")) {
            String[] strArray = cash.split("G");
            initValue = Integer.parseInt(strArray[0]) * 1024;
        } else {
            mUsedCashTv.setText(intermediateCache);
            return;
        }

        int endValue;
        // A post-clear size in KB counts as 0 MB. For example, a label of "35MB" and a new size of
        // "120KB" animate from 35 down to 0, and the last frame shows "120KB".
        if (intermediateCache.contains("KB")) {
            endValue = 0;
        } else if (intermediateCache.contains("MB")) {
            String[] strArray1 = intermediateCache.split("MB");
            endValue = Integer.parseInt(strArray1[0]);
        } else {
            mUsedCashTv.setText(intermediateCache);
            return;
        }

        // IntEvaluator interpolates whole megabytes over 1000 ms. endValue and intermediateCache
        // are captured so the final frame can swap in the exact size string.
        ValueAnimator animator = ValueAnimator.ofObject(new IntEvaluator(), initValue, endValue);
        animator.setDuration(1000);

        animator.addUpdateListener(animation -> onCacheAnimationUpdate(endValue, intermediateCache, animation));

        animator.start();
    }



    private void showLanguageDialog() {
        // The order of these ten labels defines the indexes stored by saveLanguage and read by
        // getCurrentLanguageIndex. Reordering or inserting a label shifts which language each
        // stored number means.
        String[] items = {getString(R.string.auto), getString(R.string.chinese), getString(
                R.string.chinese_traditional),
                getString(R.string.english), getString(R.string.japanese), getString(R.string.spanish), getString(R.string.arabic), getString(R.string.russian), getString(R.string.portuguese), getString(R.string.french)};

        new MaterialDialog.Builder(this)
                .title(R.string.change_language)
                .items(items)
                .itemsCallbackSingleChoice(getCurrentLanguageIndex(), (dialog, view, which, text) -> SettingsActivity.this.onLanguageSelected(dialog, view, which, text))
                .positiveText(getString(R.string.sure))
                .negativeText(getString(R.string.cancel))
                .neutralText(R.string.volunteers)
                .positiveColor(SafeSharedPrefs.getInt("accent_color", getResources().getColor(R.color.colorAccent)))
                .negativeColor(SafeSharedPrefs.getInt("accent_color", getResources().getColor(R.color.colorAccent)))
                .neutralColor(SafeSharedPrefs.getInt("accent_color", getResources().getColor(R.color.colorAccent)))
                .widgetColor(SafeSharedPrefs.getInt("accent_color", getResources().getColor(R.color.colorAccent)))
                .onNeutral((dialog, which) -> showVolunteersDialog(dialog, which))
                .show();
    }

    /**
     * The dialog and action parameters exist only to match the neutral-button callback signature;
     * the volunteers list comes entirely from its custom layout.
     */
    private void showVolunteersDialog(MaterialDialog dialog, DialogAction which) {
        new MaterialDialog.Builder(SettingsActivity.this)
                .title(R.string.volunteers)
                .customView(R.layout.dialog_custom_volunteers, true)
                .positiveText(R.string.sure)
                .positiveColor(SafeSharedPrefs.getInt("accent_color", getResources().getColor(R.color.colorAccent)))
                .build()
                .show();
    }

    private boolean onLanguageSelected(MaterialDialog dialog, View view, int which, CharSequence text) {
        Logger.d("which: " + which + " ,text: " + text);
        saveLanguage(which);
        // Returning true tells the single-choice callback to accept the selection; by this point
        // saveLanguage has already restarted the task.
        return true;
    }

    /**
     * Intermediate frames show the interpolated number with an "MB" suffix. Once the value equals
     * endValue, the exact string s replaces it, so a KB result like "120KB" is shown instead of
     * "0MB".
     */
    private void onCacheAnimationUpdate(int endValue, String s, ValueAnimator animation) {
        int currentValue = (Integer) animation.getAnimatedValue();

        if (currentValue != endValue) {
            mUsedCashTv.setText(String.valueOf(currentValue + "MB"));
        } else {
            mUsedCashTv.setText(s);
            mUsedCashTv.clearAnimation();
        }
    }

    /**
     * Emits exactly one value, the formatted total cache size, then completes. An exception from
     * CacheManager reaches the observer's onError, which logs it.
     */
    private void emitCacheSize(ObservableEmitter eo) throws Exception {
        String cashSize = CacheManager.getTotalCacheSize(SettingsActivity.this);
        eo.onNext(cashSize);
        eo.onComplete();
    }

    private void onSdkInitialized(AppLovinSdkConfiguration configuration) {
        Logger.d(
                "onInitializationFinished");
        // Skip offsets and muted audio are applied before any ad is requested, so they are in
        // place for the first load.
        HyBid.setHtmlInterstitialSkipOffset(0);
        HyBid.setVideoInterstitialSkipOffset(0);
        HyBid.setVideoAudioStatus(AudioState.MUTED);

        // The callback can arrive after the user has left the screen, so no ad is loaded into an
        // activity that is finishing.
        if (isFinishing() ) {
            return;
        }

        try {
            loadNativeAd();
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    private void initAppLovinSdk() {
        try {
            // All settings are applied to the shared SDK instance before initializeSdk, so they
            // hold for that initialization.
            AppLovinSdk.getInstance(this).setMediationProvider("max");
            AppLovinSdk.getInstance(this).getSettings().setMuted(true);
            AppLovinSdk.getInstance(this).getSettings().setVerboseLogging(false);
            AppLovinSdk.getInstance(this)
                    .initializeSdk(this::onSdkInitialized);
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    private String getShareText() {
        return getString(R.string.share_text_gp_vault);
    }

    /**
     * The ad currently shown in mAdUnit. It is destroyed through nativeAdLoader when a newer ad
     * replaces it or when the activity is destroyed.
     */
    private MaxAd nativeAd;

    /**
     * Stored values 1 to 9 are returned unchanged; 0 and anything outside that range, such as 12
     * or -1, give index 0, the automatic choice.
     */
    private int getCurrentLanguageIndex() {
        int current;
        switch (SafeSharedPrefs.getInt("current_language", 0)) {
            case 1:
                current = 1;
                break;
            case 2:
                current = 2;
                break;
            case 3:
                current = 3;
                break;
            case 4:
                current = 4;
                break;
            case 5:
                current = 5;
                break;
            case 6:
                current = 6;
                break;
            case 7:
                current = 7;
                break;
            case 8:
                current = 8;
                break;
            case 9:
                current = 9;
                break;
            default:
                current = 0;
        }
        return current;
    }

    private void shareApp() {
        try {

            Intent intent1 = new Intent(Intent.ACTION_SEND);
            intent1.setType("text/plain");
            intent1.putExtra(Intent.EXTRA_TEXT, getShareText());
            // NEW_TASK is set on the inner send intent, and createChooser wraps it in a chooser
            // intent started from this activity.
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(Intent.createChooser(intent1, getString(R.string.friend_share)));

        } catch (Exception e) {
            Logger.e(e.toString());
            // The exception text is put into the open_failed message and shown anchored to the
            // toolbar.
            DialogUtils2.showMessage(this, toolbar, getString(R.string.open_failed, e.toString()));
        }
    }

    /**
     * A new loader is created each time loadNativeAd runs. onDestroy uses whichever loader was
     * created last.
     */
    private MaxNativeAdLoader nativeAdLoader;

    private MaxNativeAdView createNativeAdView() {
        // The binder maps the ad's title, body, icon and media onto view ids in the ad layout. The
        // returned view is passed to loadAd and comes back filled in onNativeAdLoaded.
        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(R.layout.native_ad_settings_mopub)
                .setTitleTextViewId(R.id.native_title)
                .setBodyTextViewId(R.id.native_text)
                .setIconImageViewId(R.id.native_icon_image)
                .setMediaContentViewGroupId(R.id.media_view_container)
                .build();


        return new MaxNativeAdView(binder, this);
    }

    private void loadNativeAd() {
        try {
            // The ad unit id comes from AdClickMonitor, which also records clicks further down.
            nativeAdLoader = new MaxNativeAdLoader(AdClickMonitor.getNativeAdUnitId(), this);
            nativeAdLoader.setRevenueListener(new MaxAdRevenueListener() {
                @Override
                public void onAdRevenuePaid(final MaxAd ad) {
                    Logger.trace();
                }
            });
            nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
                @Override
                public void onNativeAdLoaded(final MaxNativeAdView maxNativeAdView, final MaxAd ad) {
                    Logger.d("Native ad has loaded.");

                    // Loading is asynchronous, so the result is dropped if the activity is already
                    // finishing.
                    if (isFinishing()) {
                        return;
                    }
                    try {
                        // Clean up any pre-existing native ad to prevent memory leaks.
                        if (nativeAd != null) {
                            nativeAdLoader.destroy(nativeAd);
                        }

                        nativeAd = ad;
                        FrameLayout nativeAdContainer = (FrameLayout) findViewById(R.id.ad_unit);
                        // Removing old children first keeps the container to a single ad view when
                        // a reload happens.
                        nativeAdContainer.removeAllViews();
                        nativeAdContainer.addView(maxNativeAdView);

                        // The container and divider are shown together, mirroring how the
                        // ClickLimitEvent handler hides them together.
                        nativeAdContainer.setVisibility(View.VISIBLE);
                        mNativeAdSettingDivider.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
                    Logger.trace();
                }

                @Override
                public void onNativeAdClicked(final MaxAd ad) {
                    Logger.trace();
                    // Each click is reported to AdClickMonitor in addition to the trace log.
                    AdClickMonitor.recordClick();
                }
            });

            nativeAdLoader.loadAd(createNativeAdView());
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Indexes 0 to 9 are stored as-is; any other value stores nothing. openSafeBox runs in both
     * cases, restarting the app's task even when the stored value did not change.
     */
    private void saveLanguage(int which) {
        switch (which) {
            case 0:
                SafeSharedPrefs.putInt("current_language", 0);
                break;
            case 1:
                SafeSharedPrefs.putInt("current_language", 1);
                break;
            case 2:
                SafeSharedPrefs.putInt("current_language", 2);
                break;
            case 3:
                SafeSharedPrefs.putInt("current_language", 3);
                break;
            case 4:
                SafeSharedPrefs.putInt("current_language", 4);
                break;
            case 5:
                SafeSharedPrefs.putInt("current_language", 5);
                break;
            case 6:
                SafeSharedPrefs.putInt("current_language", 6);
                break;
            case 7:
                SafeSharedPrefs.putInt("current_language", 7);
                break;
            case 8:
                SafeSharedPrefs.putInt("current_language", 8);
                break;
            case 9:
                SafeSharedPrefs.putInt("current_language", 9);
                break;
            default:
        }

        openSafeBox();
    }
}
