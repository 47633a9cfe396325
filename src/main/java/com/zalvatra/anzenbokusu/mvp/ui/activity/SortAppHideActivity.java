/*
 * Shows the hidden apps in a four-column grid that can be reordered by dragging, and hands each
 * completed move to the presenter as a pair of sort indices. The overridden setup methods supply
 * the layout, run injection, attach the presenter and request data. The presenter answers through
 * showHideApps, showError and hideProgress. Drag start stores the dragged item's position, its
 * sort index and a copy of the list in fields, and drag end reads them back, so the two callbacks
 * share state and must pair up. Four of the setup methods also repeat one package check that opens
 * a view intent and ends the process on mismatch.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zalvatra.anzenbokusu.App;
import com.zalvatra.anzenbokusu.base.BaseActivity;
import com.zalvatra.anzenbokusu.db.entity.HideApp;
import com.zalvatra.anzenbokusu.mvp.ui.adapter.SortAppHideAdapter;
import unnamed.AppUtils;
import unnamed.DialogUtils2;
import com.zalvatra.anzenbokusu.widgets.WrapContentGridLayoutManager;
import com.zalvatra.anzenbokusucal.R;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import unnamed.Logger;
import unnamed.SortAppHidePresenter;
import unnamed.SortAppHideView;

public class SortAppHideActivity extends BaseActivity implements SortAppHideView {

    /**
     * mAdapter and mPresenter are never assigned in this class, so they must be set from outside
     * before initRecyclerView or attachPresenter reads them; initInjector passes this activity to
     * the component's inject for that.
     */
    SortAppHideAdapter mAdapter;

    SortAppHidePresenter mPresenter;

    @BindView(R.id.progress_group)
    LinearLayout mProgressGroup;

    @BindView(R.id.fab_btn)
    FloatingActionButton mFabBtn;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Sort index of the item picked up in onItemDragStart; onItemDragEnd passes it as the first
     * argument to updateSort.
     */
    private int mFromSortIndex;
    /**
     * Adapter position where the drag began; a drag that ends at this same position sends no
     * update.
     */
    private int mDragFromPosition;

    /**
     * Copy of the adapter's list taken when a drag starts, so drag end can find which item sat at
     * the drop position before the move.
     */
    private List<HideApp> mHideApps = new ArrayList<>();

    @Override
    public int getLayoutId() {
        // Returns the layout only after every comparison below matches; any mismatch opens a view
        // intent and exits the process with status 65, so the return is never reached.
        try {
            // Integrity check: signature, version and application class must match the release build
            try {
                Context context = App.getContext();
                // GET_SIGNATURES with index 0 takes the first signing certificate; its encoded
                // bytes are the MD5 input below.
                byte[] signature = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0]
                        .toByteArray();
                StringBuilder builder = new StringBuilder();
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                md5.reset();
                md5.update(signature);
                byte[] digest = md5.digest();
                // Turns the 16-byte digest into 32 lowercase hex characters. b & 0xff maps a
                // signed byte to 0..255, so -1 becomes 255 and prints "ff"; a value below 16, such
                // as 10, prints "a" and is padded to "0a" so each byte takes two characters.
                for (byte b : digest) {
                    String hex = Integer.toHexString(b & 0xff);
                    if (hex.length() == 1) {
                        builder.append("0");
                    }
                    builder.append(hex);
                }
                try {
                    PackageInfo packageInfo = App.getContext().getPackageManager()
                            .getPackageInfo(App.getContext().getPackageName(), 0);
                    String versionName = packageInfo.versionName;
                    // The installed versionCode must equal 608 exactly; any other value takes the
                    // exit path.
                    if (608 != packageInfo.versionCode) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // Each encoded constant holds two fields joined by a pipe; split("\\|")[1]
                        // keeps the second field, and the pipe is escaped because split takes a
                        // regular expression.
                        intent.setData(Uri.parse(new String(Base64.decode("LTE4MzYzNzg5NjF8aHR0cHM6Ly9naXRodWIuY29tL2tha3UyMDE1L1ByaXZhY3lTYWZlRG9jcy9ibG9iL21hc3Rlci9TdGF0ZW1lbnQubWQ=",
                                Base64.DEFAULT)).split("\\|")[1]));
                        context.startActivity(intent);
                        // The process ends right after the intent is sent, so later checks in this
                        // method run only when this one passed.
                        System.exit(65);
                    }
                    // The stored value is the receiver of equals, so a null versionName compares
                    // as false and also exits.
                    if (!new String(Base64.decode("MTkyODg0ODE3NXwxMC4xLjE=", Base64.DEFAULT)).split("\\|")[1].equals(versionName)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(new String(Base64.decode("LTE4MzYzNzg5NjF8aHR0cHM6Ly9naXRodWIuY29tL2tha3UyMDE1L1ByaXZhY3lTYWZlRG9jcy9ibG9iL21hc3Rlci9TdGF0ZW1lbnQubWQ=",
                                Base64.DEFAULT)).split("\\|")[1]));
                        context.startActivity(intent);
                        System.exit(65);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // Rethrown unchanged; the outer Throwable handler passes it on through
                    // sneakyThrow.
                    throw e;
                }
                // Compares against the runtime class name of the context returned by
                // App.getContext(), so any other application class fails the check.
                if (!new String(Base64.decode("LTEzMDE3MDQwNTB8Y29tLmhsZC5hbnplbmJva3VzdS5BcHA=", Base64.DEFAULT)).split("\\|")[1]
                        .equals(App.getContext().getClass().getName())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(new String(Base64.decode("LTE4MzYzNzg5NjF8aHR0cHM6Ly9naXRodWIuY29tL2tha3UyMDE1L1ByaXZhY3lTYWZlRG9jcy9ibG9iL21hc3Rlci9TdGF0ZW1lbnQubWQ=",
                            Base64.DEFAULT)).split("\\|")[1]));
                    context.startActivity(intent);
                    System.exit(65);
                }
                // The comparison is case-sensitive, and the builder above produces lowercase hex,
                // so the stored digest field must be lowercase to match.
                if (!new String(Base64.decode("NzM1Mjg0MzI0fGMwZDk1NGY1MWQ4YTQxYTlmMDJjMjY2MjM4NTkyOTU0", Base64.DEFAULT))
                        .split("\\|")[1].equals(builder.toString())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(new String(Base64.decode("LTE4MzYzNzg5NjF8aHR0cHM6Ly9naXRodWIuY29tL2tha3UyMDE1L1ByaXZhY3lTYWZlRG9jcy9ibG9iL21hc3Rlci9TdGF0ZW1lbnQubWQ=",
                            Base64.DEFAULT)).split("\\|")[1]));
                    context.startActivity(intent);
                    System.exit(65);
                }
                return R.layout.activity_sort_hide_app;
            } catch (Exception e) {
                // Rethrows so the outer handler sees every failure, including checked ones from
                // the package manager or MessageDigest.
                throw e;
            }
        } catch (Throwable t) {
            // sneakyThrow lets checked exceptions such as NameNotFoundException or
            // NoSuchAlgorithmException leave a method that declares no throws clause.
            throw sneakyThrow(t);
        }
    }

    @Override
    public void initData() {
        try {
            // The flag defaults to false when the launching intent lacks the extra; the same field
            // is passed to both loadData and updateSort.
            mMockSpacePremium = getIntent().getBooleanExtra("extra_mock_space_premium", false);
            mToolbar.setTitle(R.string.sort);
            // The grid and adapter are wired before loadData, so any result delivered to
            // showHideApps finds the adapter already attached.
            initRecyclerView();
            mFabBtn.setVisibility(View.GONE);
            mPresenter.loadData(mMockSpacePremium);
            // Integrity check: signature, version and application class must match the release build
            try {
                // Same check as in getLayoutId, run after the data load has been requested; a
                // mismatch exits with status 72.
                Context context = App.getContext();
                byte[] signature = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0]
                        .toByteArray();
                StringBuilder builder = new StringBuilder();
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                md5.reset();
                md5.update(signature);
                byte[] digest = md5.digest();
                for (byte b : digest) {
                    String hex = Integer.toHexString(b & 0xff);
                    if (hex.length() == 1) {
                        builder.append("0");
                    }
                    builder.append(hex);
                }
                try {
                    PackageInfo packageInfo = App.getContext().getPackageManager()
                            .getPackageInfo(App.getContext().getPackageName(), 0);
                    String versionName = packageInfo.versionName;
                    if (608 != packageInfo.versionCode) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(new String(Base64.decode("MTQxMjM2NDUyNHxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==",
                                Base64.DEFAULT)).split("\\|")[1]));
                        context.startActivity(intent);
                        System.exit(72);
                    }
                    if (!new String(Base64.decode("LTI2MzI1ODEyMXwxMC4xLjE=", Base64.DEFAULT)).split("\\|")[1].equals(versionName)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(new String(Base64.decode("MTQxMjM2NDUyNHxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==",
                                Base64.DEFAULT)).split("\\|")[1]));
                        context.startActivity(intent);
                        System.exit(72);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    throw e;
                }
                if (!new String(Base64.decode("LTEyMzQ2MDYxMzl8Y29tLmhsZC5hbnplbmJva3VzdS5BcHA=", Base64.DEFAULT)).split("\\|")[1]
                        .equals(App.getContext().getClass().getName())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(new String(Base64.decode("MTQxMjM2NDUyNHxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==",
                            Base64.DEFAULT)).split("\\|")[1]));
                    context.startActivity(intent);
                    System.exit(72);
                }
                if (!new String(Base64.decode("LTM5ODIyNDU3NHxjMGQ5NTRmNTFkOGE0MWE5ZjAyYzI2NjIzODU5Mjk1NA==", Base64.DEFAULT))
                        .split("\\|")[1].equals(builder.toString())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(new String(Base64.decode("MTQxMjM2NDUyNHxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==",
                            Base64.DEFAULT)).split("\\|")[1]));
                    context.startActivity(intent);
                    System.exit(72);
                }
                // Reached only when all four comparisons matched.
                return;
            } catch (Exception e) {
                throw e;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public void showHideApps(List<HideApp> hideApps) {
        // setNewData replaces the adapter's list; the empty view set afterwards is what the
        // adapter shows when that list has no items, inflated into the recycler view's parent.
        mAdapter.setNewData(hideApps);
        mAdapter.setEmptyView(R.layout.empty_view_app_hide, (ViewGroup) mRecyclerView.getParent());
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void showError(String msg) {
        // Loading is ended before the toast so a failed load does not leave the loading state
        // showing.
        hideLoading();
        DialogUtils2.showToast(msg);
    }

    @Override
    public void hideProgress() {
        // Hides only the progress group; the grid and its data stay as they are.
        mProgressGroup.setVisibility(View.GONE);
    }

    @Override
    public void attachPresenter() {
        try {
            // The assignment must come first because the next line calls attachView through
            // mBasePresenter.
            mBasePresenter = mPresenter;
            mBasePresenter.attachView(this);
            // Integrity check: signature, version and application class must match the release build
            try {
                // Same check again, run after the presenter is attached; a mismatch exits with
                // status 32.
                Context context = App.getContext();
                byte[] signature = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0]
                        .toByteArray();
                StringBuilder builder = new StringBuilder();
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                md5.reset();
                md5.update(signature);
                byte[] digest = md5.digest();
                for (byte b : digest) {
                    String hex = Integer.toHexString(b & 0xff);
                    if (hex.length() == 1) {
                        builder.append("0");
                    }
                    builder.append(hex);
                }
                try {
                    PackageInfo packageInfo = App.getContext().getPackageManager()
                            .getPackageInfo(App.getContext().getPackageName(), 0);
                    String versionName = packageInfo.versionName;
                    if (608 != packageInfo.versionCode) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(new String(Base64.decode("LTEzNDk2MDA4NDB8aHR0cHM6Ly9naXRodWIuY29tL2tha3UyMDE1L1ByaXZhY3lTYWZlRG9jcy9ibG9iL21hc3Rlci9TdGF0ZW1lbnQubWQ=",
                                Base64.DEFAULT)).split("\\|")[1]));
                        context.startActivity(intent);
                        System.exit(32);
                    }
                    if (!new String(Base64.decode("NDc3MzYyMzl8MTAuMS4x", Base64.DEFAULT)).split("\\|")[1].equals(versionName)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(new String(Base64.decode("LTEzNDk2MDA4NDB8aHR0cHM6Ly9naXRodWIuY29tL2tha3UyMDE1L1ByaXZhY3lTYWZlRG9jcy9ibG9iL21hc3Rlci9TdGF0ZW1lbnQubWQ=",
                                Base64.DEFAULT)).split("\\|")[1]));
                        context.startActivity(intent);
                        System.exit(32);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    throw e;
                }
                if (!new String(Base64.decode("LTM4MDQ3MDY2MHxjb20uaGxkLmFuemVuYm9rdXN1LkFwcA==", Base64.DEFAULT)).split("\\|")[1]
                        .equals(App.getContext().getClass().getName())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(new String(Base64.decode("LTEzNDk2MDA4NDB8aHR0cHM6Ly9naXRodWIuY29tL2tha3UyMDE1L1ByaXZhY3lTYWZlRG9jcy9ibG9iL21hc3Rlci9TdGF0ZW1lbnQubWQ=",
                            Base64.DEFAULT)).split("\\|")[1]));
                    context.startActivity(intent);
                    System.exit(32);
                }
                if (!new String(Base64.decode("MTAxOTA4NzU1NnxjMGQ5NTRmNTFkOGE0MWE5ZjAyYzI2NjIzODU5Mjk1NA==", Base64.DEFAULT))
                        .split("\\|")[1].equals(builder.toString())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(new String(Base64.decode("LTEzNDk2MDA4NDB8aHR0cHM6Ly9naXRodWIuY29tL2tha3UyMDE1L1ByaXZhY3lTYWZlRG9jcy9ibG9iL21hc3Rlci9TdGF0ZW1lbnQubWQ=",
                            Base64.DEFAULT)).split("\\|")[1]));
                    context.startActivity(intent);
                    System.exit(32);
                }
                return;
            } catch (Exception e) {
                throw e;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public void initInjector() {
        try {
            // Injection runs before the check, which exits with status 70 on mismatch.
            mActivityComponent.inject(this);
            // Integrity check: signature, version and application class must match the release build
            try {
                Context context = App.getContext();
                byte[] signature = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0]
                        .toByteArray();
                StringBuilder builder = new StringBuilder();
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                md5.reset();
                md5.update(signature);
                byte[] digest = md5.digest();
                for (byte b : digest) {
                    String hex = Integer.toHexString(b & 0xff);
                    if (hex.length() == 1) {
                        builder.append("0");
                    }
                    builder.append(hex);
                }
                try {
                    PackageInfo packageInfo = App.getContext().getPackageManager()
                            .getPackageInfo(App.getContext().getPackageName(), 0);
                    String versionName = packageInfo.versionName;
                    if (608 != packageInfo.versionCode) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(new String(Base64.decode("NTA2MjQ1OTgyfGh0dHBzOi8vZ2l0aHViLmNvbS9rYWt1MjAxNS9Qcml2YWN5U2FmZURvY3MvYmxvYi9tYXN0ZXIvU3RhdGVtZW50Lm1k",
                                Base64.DEFAULT)).split("\\|")[1]));
                        context.startActivity(intent);
                        System.exit(70);
                    }
                    if (!new String(Base64.decode("LTY1MzYzNDI4M3wxMC4xLjE=", Base64.DEFAULT)).split("\\|")[1].equals(versionName)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(new String(Base64.decode("NTA2MjQ1OTgyfGh0dHBzOi8vZ2l0aHViLmNvbS9rYWt1MjAxNS9Qcml2YWN5U2FmZURvY3MvYmxvYi9tYXN0ZXIvU3RhdGVtZW50Lm1k",
                                Base64.DEFAULT)).split("\\|")[1]));
                        context.startActivity(intent);
                        System.exit(70);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    throw e;
                }
                if (!new String(Base64.decode("LTE1NTU0MDQxODl8Y29tLmhsZC5hbnplbmJva3VzdS5BcHA=", Base64.DEFAULT)).split("\\|")[1]
                        .equals(App.getContext().getClass().getName())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(new String(Base64.decode("NTA2MjQ1OTgyfGh0dHBzOi8vZ2l0aHViLmNvbS9rYWt1MjAxNS9Qcml2YWN5U2FmZURvY3MvYmxvYi9tYXN0ZXIvU3RhdGVtZW50Lm1k",
                            Base64.DEFAULT)).split("\\|")[1]));
                    context.startActivity(intent);
                    System.exit(70);
                }
                if (!new String(Base64.decode("MTkyMjE3OTIxN3xjMGQ5NTRmNTFkOGE0MWE5ZjAyYzI2NjIzODU5Mjk1NA==", Base64.DEFAULT))
                        .split("\\|")[1].equals(builder.toString())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(new String(Base64.decode("NTA2MjQ1OTgyfGh0dHBzOi8vZ2l0aHViLmNvbS9rYWt1MjAxNS9Qcml2YWN5U2FmZURvY3MvYmxvYi9tYXN0ZXIvU3RhdGVtZW50Lm1k",
                            Base64.DEFAULT)).split("\\|")[1]));
                    context.startActivity(intent);
                    System.exit(70);
                }
                return;
            } catch (Exception e) {
                throw e;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Sets up the four-column grid and its drag support.
     */
    private void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        // Span count 4 places item i in row i / 4, column i % 4; for example item 5 sits in row 1,
        // column 1.
        mRecyclerView.setLayoutManager(new WrapContentGridLayoutManager(this, 4));
        mRecyclerView.setAdapter(mAdapter);

        // The callback routes drag gestures from ItemTouchHelper into the adapter, which moves
        // items in its own list; attaching the helper to the grid starts touch handling.
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(mAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);

        // Runs after the helper exists, since enabling drag on the adapter needs that helper.
        setupDragListener(itemTouchHelper);
    }

    private void setupDragListener(ItemTouchHelper itemTouchHelper) {
        // 开启拖拽
        mAdapter.enableDragItem(itemTouchHelper);
        // The listener keeps the from-position, from-sort-index and list copy fields consistent
        // between drag start and drag end.
        mAdapter.setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
                Logger.d("start position: " + pos);
                // Stored before the null check, so drag end can still spot a drop at the starting
                // position even when no item was found.
                mDragFromPosition = pos;
                HideApp hideApp = mAdapter.getItem(pos);
                if (hideApp == null) {
                    return;
                }
                mFromSortIndex = hideApp.getSortIndex();
                // The copy is taken here, before any move, so it keeps the order the grid had at
                // pickup.
                mHideApps.clear();
                mHideApps.addAll(mAdapter.getData());

                // Hides the name label of the lifted item while it is dragged; drag end shows the
                // label again at the drop position.
                View targetView = mAdapter.getViewByPosition(mRecyclerView, pos, R.id.name_tv);
                if (targetView != null) {
                    targetView.setVisibility(View.GONE);
                }
                AppUtils.vibrateDevice();
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
                // Only logged; the new order is sent to the presenter at drag end.
                Logger.d("from: " + from + " ,to: " + to);
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                Logger.d("end position: " + pos);
                // Looks up the label at the final position, where the dragged item now sits.
                View targetView = mAdapter.getViewByPosition(mRecyclerView, pos, R.id.name_tv);
                if (targetView != null) {
                    targetView.setVisibility(View.VISIBLE);
                }
                // A drop at the starting position leaves the sort indices alone and sends nothing
                // to the presenter.
                if (mDragFromPosition == pos) {
                    return;
                }
                // Reads from the pre-drag copy, not the adapter, because the adapter already holds
                // the dragged item at pos. Example: sort indices 10, 20, 30, 40 at positions 0 to
                // 3, drag from 0 to 2: mFromSortIndex is 10 and the copy's item at 2 has 30, so
                // updateSort(10, 30, flag) is called.
                HideApp hideApp = mHideApps.get(pos);
                if (hideApp == null) {
                    return;
                }
                int toSortIndex = hideApp.getSortIndex();
                mPresenter.updateSort(mFromSortIndex, toSortIndex, mMockSpacePremium);
            }
        });
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so the compiler accepts the throw
        // without a throws clause. The cast is unchecked and erased at runtime, so the same
        // throwable object propagates. The RuntimeException return type lets callers write throw
        // sneakyThrow(t) to end a method.
        throw (T) thrown;
    }
}
