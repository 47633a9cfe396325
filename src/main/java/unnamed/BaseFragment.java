/*
 * Base for fragments that inflate a layout once, build a fragment component and run a presenter
 * over the fragment's life. On first creation, onCreateView calls the subclass hooks in a fixed
 * order, then aligns the five presenter fields and starts the chosen presenter. onDestroy
 * dismisses any progress dialog, destroys that presenter and disposes the collected Rx
 * subscriptions. The dialog and the subscription container are created lazily and shared by the
 * methods that show, hide or add to them.
 */
package unnamed;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.zalvatra.anzenbokusu.App;
import com.zalvatra.anzenbokusucal.R;

public abstract class BaseFragment<T extends Presenter> extends Fragment {
    protected ProgressDialog progressDialog;
    public View rootView = null;
    protected T helper;
    protected FragmentComponent presenterHelper;
    // The other names fragments use for the component and for their presenter.
    protected FragmentComponent component;
    protected FragmentComponent injector;
    protected T presenter;
    protected T mPresenter;
    protected T basePresenter;
    protected T mBasePresenter;
    private CompositeDisposable subscriptions;

    private void initProgressDialog(String title) {
        progressDialog = new ProgressDialog(getActivity(), R.style.myProcessDialog);
        progressDialog.setMessage(title);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    private void initComponent() {
        presenterHelper = ComponentBuilder.builder()
                .appComponent(App.getAppContext())
                .fragmentModule(new FragmentModule(this)).build();
        // All three component fields refer to the same built component, so subclasses may use any
        // of the names.
        component = injector = presenterHelper;
    }

    protected void showProgress(String title) {
        // The dialog is built on first use only; later calls reuse it and just swap the message
        // before showing it.
        if (progressDialog == null) {
            initProgressDialog(title);
        } else {
            progressDialog.setMessage(title);
        }
        progressDialog.show();
    }


    protected void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The showProgress dialog under the name the fragments' observers call.
     */
    public void showLoading(String message) {
        showProgress(message);
    }


    public abstract int getLayoutId();

    public abstract void initParams();

    public abstract void initListeners();

    public abstract void setupViews(View rootView);

    /**
     * The setupViews hook under the name some fragments override.
     */
    public void checkAppSignature(View rootView) {
        setupViews(rootView);
    }

    /**
     * Every presenter name is made to refer to the one the fragment set, so the base starts and
     * destroys it whichever name was used.
     */
    private void syncPresenters() {
        // Takes the first non-null field in this order. If only mPresenter was set, all five
        // fields then hold it; if none was set, all stay null and no presenter is started or
        // destroyed.
        T current = helper != null ? helper
                : presenter != null ? presenter
                : mPresenter != null ? mPresenter
                : basePresenter != null ? basePresenter : mBasePresenter;
        helper = presenter = mPresenter = basePresenter = mBasePresenter = current;
    }

    public void addSubscription(Disposable subscription) {
        if (subscriptions == null) {
            // Created on the first add, so a fragment that never subscribes leaves it null and
            // onDestroy skips disposal.
            subscriptions = new CompositeDisposable();
        }
        subscriptions.add(subscription);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built only once and reused on later calls.
        if (rootView == null) {
            // Runs before initParams so the component fields are already set for the subclass
            // hooks that follow.
            initComponent();
            initParams();
            rootView = inflater.inflate(getLayoutId(), container, false);
            // Binding comes after inflation and before initListeners and the setup hook, so both
            // can use bound views.
            ButterKnife.bind(this, rootView);
            initListeners();
            checkAppSignature(rootView);
            // Runs after every subclass hook, so a presenter assigned in any of them is found;
            // because rootView is never reset, start runs once per fragment instance.
            syncPresenters();
            if(helper!=null) helper.start();

        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissProgress();
        if (helper != null) helper.onDestroy();
        if (subscriptions != null) {
            subscriptions.dispose();
        }
    }
}
