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

import unnamed.AppComponent;
import unnamed.DisposableGroup;
import unnamed.DisposableItem;
import unnamed.FragmentComponent;
import unnamed.FragmentModule;

/**
 * Base for fragments that own a presenter of type T. The view is built once and reused on later
 * onCreateView calls. The presenter and any added disposables are released in onDestroy.
 */
public abstract class BaseFragment<T extends BasePresenter> extends Fragment {
    protected T presenter;

    public View rootView;
    protected ProgressDialog progressDialog;
    private DisposableGroup disposables;

    protected FragmentComponent component;

    /**
     * Back and outside touches cannot dismiss this dialog, so only hideLoading closes it.
     */
    private void createProgressDialog(String message) {
        progressDialog = new ProgressDialog(getActivity(), R.style.myProcessDialog);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    // Builds the fragment's dependency component.
    private void initPresenter() {
        AppComponent.Builder builder = AppComponent.builder();

        builder.application(App.getInstance());
        builder.fragmentModule(new FragmentModule(this));

        component = builder.build();
    }

    /**
     * One dialog is reused. The first call creates it, and later calls only swap the message.
     */
    protected void showLoading(String message) {
        if(progressDialog == null) {
            createProgressDialog(message);
        } else {
            progressDialog.setMessage(message);
        }
        progressDialog.show();
    }

    protected void hideLoading() {
        if(progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The group is created on the first add. Everything added here is disposed in onDestroy.
     */
    public void addDisposable(DisposableItem disposable) {
        if(disposables == null) {
            disposables = new DisposableGroup();
        }
        disposables.add(disposable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A cached rootView skips every step below, so initialisation runs once per fragment
        // instance. initData runs before inflation and cannot touch bound views. Binding must come
        // before initViews and setupViews so annotated fields are set.
        if (rootView == null) {
            initPresenter();

            initData();

            rootView = inflater.inflate(getLayoutId(), container, false);
            ButterKnife.bind(this, rootView);

            initViews();
            setupViews(rootView);

            // The presenter may be null. It is started only after the views are ready.
            if(presenter != null) {
                presenter.start();
            }
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Teardown happens in onDestroy, not onDestroyView, because the view outlives view
        // recreation.
        if(presenter != null) {
            presenter.onDestroy();
        }

        if(disposables != null) {
            disposables.dispose();
        }
    }

    public abstract void setupViews(View rootView);

    public abstract void initViews();

    public abstract void initData();

    /**
     * 获取布局文件ID
     *
     * @return 布局文件id
     */
    public abstract int getLayoutId();
}
