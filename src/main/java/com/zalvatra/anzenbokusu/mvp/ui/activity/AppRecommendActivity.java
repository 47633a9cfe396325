/*
 * Shows a list of recommended apps supplied by a presenter and opens the link of the chosen one.
 * The presenter is attached in initView and reports back through showList, showError and
 * hideLoading, while initData builds the RecyclerView around the adapter. Clicking an item opens
 * its download URL through a browser chooser. For items flagged for Google Play, a single-choice
 * dialog first asks whether to use the browser or the Play Store. A failed load replaces the list
 * with an error view; clicking that view reloads the data.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalvatra.anzenbokusu.base.BaseActivity;
import com.zalvatra.anzenbokusu.mvp.entity.AppRecommend;
import com.zalvatra.anzenbokusu.mvp.ui.adapter.AppRecommendAdapter;
import com.zalvatra.anzenbokusucal.R;

import java.util.List;

import unnamed.AppRecommendPresenter;
import unnamed.DividerItemDecoration;
import unnamed.Logger;
import unnamed.MvpView;
import unnamed.DialogUtils2;
import unnamed.SafeSharedPrefs;

public class AppRecommendActivity extends BaseActivity implements MvpView<AppRecommend> {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.progress_group)
    LinearLayout mProgressGroup;
    /**
     * Neither field is assigned anywhere in this class, so both must be filled by
     * activityComponent.inject before initView and initData use them.
     */
    AppRecommendPresenter appRecommendPresenter;
    AppRecommendAdapter adapter;

    @Override
    public void initData() {
        toolbar.setTitle(R.string.android_links);
        initRecyclerView();

    }

    @Override
    public void initView() {
        // The presenter stored here comes from the injection in initListener; if it has not run
        // yet, attachView fails on a null reference.
        presenter = appRecommendPresenter;
        presenter.attachView(this);
    }

    @Override
    public void initListener() {
        activityComponent.inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_app_recommend;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        // The progress group is only shown again by retryLoad, so it stays hidden after each load
        // result.
        mProgressGroup.setVisibility(View.GONE);
    }

    @Override
    public void showError(String o) {
        dismissProgressDialog();
        DialogUtils2.showToast(o);
        // The error layout takes the place of any empty layout that showList installed, and it is
        // installed again on every error.
        adapter.setEmptyView(R.layout.error_view, (ViewGroup) mRecyclerView.getParent());
        adapter.getEmptyView().setVisibility(View.VISIBLE);
        View error = adapter.getEmptyView().findViewById(R.id.error_view);
        // A click on the error view starts a reload through retryLoad.
        error.setOnClickListener(this::retryLoad);
    }

    private void retryLoad(View view) {
        mRecyclerView.setAdapter(adapter);
        // The error view is hidden so that only the progress group is visible while the presenter
        // loads again.
        adapter.getEmptyView().setVisibility(View.GONE);
        mProgressGroup.setVisibility(View.VISIBLE);
        appRecommendPresenter.loadData();
    }

    @Override
    public void showList(List<AppRecommend> o) {
        List<AppRecommend> list = o;
        adapter.setNewData(list);
        // The empty layout is installed after the new data, which replaces any error layout left
        // by an earlier showError.
        adapter.setEmptyView(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent());
        adapter.getEmptyView().setVisibility(View.VISIBLE);
    }

    private void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        mRecyclerView.setAdapter(adapter);
        initItemClickListener();
    }

    private void initItemClickListener() {
        adapter.setOnItemClickListener(this::onItemClick);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        AppRecommend item;
        try {
            // getItem can throw for a position outside the current data; in that case the click is
            // logged and ignored.
            item = (AppRecommend) adapter.getItem(position);
        } catch (Exception e) {
            Logger.e(e.toString());
            return;
        }

        if (item == null) {
            return;
        }

        Logger.d("position: " + position + " ,item：" + item.toString());

        // Flagged items offer a choice between browser and Play Store, while all others go
        // straight to the browser.
        if (item.isOpenWithGooglePlay()) {
            showOpenWayDialog(item);
        } else {
            openInBrowser(this, item.getDownloadUrl());
        }

    }

    private void showOpenWayDialog(AppRecommend item) {
        // The order of this array fixes the indices seen in onOpenWaySelected: 0 is the browser
        // and 1 is Google Play.
        String[] items = {getString(R.string.browser), getString(R.string.google_play)};
        // Index 0 (browser) is preselected. Both the button and widget colours read the
        // "accent_color" preference and fall back to colorAccent.
        new MaterialDialog.Builder(this)
                .title(R.string.open_way)
                .items(items)
                .itemsCallbackSingleChoice(0, (dialog1, view, which, text) -> onOpenWaySelected(item, dialog1, view, which, text))
                .positiveText(getString(R.string.sure))
                .positiveColor(SafeSharedPrefs.getInt2("accent_color", getResources().getColor(R.color.colorAccent)))
                .widgetColor(SafeSharedPrefs.getInt2("accent_color", getResources().getColor(R.color.colorAccent)))
                .show();
    }

    private boolean onOpenWaySelected(AppRecommend item,
                                   MaterialDialog dialog,
                                   View itemView,
                                   int which,
                                   CharSequence text) {
        Logger.d("which: " + which + " ,text: " + text);
        // Any index other than 0 takes the Play Store path.
        if (which == 0) {
            openInBrowser(this, item.getDownloadUrl());
        } else {
            openInGooglePlay(this, item.getPackageName(), item.getDownloadUrl());
        }
        // Returning true lets the dialog accept the selection.
        return true;
    }

    public static void openInBrowser(Context context, String url) {
        try {
            // The chooser lets the user pick which app handles the URL. If none can, the exception
            // is only logged and the user sees nothing.
            context.startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(url)), context.getString(R.string.chooser_browser)));
        } catch (ActivityNotFoundException e) {
            Logger.e(e.toString());
        }

    }

    private void openInGooglePlay(Context context, String packageName, String downloadUrl) {
        try {
            // A missing Play Store yields a null intent; the resulting failure is reported below
            Intent goToMarket = context.getPackageManager().getLaunchIntentForPackage("com.android.vending");
            // The component is pointed at the Play Store's URL handler activity so the market URI
            // opens there directly.
            goToMarket.setComponent(new ComponentName("com.android.vending",
                    "com.google.android.finsky.activities.LaunchUrlHandlerActivity"));
            goToMarket.setData(Uri.parse("market://details?id=" + packageName));
            context.startActivity(goToMarket);
        } catch (Throwable e) {
            Logger.e(e.toString());
            DialogUtils2.showDialog(this, toolbar, getString(R.string.open_failed, e.toString()));
        }
    }


}
