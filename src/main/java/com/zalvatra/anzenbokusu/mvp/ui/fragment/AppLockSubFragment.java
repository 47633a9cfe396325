/*
 * Shows a list of apps in a recycler view with a letter side bar for fast scrolling, and serves as
 * the view of an AppLockSubPresenter. initData2 creates the adapter and presenter and hands the
 * adapter the presenter and activity. initViews attaches this fragment to the presenter and
 * destroyViews detaches it. The presenter reports back through showAppList, hideProgress and
 * showError. presenter and adapter are set only in initData2, so initViews and onViewCreated must
 * run after it.
 */
package com.zalvatra.anzenbokusu.mvp.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalvatra.anzenbokusu.base.BaseFragment;
import com.zalvatra.anzenbokusu.mvp.entity.AppInfo;
import com.zalvatra.anzenbokusu.mvp.ui.adapter.AppLockAdapter;
import com.zalvatra.anzenbokusu.mvp.ui.adapter.AppLockAdapterFactory;
import com.zalvatra.anzenbokusu.mvp.ui.adapter.AppLockAdapter_MembersInjector;
import com.zalvatra.anzenbokusu.widgets.SideBar;
import com.zalvatra.anzenbokusucal.R;

import java.util.List;

import unnamed.AppLockSubPresenter;
import unnamed.DialogUtils2;
import unnamed.SortableListener;

/**
 *  AppLockSubFragment
 *  Project: anzenbokusu
 */

public class AppLockSubFragment extends BaseFragment implements SortableListener {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.sideBar)
    SideBar mSideBar;
    @BindView(R.id.progress_group)
    LinearLayout mProgressGroup;
    AppLockAdapter adapter;
    // Declared here, over the base's field, so AppLockSubFragmentInjector can set it.
    AppLockSubPresenter presenter;
    private LinearLayoutManager layoutManager;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_app_lock_sub;
    }

    @Override
    public void initData2() {
        // Both fields must be set before the next two lines give the adapter its presenter and
        // activity.
        AppLockSubFragmentInjector.injectAdapter(this, AppLockAdapterFactory.createAdapter());
        AppLockSubFragmentInjector.injectPresenter(this, new AppLockSubPresenter());
        AppLockAdapter_MembersInjector.injectPresenter(adapter, presenter);
        AppLockAdapter_MembersInjector.injectActivity(adapter, getActivity());
    }

    @Override
    public void initViews() {
        // Copies the subclass presenter into the base field, then registers this fragment as its
        // view.
        mPresenter = presenter;
        presenter.attachView(this);
    }

    @Override
    public void destroyViews() {
        presenter.detachView(this);
    }

    /**
     * The pages load their list in onResume (presenter.verifyLock).
     */
    @Override
    public void onViewCreated(View view) {
        // Kept in a field because scrollToLetter needs it to jump to a position.
        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        mSideBar.setOnTouchingLetterChangedListener(this::scrollToLetter);
    }

    /**
     * Scrolls to the first app filed under the letter; "↑" scrolls to the top.
     */
    private void scrollToLetter(String letter) {
        // Linear scan for the first app whose rank letter equals the touched letter; for letters
        // [A, A, B] and a touch on "B" it finds index 2 and puts that row at the top with offset
        // 0.
        List<AppInfo> apps = adapter.getData();
        for (int i = 0; i < apps.size(); i++) {
            if (letter.equals(apps.get(i).getRankLetter())) {
                layoutManager.scrollToPositionWithOffset(i, 0);
                return;
            }
        }
        // Reached only when no app carries the letter; any other unmatched letter leaves the list
        // where it is.
        if ("↑".equals(letter)) {
            layoutManager.scrollToPositionWithOffset(0, 0);
        }
    }

    @Override
    public void hideProgress() {
        mProgressGroup.setVisibility(View.GONE);
    }

    @Override
    public void showError(String message) {
        // Hides the progress group so a failed load does not leave it showing behind the toast.
        hideProgress();
        DialogUtils2.showToast(message);
    }

    @Override
    public void showAppList(List<AppInfo> list) {
        // Replaces the adapter's whole data set with the new list.
        adapter.setNewData(list);
    }
}
