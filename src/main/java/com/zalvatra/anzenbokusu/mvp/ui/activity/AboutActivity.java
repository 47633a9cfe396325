/*
 * Builds the about screen: the version line, the legal and feedback rows, a recommended-apps list,
 * a star-rating dialog and an update check. BaseActivity hooks do the setup. initData fills the
 * views and colors, initListener injects the presenter, and initView attaches this activity to it
 * as its AboutView, so results come back through showAppRecommends or showError. Clicks on the
 * bound rows go through onViewClicked, and the options menu opens the rating dialog. The star
 * handlers share the rating field and rateDialog with onRateConfirmed. The update check fetches a
 * Version on an io thread and compares it with the installed version on the main thread.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.zalvatra.anzenbokusu.base.BaseActivity;
import com.zalvatra.anzenbokusu.mvp.entity.AppRecommend;
import com.zalvatra.anzenbokusu.mvp.entity.Version;
import com.zalvatra.anzenbokusu.mvp.ui.adapter.AppRecommendAdapter;
import com.zalvatra.anzenbokusucal.R;

import java.util.List;
import java.util.Locale;

import unnamed.AboutView;
import unnamed.AppVersionInfo;
import io.reactivex.disposables.Disposable;
import io.reactivex.Emitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;
import unnamed.AppRecommendPresenter;
import unnamed.Logger;
import unnamed.NetworkUtils;
import unnamed.DialogUtils2;
import unnamed.SafeSharedPrefs;
import unnamed.AppUtils;

public class AboutActivity extends BaseActivity implements AboutView {
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbar;
    @BindView(R.id.logo_iv)
    ImageView mLogoIv;
    @BindView(R.id.version_tv)
    TextView mVersionTv;
    @BindView(R.id.version_update_tv)
    TextView mVersionUpdateTv;
    @BindView(R.id.android_links_tv)
    TextView mAndroidLinksTv;
    @BindView(R.id.android_links_dv)
    View mAndroidLinksDv;
    @BindView(R.id.my_apps_tv)
    TextView mMyAppsTv;
    @BindView(R.id.my_apps_dv_tv)
    View mMyAppsDvTv;
    /**
     * Filled by activityComponent.inject(this) in initListener, then handed to the inherited
     * presenter field in initView.
     */
    AppRecommendPresenter appRecommendPresenter;
    /**
     * Used by showAppRecommends, showError and refreshRecommendList.
     */
    AppRecommendAdapter recommendAdapter;
    RecyclerView appsRecyclerView;
    /**
     * 0 means no star has been picked yet; showRateDialog resets it to 0 and the select methods
     * set it to 1 through 5. onRateConfirmed reads it to pick its branch.
     */
    private int rating;
    /**
     * Kept so the star handlers can re-enable its positive button and the five-star handler can
     * dismiss it. It is replaced each time showRateDialog runs.
     */
    private AlertDialog rateDialog;

    @Override
    public int getLayoutId2() {
        // Layout resource id for this screen.
        return R.layout.activity_about_gp;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        // 初始化View数据
        mToolbar.setTitle(R.string.about);
        // The version name fills the placeholder in the app_version string resource.
        mVersionTv.setText(getString(R.string.app_version, AppVersionInfo.getVersionName()));
        // The links and my-apps rows start hidden; only the links row is revealed later, by
        // showAppRecommends. The update row is the only way to checkNewVersion, so it shows.
        mVersionUpdateTv.setVisibility(View.VISIBLE);
        mAndroidLinksTv.setVisibility(View.GONE);
        mAndroidLinksDv.setVisibility(View.GONE);
        // The stored primary color falls back to colorPrimary when nothing is saved. The same
        // value goes to both scrims and the background, so the toolbar looks the same collapsed
        // and expanded.
        int primaryColor = SafeSharedPrefs.getInt2("primary_color", getResources().getColor(R.color.colorPrimary));
        mCollapsingToolbar.setContentScrimColor(primaryColor);
        mCollapsingToolbar.setStatusBarScrimColor(primaryColor);
        mCollapsingToolbar.setBackgroundColor(primaryColor);
        mMyAppsTv.setVisibility(View.GONE);
        mMyAppsDvTv.setVisibility(View.GONE);
    }

    @Override
    public void initView() {
        // appRecommendPresenter must already be injected, which initListener does through
        // activityComponent.inject. If it is null, attachView throws.
        presenter = appRecommendPresenter;
        presenter.attachView(this);
    }

    @Override
    public void initListener2() {
    }

    @Override
    public void initListener() {
        activityComponent.inject(this);
    }

    @Override
    public void initData3() {
    }

    @Override
    public void showError(String msg) {
        // Hides any progress dialog, shows the message, then swaps the list's empty view for an
        // error layout that retries on click.
        dismissProgressDialog();
        DialogUtils2.showToast(msg);

        // The empty view is attached to the RecyclerView's parent, so it sits alongside the list
        // rather than inside it.
        recommendAdapter.setEmptyView(R.layout.error_view, (ViewGroup) appsRecyclerView.getParent());
        recommendAdapter.getEmptyView().setVisibility(View.VISIBLE);
        recommendAdapter.getEmptyView().findViewById(R.id.error_view)
                .setOnClickListener(this::refreshRecommendList);
    }

    @Override
    public void showAppRecommends(List<AppRecommend> recommends) {
        // Locale.toString gives values like "zh_CN" or "en_US". Only an exact "zh_CN" continues,
        // so "zh_TW" or a bare "zh" returns early and the links row stays hidden.
        String currentLanguage = Locale.getDefault().toString();
        if (!"zh_CN".equals(currentLanguage)) {
            return;
        }

        // A null or empty list leaves the adapter untouched and the links row hidden.
        if (recommends == null || recommends.size() <= 0) {
            return;
        }
        recommendAdapter.setNewData(recommends);
        mAndroidLinksTv.setVisibility(View.VISIBLE);
        mAndroidLinksDv.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.suggestion_feedback_tv, R.id.user_agreement_tv, R.id.privacy_policy_tv,
            R.id.version_update_tv, R.id.credit_tv})
    public void onViewClicked(View view) {
        // Each case matches one of the five ids in @OnClick; default is there only for
        // completeness.
        switch (view.getId()) {
            case R.id.suggestion_feedback_tv: // Feedback
                AppUtils.sendAppFeedback(this, mToolbar);
                break;
            case R.id.user_agreement_tv: {
                String userAgreementTitle = getString(R.string.app_user_agreement);
                String userAgreementUrl = "https://docs.example/policy/Terms%20of%20Service.md";
                // The same URL is passed as both the third and the fourth argument of openWebView.
                AppUtils.openWebView(this, userAgreementTitle, userAgreementUrl, userAgreementUrl);
            }
            break;
            case R.id.privacy_policy_tv: {
                String privacyPolicyTitle = getString(R.string.app_privacy_policy);
                String privacyPolicyUrl = "https://docs.example/policy/Privacy%20Policy.md";
                AppUtils.openWebView(this, privacyPolicyTitle, privacyPolicyUrl, privacyPolicyUrl);
            }
            break;
            case R.id.version_update_tv: {
                // When showErrorIfOffline returns true, the handler returns before any progress
                // dialog or request starts.
                if (NetworkUtils.showErrorIfOffline(this)) return;
                checkNewVersion();
            }
            break;
            case R.id.credit_tv: {
                // The dialog's positive button takes the stored accent color, falling back to
                // colorAccent, the same way initData reads the primary color.
                new MaterialDialog.Builder(this)
                        .title(R.string.credit)
                        .customView(R.layout.dialog_custom_volunteers, true)
                        .positiveText(R.string.sure)
                        .positiveColor(SafeSharedPrefs.getInt2("accent_color",
                                getResources().getColor(R.color.colorAccent)))
                        .build()
                        .show();
            }
            break;
            default:
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_about, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // super runs first, but true is always returned, so every menu item counts as handled
        // here.
        super.onOptionsItemSelected(item);

        if (item.getItemId() == R.id.love_us) {
            showRateDialog();
        }

        return true;
    }

    /*****************    为我好评         **********************/

    private void showRateDialog() {
        // Clearing the rating means an earlier selection cannot carry into a new dialog; the
        // positive button then stays disabled until a star is tapped.
        rating = 0; // 清空初始值
        View rateDialogView = createRateDialogView();
        AboutActivity activity = this;
        rateDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.rate_pivacysafe)
                .setMessage(R.string.rate_us_msg)
                .setView(rateDialogView)
                .setPositiveButton(R.string.to_rate, (dialog, which) -> activity.onRateConfirmed(dialog, which))
                .setNegativeButton(R.string.cancel, null)
                .show();
        // getButton only returns the button after show(), so these calls must follow it. Disabling
        // means setClickable(false) plus 0.5 alpha, and each select method restores 1f.
        rateDialog.getButton(DialogInterface.BUTTON_POSITIVE).setClickable(false);
        rateDialog.getButton(DialogInterface.BUTTON_POSITIVE).setAlpha(0.5f);
    }

    private void onRateConfirmed(DialogInterface dialog, int which) {
        // Ratings 1 to 4 show a progress dialog, wait 500 ms, then record the flag in
        // saveReputationAndThank; for example, rating 3 gives half a second of "please wait", then
        // the thank-you toast. Rating 5 opens the market instead.
        if (rating != 5) {
            showProgress(getString(R.string.please_wait));
            // Handler() binds to the current thread's Looper. This runs from a dialog click on the
            // main thread, so the delayed call also runs there.
            new Handler().postDelayed(this::saveReputationAndThank, 500);
        } else {
            AppUtils.openMarketWithLauncher(this, mToolbar, false, false);
            DialogUtils2.showToast(getString(R.string.thanks_five_star));
        }
    }

    private View createRateDialogView() {
        // Inflated with a null parent because the AlertDialog hosts it through setView.
        View rateDialogView = getLayoutInflater().inflate(R.layout.dialog_rate, null);
        ImageView eaView = rateDialogView.findViewById(R.id.star_iv1);
        ImageView twoView = rateDialogView.findViewById(R.id.star_iv2);
        ImageView threeView = rateDialogView.findViewById(R.id.star_iv3);
        ImageView fourView = rateDialogView.findViewById(R.id.star_iv4);
        ImageView fiveView = rateDialogView.findViewById(R.id.star_iv5);
        // Each listener captures all five views, so a tap on any star repaints the whole row.
        ImageView finalEaView = eaView;
        ImageView finalTwoView = twoView;
        ImageView finalThreeView = threeView;
        ImageView finalFourView = fourView;
        ImageView finalFiveView = fiveView;
        AboutActivity activity = this;
        eaView.setOnClickListener(v -> activity.selectOneStar(finalEaView, finalTwoView, finalThreeView, finalFourView,
                finalFiveView, v));
        twoView.setOnClickListener(v -> activity.selectTwoStars(finalEaView, finalTwoView, finalThreeView, finalFourView,
                finalFiveView, v));
        threeView.setOnClickListener(v -> activity.selectThreeStars(finalEaView, finalTwoView, finalThreeView,
                finalFourView, finalFiveView, v));
        fourView.setOnClickListener(v -> activity.selectFourStars(finalEaView, finalTwoView, finalThreeView, finalFourView,
                finalFiveView, v));
        fiveView.setOnClickListener(v -> activity.selectFiveStars(finalEaView, finalTwoView, finalThreeView, finalFourView,
                finalFiveView, v));
        return rateDialogView;
    }

    /**
     * Each select method colors star N and those before it yellow and the rest plain; for example,
     * selectTwoStars yields two yellow and three plain stars.
     */
    private void selectOneStar(ImageView eaView, ImageView twoView, ImageView threeView, ImageView fourView, ImageView fiveView, View v) {
        rating = 1;
        eaView.setImageResource(R.mipmap.ic_star_yellow);
        twoView.setImageResource(R.mipmap.ic_star);
        threeView.setImageResource(R.mipmap.ic_star);
        fourView.setImageResource(R.mipmap.ic_star);
        fiveView.setImageResource(R.mipmap.ic_star);
        rateDialog.getButton(DialogInterface.BUTTON_POSITIVE).setClickable(true);
        rateDialog.getButton(DialogInterface.BUTTON_POSITIVE).setAlpha(1f);
    }

    private void selectTwoStars(ImageView eaView, ImageView twoView, ImageView threeView, ImageView fourView, ImageView fiveView, View v) {
        rating = 2;
        eaView.setImageResource(R.mipmap.ic_star_yellow);
        twoView.setImageResource(R.mipmap.ic_star_yellow);
        threeView.setImageResource(R.mipmap.ic_star);
        fourView.setImageResource(R.mipmap.ic_star);
        fiveView.setImageResource(R.mipmap.ic_star);
        rateDialog.getButton(DialogInterface.BUTTON_POSITIVE).setClickable(true);
        rateDialog.getButton(DialogInterface.BUTTON_POSITIVE).setAlpha(1f);
    }

    private void selectThreeStars(ImageView eaView, ImageView twoView, ImageView threeView, ImageView fourView, ImageView fiveView, View v) {
        rating = 3;
        eaView.setImageResource(R.mipmap.ic_star_yellow);
        twoView.setImageResource(R.mipmap.ic_star_yellow);
        threeView.setImageResource(R.mipmap.ic_star_yellow);
        fourView.setImageResource(R.mipmap.ic_star);
        fiveView.setImageResource(R.mipmap.ic_star);
        rateDialog.getButton(DialogInterface.BUTTON_POSITIVE).setClickable(true);
        rateDialog.getButton(DialogInterface.BUTTON_POSITIVE).setAlpha(1f);
    }

    private void selectFourStars(ImageView eaView, ImageView twoView, ImageView threeView, ImageView fourView, ImageView fiveView, View v) {
        rating = 4;
        eaView.setImageResource(R.mipmap.ic_star_yellow);
        twoView.setImageResource(R.mipmap.ic_star_yellow);
        threeView.setImageResource(R.mipmap.ic_star_yellow);
        fourView.setImageResource(R.mipmap.ic_star_yellow);
        fiveView.setImageResource(R.mipmap.ic_star);
        rateDialog.getButton(DialogInterface.BUTTON_POSITIVE).setClickable(true);
        rateDialog.getButton(DialogInterface.BUTTON_POSITIVE).setAlpha(1f);
    }

    /**
     * Five stars skip the confirm button. The dialog closes at once and the market opens, with the
     * same toast as onRateConfirmed's rating-5 branch.
     */
    private void selectFiveStars(ImageView eaView, ImageView twoView, ImageView threeView, ImageView fourView, ImageView fiveView, View v) {
        rating = 5;
        eaView.setImageResource(R.mipmap.ic_star_yellow);
        twoView.setImageResource(R.mipmap.ic_star_yellow);
        threeView.setImageResource(R.mipmap.ic_star_yellow);
        fourView.setImageResource(R.mipmap.ic_star_yellow);
        fiveView.setImageResource(R.mipmap.ic_star_yellow);
        rateDialog.getButton(DialogInterface.BUTTON_POSITIVE).setClickable(true);
        rateDialog.getButton(DialogInterface.BUTTON_POSITIVE).setAlpha(1f);
        rateDialog.dismiss();
        AppUtils.openMarketWithLauncher(this, mToolbar, false, false);
        DialogUtils2.showToast(getString(R.string.thanks_five_star));
    }

    /**
     * Runs after the 500 ms delay. It closes the progress dialog opened in onRateConfirmed and
     * stores gave_reputation as true.
     */
    private void saveReputationAndThank() {
        dismissProgressDialog();
        SafeSharedPrefs.putBoolean("gave_reputation", true);
        DialogUtils2.showToast(getString(R.string.thank_feedback));
    }

    /*****************   更新版本       **********************/

    private void checkNewVersion() {
        // emitVersionInfo runs on an io thread and the Observer callbacks run on the main thread.
        // The Disposable goes to addSubscription in onSubscribe.
        Observable.<Version>create(emitter -> AboutActivity.emitVersionInfo(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Version>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                        // The progress dialog opened here is closed by onComplete on success and
                        // by onError on failure; onNext leaves it open.
                        showProgress(getString(R.string.checking));
                    }

                    @Override
                    public void onNext(Version version) {
                        // Only a strictly higher remote code counts as new. A remote 12 against an
                        // installed 11 shows the toast and opens the Play Store; 11 against 11
                        // shows the already-newest message.
                        if (version.getVersionCode() > AppVersionInfo.getVersionCode()) {
                            DialogUtils2.showToast(getString(R.string.found_new_version, version.getVersionName()));
                            AppUtils.openPlayStore(AboutActivity.this, mToolbar);
                        } else {
                            DialogUtils2.showMessage(AboutActivity.this, mToolbar, getString(R.string.already_new_version));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An exception thrown by fetchLatestVersion inside create arrives here. It
                        // is logged, and the user is told to retry later.
                        dismissProgressDialog();
                        Logger.error(e.toString());
                        DialogUtils2.showMessage(AboutActivity.this, mToolbar, getString(R.string.retry_later));
                    }

                    @Override
                    public void onComplete() {
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Emits one Version and then completes, so each check yields a single onNext. With RxJava 2's
     * create emitter, a null passed to onNext reaches the Observer as an onError.
     */
    private static void emitVersionInfo(Emitter emitter) throws Exception {
        Version version = AppUtils.fetchLatestVersion(); // 获取最新版本信息
        emitter.onNext(version);
        emitter.onComplete();
    }

    // Retries loading the recommended apps after an error
    private void refreshRecommendList(View v) {
        // Reattaches the adapter and hides the error view that showError made visible, then asks
        // the presenter to fetch again.
        appsRecyclerView.setAdapter(recommendAdapter);
        recommendAdapter.getEmptyView().setVisibility(View.GONE);
        appRecommendPresenter.fetchRecommends();
    }

}
