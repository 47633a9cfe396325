/*
 * Lets the user pick one of seven calculator themes from a scaled, center-snapping carousel and
 * stores the chosen palette in SafeSharedPrefs. onCreate builds the list and scrolls to the saved
 * theme. When AdFreeChecker.isAdFree() is true, it also starts loading an interstitial, first
 * initializing the AppLovin SDK if needed. A tap writes the theme index and its colors, posts a
 * ThemeChangedEvent, then either shows the preloaded ad or finishes at once. The listener
 * callbacks update interstitialAd, adLoaded and retryCount; when a shown ad is hidden,
 * closeAfterAd finishes the activity.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalvatra.anzenbokusu.base.BaseActivity;
import com.zalvatra.anzenbokusu.mvp.ui.adapter.CalculatorThemeSelectAdapter;
import com.zalvatra.anzenbokusucal.R;
import com.leochuan.ScaleLayoutManager;
import com.leochuan.CenterSnapHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.pubnative.lite.sdk.HyBid;
import net.pubnative.lite.sdk.vpaid.enums.AudioState;

import unnamed.AdClickMonitor;
import unnamed.AdCounter;
import unnamed.AdFreeChecker;
import unnamed.AdIntervalChecker;
import org.greenrobot.eventbus.EventBus;
import unnamed.DimenUtil;
import unnamed.AppUtils;
import unnamed.Logger;
import unnamed.SafeSharedPrefs;
import unnamed.ThemeChangedEvent;

public class CalculatorThemeSelectActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Built in onCreate over the seven drawable ids; its click listener drives onThemeItemClick.
     */
    CalculatorThemeSelectAdapter themeAdapter;

    /**
     * Recreated by each showInterstitial call and destroyed in onDestroy; null until the first
     * load is started.
     */
    private MaxInterstitialAd interstitialAd;
    /**
     * Consecutive load failures since the last successful load; it sets the backoff delay and is
     * reset to 0 in onAdLoaded.
     */
    private int retryCount = 0;
    /**
     * True only after a load whose ad reports isReady, and cleared on show, hide, load failure or
     * a new load; shouldShowAd requires it, so a tap before the ad is ready just finishes.
     */
    protected boolean adLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculator_theme_select);
        // Must follow setContentView so the @BindView fields find their views; until it runs,
        // mToolbar and mRecyclerView are null.
        ButterKnife.bind(this);

        AppUtils.setBarsColor(this, getResources().getColor(R.color.primary));

        mToolbar.setTitle(R.string.select_theme);
        mToolbar.setNavigationIcon(R.mipmap.ic_action_back);
        setSupportActionBar(mToolbar);

        // Drawable ids in display order; an item's adapter position is the theme number stored on
        // click, so this order must match the cases 0 to 6 in onThemeItemClick.
        List<Integer> integers = new ArrayList<>();
        integers.add(R.drawable.cal_theme_1);
        integers.add(R.drawable.cal_theme_2);
        integers.add(R.drawable.cal_theme_3);
        integers.add(R.drawable.cal_theme_4);
        integers.add(R.drawable.cal_theme_5);
        integers.add(R.drawable.cal_theme_6);
        integers.add(R.drawable.cal_theme_7);

        themeAdapter = new CalculatorThemeSelectAdapter(this, integers);
        // Zero dp spacing between the scaled items.
        ScaleLayoutManager scaleLayoutManager = new ScaleLayoutManager(this, DimenUtil.dpToPx(0.0F));

        mRecyclerView.setLayoutManager(scaleLayoutManager);
        // Sets up snapping for spinner-like behavior
        CenterSnapHelper snapHelper = new CenterSnapHelper();
        snapHelper.attachToRecyclerView(mRecyclerView);

        mRecyclerView.setAdapter(themeAdapter);
        // Position 0 is both the first theme and the default when nothing is saved, so it needs no
        // scroll; any exception from the scroll is logged instead of ending the screen.
        int calculator_theme_number = SafeSharedPrefs.getInt("calculator_theme_number", 0);
        if (calculator_theme_number != 0) {
            try {
                mRecyclerView.scrollToPosition(calculator_theme_number);
            } catch (Exception e) {
                Logger.logError(e.toString());
            }
        }

        setupItemClickListener();

        // If the SDK is already initialized, the load starts now. Otherwise initAppLovin starts it
        // from the init callback, and an exception during init is only logged, so theme selection
        // still works without ads.
        if (AdFreeChecker.isAdFree()) {
            if (AppLovinSdk.getInstance(this).isInitialized()) {
                showAdIfReady();
            } else {
                try {
                    initAppLovin();
                } catch (Exception e) {
                    Logger.logError(e.toString());
                }
            }
        }
    }

    private void setupItemClickListener() {

        // The lambda forwards the adapter's click to onThemeItemClick with the tapped position.
        themeAdapter.setOnItemClickListener((adapter, view, position) -> {
            onThemeItemClick(adapter, view, position);
        });

    }

    /**
     * Persists the tapped theme, notifies listeners via EventBus, then closes the screen, either
     * directly or after an interstitial is hidden.
     */
    private void onThemeItemClick(BaseQuickAdapter adapter, View view, int position) {
        Logger.logInfo("position: " + position);
        // Written before the palette, so the index is stored even for a position with no case; the
        // default branch then leaves the previous colors in place.
        SafeSharedPrefs.putInt("calculator_theme_number", position);

        // Each case writes the same eleven keys: five background colors, the dark toolbar flag and
        // five text colors, as ARGB ints with 0xff alpha. Example: position 1 stores 0xff222222
        // for the numeric, operator and function backgrounds and 0xffff9600 for the operator text.
        switch (position) {
            case 0:
                SafeSharedPrefs.putInt("calculator_status_bar_color", 0xff000000);
                SafeSharedPrefs.putInt("calculator_result_color", 0xff000000);
                SafeSharedPrefs.putInt("calculator_numeric_color", 0xffffffff);
                SafeSharedPrefs.putInt("calculator_operator_color", 0xfff0f8ff);
                SafeSharedPrefs.putInt("calculator_function_color", 0xff16eab7);
                SafeSharedPrefs.putBoolean("calculator_dark_tool_bar_color", true);

                SafeSharedPrefs.putInt("calculator_result_text_color", 0xffffffff);
                SafeSharedPrefs.putInt("calculator_result_second_text_color", 0xffffffff);
                SafeSharedPrefs.putInt("calculator_numeric_text_color", 0xff000000);
                SafeSharedPrefs.putInt("calculator_operator_text_color", 0xff222222);
                SafeSharedPrefs.putInt("calculator_function_text_color", 0xffffffff);
                break;
            case 1:
                SafeSharedPrefs.putInt("calculator_status_bar_color", 0xff000000);
                SafeSharedPrefs.putInt("calculator_result_color", 0xff000000);
                SafeSharedPrefs.putInt("calculator_numeric_color", 0xff222222);
                SafeSharedPrefs.putInt("calculator_operator_color", 0xff222222);
                SafeSharedPrefs.putInt("calculator_function_color", 0xff222222);
                SafeSharedPrefs.putBoolean("calculator_dark_tool_bar_color", true);

                SafeSharedPrefs.putInt("calculator_result_text_color", 0xff868687);
                SafeSharedPrefs.putInt("calculator_result_second_text_color", 0xffffffff);
                SafeSharedPrefs.putInt("calculator_numeric_text_color", 0xffffffff);
                SafeSharedPrefs.putInt("calculator_operator_text_color", 0xffff9600);
                SafeSharedPrefs.putInt("calculator_function_text_color", 0xffffffff);
                break;
            case 2:
                SafeSharedPrefs.putInt("calculator_status_bar_color", 0xffffffff);
                SafeSharedPrefs.putInt("calculator_result_color", 0xffffffff);
                SafeSharedPrefs.putInt("calculator_numeric_color", 0xffffffff);
                SafeSharedPrefs.putInt("calculator_operator_color", 0xffffffff);
                SafeSharedPrefs.putInt("calculator_function_color", 0xffffffff);
                SafeSharedPrefs.putBoolean("calculator_dark_tool_bar_color", false);

                SafeSharedPrefs.putInt("calculator_result_text_color", 0xff868687);
                SafeSharedPrefs.putInt("calculator_result_second_text_color", 0xff222222);
                SafeSharedPrefs.putInt("calculator_numeric_text_color", 0xff222222);
                SafeSharedPrefs.putInt("calculator_operator_text_color", 0xfff17e3f);
                SafeSharedPrefs.putInt("calculator_function_text_color", 0xff222222);
                break;

            case 3:
                SafeSharedPrefs.putInt("calculator_status_bar_color", 0xfff67474);
                SafeSharedPrefs.putInt("calculator_result_color", 0xfff67474);
                SafeSharedPrefs.putInt("calculator_numeric_color", 0xfff67474);
                SafeSharedPrefs.putInt("calculator_operator_color", 0xfff67474);
                SafeSharedPrefs.putInt("calculator_function_color", 0xfff67474);
                SafeSharedPrefs.putBoolean("calculator_dark_tool_bar_color", false);

                SafeSharedPrefs.putInt("calculator_result_text_color", 0xffffffff);
                SafeSharedPrefs.putInt("calculator_result_second_text_color", 0xffe8e8e8);
                SafeSharedPrefs.putInt("calculator_numeric_text_color", 0xffffffff);
                SafeSharedPrefs.putInt("calculator_operator_text_color", 0xff000000);
                SafeSharedPrefs.putInt("calculator_function_text_color", 0xffffffff);
                break;
            case 4:
                SafeSharedPrefs.putInt("calculator_status_bar_color", 0xffc4e986);
                SafeSharedPrefs.putInt("calculator_result_color", 0xffc4e986);
                SafeSharedPrefs.putInt("calculator_numeric_color", 0xffc4e986);
                SafeSharedPrefs.putInt("calculator_operator_color", 0xffc4e986);
                SafeSharedPrefs.putInt("calculator_function_color", 0xffc4e986);
                SafeSharedPrefs.putBoolean("calculator_dark_tool_bar_color", false);

                SafeSharedPrefs.putInt("calculator_result_text_color", 0xff868687);
                SafeSharedPrefs.putInt("calculator_result_second_text_color", 0xff222222);
                SafeSharedPrefs.putInt("calculator_numeric_text_color", 0xff222222);
                SafeSharedPrefs.putInt("calculator_operator_text_color", 0xffffffff);
                SafeSharedPrefs.putInt("calculator_function_text_color", 0xffffffff);
                break;
            case 5:
                SafeSharedPrefs.putInt("calculator_status_bar_color", 0xff373737);
                SafeSharedPrefs.putInt("calculator_result_color", 0xff373737);
                SafeSharedPrefs.putInt("calculator_numeric_color", 0xff373737);
                SafeSharedPrefs.putInt("calculator_operator_color", 0xff373737);
                SafeSharedPrefs.putInt("calculator_function_color", 0xff373737);
                SafeSharedPrefs.putBoolean("calculator_dark_tool_bar_color", true);

                SafeSharedPrefs.putInt("calculator_result_text_color", 0xff9f9fa1);
                SafeSharedPrefs.putInt("calculator_result_second_text_color", 0xffffffff);
                SafeSharedPrefs.putInt("calculator_numeric_text_color", 0xff9f9fa1);
                SafeSharedPrefs.putInt("calculator_operator_text_color", 0xffff6f6f);
                SafeSharedPrefs.putInt("calculator_function_text_color", 0xffffffff);
                break;
            case 6:
                SafeSharedPrefs.putInt("calculator_status_bar_color", 0xffffffff);
                SafeSharedPrefs.putInt("calculator_result_color", 0xffffffff);
                SafeSharedPrefs.putInt("calculator_numeric_color", 0xffeeeeee);
                SafeSharedPrefs.putInt("calculator_operator_color", 0xffeeeeee);
                SafeSharedPrefs.putInt("calculator_function_color", 0xff3a7efb);
                SafeSharedPrefs.putBoolean("calculator_dark_tool_bar_color", false);

                SafeSharedPrefs.putInt("calculator_result_text_color", 0xff222222);
                SafeSharedPrefs.putInt("calculator_result_second_text_color", 0xff868687);
                SafeSharedPrefs.putInt("calculator_numeric_text_color", 0xff222222);
                SafeSharedPrefs.putInt("calculator_operator_text_color", 0xff222222);
                SafeSharedPrefs.putInt("calculator_function_text_color", 0xffffffff);
                break;
            default:
                break;
        }

        // Posted only after every key for the position is written, carrying the chosen position.
        EventBus.getDefault().post(new ThemeChangedEvent(position));

        // ads
        if (shouldShowAd()) {
            // When the ad shows, the activity stays open until onAdHidden runs closeAfterAd.
            // adLoaded is cleared so a second tap cannot show the same ad again. If showing
            // throws, the activity finishes directly, with the theme already saved.
            try {
                interstitialAd.showAd();
                adLoaded = false;
            } catch (Exception e) {
                Logger.logError(e.toString());
                finish();

            }
        } else {
            // No ready ad, SDK not initialized, ads gate off or interval not elapsed: close right
            // away.
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) { //listen clicks on toolbar items
        // Returns true for every item, consuming it; only the toolbar's home arrow is acted on.
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case android.R.id.home: { //if back button pressed
                finish();
            }
        }

        return true;
    }

    /**
     * Init callback: sets HyBid interstitial skip offsets to 0 and mutes video audio, then starts
     * loading unless the activity is already finishing, since initialization may complete after
     * the user has left.
     */
    private void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {
        Logger.logInfo("onInitializationFinished");
        HyBid.setHtmlInterstitialSkipOffset(0);
        HyBid.setVideoInterstitialSkipOffset(0);
        HyBid.setVideoAudioStatus(AudioState.MUTED);
        if (isFinishing()) return;
        showAdIfReady();
    }

    /**
     * Settings are applied before initializeSdk, whose completion runs onSdkInitialized.
     */
    private void initAppLovin() {
        AppLovinSdk.getInstance(this).setMediationProvider("max");
        AppLovinSdk.getInstance(this).getSettings().setMuted(true);
        AppLovinSdk.getInstance(this).getSettings().setVerboseLogging(false);
        AppLovinSdk.getInstance(this).initializeSdk(this::onSdkInitialized);
    }

    /**
     * Starts loading an interstitial rather than showing one, with closeAfterAd as the callback
     * for when a shown ad is hidden.
     */
    private void showAdIfReady() {
        showInterstitial(this::closeAfterAd);
    }

    /**
     * Runs only from onAdHidden: resets AdCounter, then finishes with the theme already saved by
     * the tap.
     */
    private void closeAfterAd() {
        Logger.logInfo("onAdDisMissed");

        AdCounter.reset();

        finish();
    }

    /**
     * All four must hold. The interval check repeats the one in showInterstitial because
     * onAdDisplayed may have written a newer timestamp under that key since the load began.
     */
    protected boolean shouldShowAd() {
        return AdFreeChecker.isAdFree() && adLoaded && AppLovinSdk.getInstance(this).isInitialized() && AdIntervalChecker.isIntervalElapsed("latest_showed_full_ads", 0.005f);
    }

    /**
     * Returns without loading if the ads gate or the interval check fails. Otherwise it clears
     * adLoaded, builds a new ad with the token from AdClickMonitor, attaches the listener and
     * loads. The ad is only shown later, by a tap.
     */
    protected void showInterstitial(BaseActivity.AdCloseCallback callback) {
        if (!AdFreeChecker.isAdFree()) {
            return;
        }
        if (!AdIntervalChecker.isIntervalElapsed("latest_showed_full_ads", 0.005f)) {
            return;
        }

        adLoaded = false;

        interstitialAd = new MaxInterstitialAd(AdClickMonitor.getPrimaryToken(), this);
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                Logger.logInfo("onAdLoaded");
                try {
                    // adLoaded becomes true only if the ad also reports ready; an exception here
                    // leaves it false, so the tap path finishes without an ad.
                    if (interstitialAd.isReady()) adLoaded = true;
                } catch (Exception e) {
                    Logger.logError(e.toString());
                }
                retryCount = 0;
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                Logger.logInfo("onAdLoadFailed");

                adLoaded = false;
                // Counted before the delay so the first failure already waits 2 seconds.
                retryCount++;

                // Exponential backoff, capped at 64 seconds
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryCount)));

                // The retry runs through reloadAd, which reloads the same instance unless the
                // activity is finishing.
                new Handler().postDelayed(() -> reloadAd(), delayMillis);
            }

            private void reloadAd() {
                if (isFinishing()) return;
                if (interstitialAd != null) interstitialAd.loadAd();
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                Logger.logInfo("onAdDisplayed");
                // Stores the display time under the same key that both interval checks pass to
                // AdIntervalChecker.
                SafeSharedPrefs.putLong("latest_showed_full_ads", System.currentTimeMillis());
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                Logger.logInfo("onAdClicked");
                AdClickMonitor.recordAdClick();
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                Logger.logInfo("onAdHidden");

                // Cleared before the callback so the hidden ad can never be counted as ready
                // again.
                adLoaded = false;

                // The callback is closeAfterAd, passed in by showAdIfReady.
                if (callback != null) callback.onAdClosed();
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                Logger.logInfo("onAdDisplayFailed");

                // A fresh load lets onAdLoaded set adLoaded again; this path does not call the
                // close callback.
                if (interstitialAd != null) interstitialAd.loadAd();
            }
        });
        interstitialAd.loadAd();
    }

    @Override
    protected void onDestroy() {
        // The ad is released before the superclass teardown; it is null if no load was ever
        // started.
        if (interstitialAd != null) interstitialAd.destroy();
        super.onDestroy();
    }

}
