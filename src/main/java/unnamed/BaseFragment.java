package unnamed;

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
    protected PresenterHelper presenterHelper;
    private Uu subscriptions;

    /**
     * Not cancelable by back press or outside touch, so the dialog closes only through
     * dismissProgress.
     */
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
    }

    protected void showProgress(String title) {
        // The dialog is built once; later calls only replace its message.
        if (progressDialog == null) {
            initProgressDialog(title);
        } else {
            progressDialog.setMessage(title);
        }
        progressDialog.show();
    }


    protected void dismissProgress() {
        // Does nothing when no dialog exists or it is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    public abstract int getLayoutId();

    public abstract void initParams();

    public abstract void initListeners();

    public abstract void setupViews(View rootView);

    protected void addSubscription(wd subscription) {
        if (subscriptions == null) {
            // Created on the first call only.
            subscriptions = new Uu();
        }
        subscriptions.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(subscription);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built only once and reused on later calls.
        if (rootView == null) {
            // Runs before initParams so subclasses can use presenterHelper there; views are bound
            // before initListeners and setupViews touch them.
            initComponent();
            initParams();
            rootView = inflater.inflate(getLayoutId(), container, false);
            ButterKnife.bind(this, rootView);
            initListeners();
            setupViews(rootView);
            // helper stays null unless a subclass assigns it, and start is then skipped.
            if(helper!=null) helper.start();

        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (helper != null) helper.onDestroy();
        if (subscriptions != null) {
            subscriptions.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww();
        }
    }
}
