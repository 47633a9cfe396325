/*
 * Gives fragments a shared lifecycle. onCreateView builds the dependency component, runs the data
 * and view hooks around inflating and binding the layout, then starts whichever presenter field
 * the subclass filled, all only on the first call. onDestroy runs destroyViews, destroys that
 * presenter and disposes every subscription collected through addDisposable. One progress dialog
 * is created on demand and reused by showLoading and hideLoading.
 */
package com.zalvatra.anzenbokusu.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.zalvatra.anzenbokusu.App;
import com.zalvatra.anzenbokusucal.R;

import unnamed.ComponentBuilder;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import unnamed.FragmentComponent;
import unnamed.FragmentModule;
import unnamed.Presenter;

public abstract class BaseFragment<T extends Presenter> extends Fragment {
    protected T presenter;
    // The other names fragments use for their presenter.
    protected T mPresenter;
    protected T basePresenter;
    protected T mBasePresenter;

    /**
     * Kept after the first onCreateView; while it is non-null, later calls return it without
     * rebuilding the component, rerunning hooks or starting the presenter again.
     */
    public View rootView;
    protected ProgressDialog progressDialog;
    private CompositeDisposable disposables;

    protected FragmentComponent component;

    private void createProgressDialog(String message) {
        // Built with the activity current at the first showLoading; since it cannot be cancelled
        // by back or an outside touch, only hideLoading closes it.
        progressDialog = new ProgressDialog(getActivity(), R.style.myProcessDialog);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    // Builds the fragment's dependency component.
    private void initPresenter() {
        ComponentBuilder.Builder builder = ComponentBuilder.builder();

        builder.appComponent(App.getAppContext());
        builder.fragmentModule(new FragmentModule(this));

        component = builder.build();
    }

    protected void showLoading(String message) {
        // The first call creates the dialog and later calls only swap its text, so
        // showLoading("A") then showLoading("B") leaves one dialog reading B.
        if(progressDialog == null) {
            createProgressDialog(message);
        } else {
            progressDialog.setMessage(message);
        }
        progressDialog.show();
    }

    public void hideLoading() {
        if(progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void addDisposable(Disposable disposable) {
        // Once onDestroy has disposed this container, RxJava disposes anything added afterwards at
        // once.
        if(disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            // The component exists before initData runs, but initData runs before inflation, so
            // bound view fields are still null inside it.
            initPresenter();

            initData();

            rootView = inflater.inflate(getLayoutId(), container, false);
            ButterKnife.bind(this, rootView);

            // These hooks run after binding: initViews leads to initEvents, and checkAppSignature
            // leads through setupViews to the one-argument onViewCreated and initView.
            initViews();
            checkAppSignature(rootView);

            // Syncing before the null check lets a presenter stored under any of the four names
            // start exactly once.
            syncPresenters();
            if(presenter != null) {
                presenter.start();
            }
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyViews();

        if(presenter != null) {
            presenter.onDestroy();
        }

        if(disposables != null) {
            disposables.dispose();
        }
    }

    public void setupViews(View rootView) {
        onViewCreated(rootView);
        initView(rootView);
    }

    public void initViews() {
        initEvents();
    }

    public void initData() {
        initData2();
    }

    // Hooks that fragments written against the other base API override; the methods above and
    // onCreateView/onDestroy run them.
    public void checkAppSignature(View rootView) {
        setupViews(rootView);
    }

    /**
     * Takes one argument, so it is separate from the framework's two-argument onViewCreated and
     * runs only from setupViews.
     */
    public void onViewCreated(View view) {
    }

    public void initView(View view) {
    }

    public void initEvents() {
    }

    public void initData2() {
    }

    public void destroyViews() {
    }

    /**
     * Every presenter name is made to refer to the one the fragment set, so the base starts and
     * destroys it whichever name was used.
     */
    private void syncPresenters() {
        // The first non-null field wins in this order; if only mBasePresenter holds p, all four
        // become p, and if all are null nothing is started or destroyed.
        T current = presenter != null ? presenter
                : mPresenter != null ? mPresenter
                : basePresenter != null ? basePresenter : mBasePresenter;
        presenter = mPresenter = basePresenter = mBasePresenter = current;
    }

    /**
     * 获取布局文件ID
     *
     * @return 布局文件id
     */
    public abstract int getLayoutId();
}
