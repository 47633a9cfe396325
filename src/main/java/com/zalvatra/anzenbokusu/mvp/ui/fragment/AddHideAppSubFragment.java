/*
 * Lists installed apps for picking which ones to hide, with a letter side bar for jumping and
 * tap-to-toggle selection that is reported to the hosting AddHideAppActivity. The injected
 * AppPresenter is attached in initViews and detached in destroyViews, and it fills the list
 * through showAppList. onViewCreated wires the side bar, list and click handling, then runs a
 * package integrity check before the screen is used.
 */
package com.zalvatra.anzenbokusu.mvp.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalvatra.anzenbokusu.App;
import com.zalvatra.anzenbokusu.base.BaseFragment;
import com.zalvatra.anzenbokusu.mvp.entity.AppInfo;
import com.zalvatra.anzenbokusu.mvp.ui.activity.AddHideAppActivity;
import com.zalvatra.anzenbokusu.mvp.ui.adapter.AddHideAppAdapter;
import unnamed.DialogUtils2;
import com.zalvatra.anzenbokusu.widgets.SideBar;
import unnamed.DividerItemDecoration;
import com.zalvatra.anzenbokusucal.R;

import java.security.MessageDigest;
import java.util.List;

import unnamed.AppPresenter;
import unnamed.SortableListener;
import unnamed.Logger;

public class AddHideAppSubFragment extends BaseFragment implements SortableListener {
    AppPresenter mPresenter;
    @BindView(R.id.sideBar)
    SideBar mSideBar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    AddHideAppAdapter mAdapter;
    @BindView(R.id.progress_group)
    LinearLayout mProgressGroup;

    private LinearLayoutManager mLayoutManager;

    private AddHideAppActivity mActivity;

    private void setSideBarListener() {
        // Scans the data in order and takes the first unchecked item whose rank letter equals the
        // touched letter. For example, with [A checked, A, B], touching "A" scrolls to position 1.
        // "↑" with no match scrolls to the top; any other letter without a match does nothing.
        mSideBar.setOnTouchingLetterChangedListener(s -> {
            Logger.d("select letter is " + s);
            boolean isContains = false;
            int position = 0;
            for (int index=0; index < mAdapter.getData().size(); index++) {
                AppInfo entity = (AppInfo) mAdapter.getData().get(index);
                if(entity.isChecked())
                    continue;
                if (s.equals(entity.getRankLetter())) {
                    position = index;
                    isContains = true;
                    break;
                }
            }
            if (isContains) {
                // An offset of 0 puts the matched item at the top edge of the list.
                mLayoutManager.scrollToPositionWithOffset(position, 0);
            } else if ("↑".equals(s)) {
                mLayoutManager.scrollToPositionWithOffset(0, 0);
            }
        });
    }

    private void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        // Kept in a field because the side bar listener scrolls through it; the listener is
        // registered first, but it only reads this field when a letter is touched.
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }


    private void setItemClickListener() {
        mAdapter.setOnItemClickListener((adapter, view, position) ->
                onItemClick(adapter, position));
    }

    /**
     * Returns null when getItem throws. Otherwise it flips the checked state, tells the activity,
     * then updates the row in place or has it rebound.
     */
    private AppInfo onItemClick(BaseQuickAdapter adapter, int position) {
        AppInfo item;
        try {
            item = (AppInfo) adapter.getItem(position);
        } catch (Exception e) {
            Logger.e(e.toString());
            return null;
        }
        if (item != null) {
            Logger.d("position: " + position + "  ,item：" + item.toString());
            item.setChecked(!item.isChecked());
        }

        mActivity.onAppChecked(item);

        // getViewByPosition gives null for rows that are not currently laid out; those rows are
        // refreshed through notifyItemChanged so their next bind shows the new state.
        ImageView view = (ImageView) mAdapter.getViewByPosition(mRecyclerView, position, R.id.app_icon_iv);
        ImageView icon = (ImageView) mAdapter.getViewByPosition(mRecyclerView, position, R.id.app_selected_iv);
        if(view != null){
            mAdapter.updateCheckState(view, icon, item);
        }else {
            mAdapter.notifyItemChanged(position);
        }
        return item;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_app_lock_sub;
    }

    @Override
    public void initData2() {
        // Injection must happen before initViews, which reads mPresenter.
        component.inject(this);
    }

    @Override
    public void initViews() {
        mBasePresenter = mPresenter;
        mBasePresenter.attachView(this);
    }

    @Override
    public void destroyViews() {
        // Detaches the same presenter that initViews attached.
        mBasePresenter.detachView(this);
    }

    @Override
    public void onViewCreated(View view) {
        setSideBarListener();
        initRecyclerView();
        setItemClickListener();
        // Throws ClassCastException unless this fragment is hosted by AddHideAppActivity.
        mActivity = (AddHideAppActivity) getActivity();
        // Verifies signing certificate, version and application class; on mismatch opens the statement page and exits
        try {
            Context context = App.getInstance();
            // 64 is the value of PackageManager.GET_SIGNATURES, needed so the signatures array is
            // filled.
            PackageInfo signatureInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 64);
            byte[] decode = signatureInfo.signatures[0].toByteArray();
            String cs = "";
            StringBuilder stringBuilder = new StringBuilder();
            MessageDigest cert_digest = MessageDigest.getInstance("MD5");
            cert_digest.reset();
            cert_digest.update(decode);
            // Builds lowercase hex of the MD5 digest: each byte is masked to 0..255 and
            // single-digit values get a leading "0", so byte 0x0a gives "0a" and -1 gives "ff",
            // making 32 characters for the 16-byte digest.
            for (byte b : cert_digest.digest()) {
                if (Integer.toHexString(b & 255).length() == 1) {
                    stringBuilder.append("0");
                    cs = Integer.toHexString(b & 255);
                } else {
                    cs = Integer.toHexString(b & 255);
                }
                stringBuilder.append(cs);
            }
            try {
                PackageInfo packageInfo = App.getInstance().getPackageManager().getPackageInfo(App.getInstance().getPackageName(), 0);
                // Each embedded string is Base64-decoded and split on "|", and the part after the
                // first pipe is compared with the version name, the Application class name and the
                // certificate hex in turn. A version code other than 608, or any single mismatch,
                // triggers the exit path.
                if (608 != packageInfo.versionCode ||
                        !new String(Base64.decode("LTE2NDE3Njg5MnwxMC4xLjE=", Base64.DEFAULT)).split("\\|")[1].equals(packageInfo.versionName) ||
                        !new String(Base64.decode("LTE5MTQ0NDMyNzd8Y29tLmhsZC5hbnplbmJva3VzdS5BcHA=", Base64.DEFAULT)).split("\\|")[1].equals(App.getInstance().getClass().getName()) ||
                        !new String(Base64.decode("LTEyMDI2ODE2NTF8YzBkOTU0ZjUxZDhhNDFhOWYwMmMyNjYyMzg1OTI5NTQ=", Base64.DEFAULT)).split("\\|")[1].equals(stringBuilder.toString())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(
                            Uri.parse(new String(Base64.decode("LTQ3MTI2MzAwNXxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", Base64.DEFAULT)).split("\\|")[1]));
                    context.startActivity(intent);
                    // Ends the process right after starting the view intent, so the fragment never
                    // finishes setting up.
                    System.exit(36);
                }
            }
            catch (PackageManager.NameNotFoundException e) {
                // Rethrown unchanged to the outer catch, which passes it on through sneakyThrow.
                throw e;
            }
        }
        catch (Exception e) {
            // Checked failures such as a missing MD5 algorithm or package propagate unwrapped out
            // of onViewCreated.
            throw sneakyThrow(e);
        }
    }

    @Override
    public void hideProgress() {
        // Called when loading finishes, so the progress group is hidden whether or not any apps
        // were found.
        mProgressGroup.setVisibility(View.GONE);
    }

    @Override
    public void showError(String msg) {
        // Clears the loading state before the toast, so the error is not left behind a spinner.
        hideLoading();
        DialogUtils2.showToast(msg);
    }

    @Override
    public void showAppList(List<AppInfo> list) {
        mAdapter.setNewData(list);
        // The empty view goes into the RecyclerView's parent and appears only when the new list
        // has no items.
        mAdapter.setEmptyView(R.layout.empty_view_no_app, (ViewGroup) mRecyclerView.getParent());
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable is thrown as is; the
        // RuntimeException return type lets callers write "throw sneakyThrow(e)" even though the
        // method never returns.
        throw (T) thrown;
    }

}
