/*
 * Loads the space's hide-app records through the presenter and shows them in a recycler grid. The
 * presenter answers through the AppHideView methods, and EventBus events trigger reloads. Every
 * hide or show action passes a root gate: onViewCreated checks for root or device-owner rights,
 * and when both are missing it asks the presenter, whose onRootChecked answer unblocks taps. Taps
 * and long presses reach presenter.performOperation as operation 0 or 1, and the menu's bulk
 * actions run processAll off the main thread or go to the presenter. In the premium space a
 * recognised fingerprint ends in unlock().
 */
package com.zalvatra.anzenbokusu.mvp.ui.fragment;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.zalvatra.anzenbokusu.base.BaseFragment;
import com.zalvatra.anzenbokusu.db.entity.HideApp;
import com.zalvatra.anzenbokusu.mvp.ui.activity.AddHideAppActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.LostAppsActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.SafeBoxActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.SplashActivity;
import com.zalvatra.anzenbokusu.mvp.ui.adapter.AppHideSortModeAdapter;
import com.zalvatra.anzenbokusu.utils.CommandResultUtils;
import com.zalvatra.anzenbokusu.utils.DeviceOwnerUtils;
import com.zalvatra.anzenbokusu.utils.ShellCommands;
import com.zalvatra.anzenbokusu.widgets.WrapContentGridLayoutManager;
import com.zalvatra.anzenbokusucal.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import unnamed.AppHidePresenter;
import unnamed.AppHideSortModePresenter;
import unnamed.AppHideStateEvent;
import unnamed.AppHideView;
import unnamed.AppUtils;
import unnamed.DialogUtils2;
import unnamed.FingerprintHelper;
import unnamed.HideAppRepository;
import unnamed.HideAppsChangedEvent;
import unnamed.HideCompleteEvent;
import unnamed.Logger;
import unnamed.RxSchedulers;
import unnamed.SafeSharedPrefs;
import unnamed.UnlockFinishEvent;

/**
 * The grid of hidden apps in their own order (sort mode "draggable", set in the app-hide
 * settings); AppHideFragment shows them under letters instead. A tap opens the app (showing it
 * first when hidden), a long press hides or shows it, and the menu hides or shows all of them.
 */
public class AppHideSortModeFragment extends BaseFragment implements AppHideView {

    /**
     * Filled by component.inject in initData; initViews then copies it into BaseFragment's
     * mPresenter.
     */
    AppHideSortModePresenter presenter;
    /**
     * Injected together with presenter; onViewCreated attaches it to the recycler view and sets
     * its tap and long-press handlers.
     */
    AppHideSortModeAdapter adapter;
    @BindColor(R.color.black)
    int mTextColorBlack;
    @BindView(R.id.fab_btn)
    FloatingActionButton mFabBtn;
    @BindView(R.id.progress_msg_tv)
    TextView mProgressMsgTv;
    @BindView(R.id.progress_group)
    LinearLayout mProgressGroup;
    @BindView(R.id.background)
    FrameLayout mBackground;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Looked up again in onResume and in onCreateOptionsMenu, and each of those uses it.
     */
    MaterialSearchView mSearchView;
    /**
     * Replaced, not copied, by showHideApps with the list the presenter passes.
     */
    List<HideApp> hideApps = new ArrayList<>();
    List<HideApp> filteredApps = new ArrayList<>();
    // Set while a hide-all or show-all run is going on, so a second tap is ignored.
    boolean loading;
    // Set while a fingerprint callback is registered.
    boolean authInProgress;
    /**
     * Created and started on the first startFingerprint call and reused after that; onPause stops
     * it.
     */
    private FingerprintHelper fingerprintHelper;
    /**
     * Set in onViewCreated by casting getActivity(), so this fragment only works inside
     * SafeBoxActivity. Its isPremium flag chooses the normal or premium space everywhere in this
     * class.
     */
    private SafeBoxActivity safeBoxActivity;
    /**
     * False until a root answer exists. It becomes true at once when root or device-owner rights
     * are present, otherwise when onRootChecked arrives; until then every operation is refused
     * with a toast.
     */
    private boolean rootChecked;
    private boolean hasRoot;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Registered for the fragment's whole life, matched by the unregister in onDestroy. The
        // three onEvent methods depend on this registration.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_app_hide;
    }

    @Override
    public void initData() {
        component.inject(this);
        presenter.start(this);
    }

    @Override
    public void initViews() {
        mPresenter = presenter;
    }

    @Override
    public void onViewCreated(View view) {
        safeBoxActivity = (SafeBoxActivity) getActivity();
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new WrapContentGridLayoutManager(getActivity(), 4));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(new FabScrollListener(this));
        // Both gestures go through onAppTouched and its root gate. A tap is operation 0 and a long
        // press is 1, and onHideResult starts the app only for 0.
        adapter.setOnItemClickListener((adapter, v, position) -> onAppTouched(position, 0));
        adapter.setOnItemLongClickListener((adapter, v, position) -> {
            onAppTouched(position, 1);
            return true;
        });
        // hasRootPermission is called on the main thread here. When neither root nor device-owner
        // rights are found, the presenter checks again and reports through onRootChecked.
        hasRoot = ShellCommands.hasRootPermission();
        if (isRootPermissionMissing()) {
            presenter.checkRoot();
        } else {
            rootChecked = true;
        }
        // The same wallpaper and text colour as the letter grid of the space.
        boolean premium = safeBoxActivity.isPremium;
        // Only wallpaper type 2 counts as a wallpaper, and the premium space reads its own keys.
        // For example, premium with type 2 and color_light_fake true gives a dark background and
        // black progress text; without a wallpaper the light flag is ignored.
        boolean hasWallpaper = 2 == SafeSharedPrefs.getInt(premium ? "app_hide_black_hole_wallpaper_type"
                : "app_hide_wallpaper_type", 0);
        boolean lightColor = hasWallpaper && SafeSharedPrefs.getBoolean(premium ? "color_light_fake" : "color_light", false);
        if (hasWallpaper) {
            if (premium) {
                CommandResultUtils.applyDarkBackground(mBackground);
            } else {
                CommandResultUtils.applyLightBackground(mBackground);
            }
            mProgressMsgTv.setTextColor(lightColor ? mTextColorBlack : Color.WHITE);
        }
        // Both flags are set on every view creation, even when false, so a change of wallpaper
        // type since the last creation is applied.
        adapter.setHighlightEnabled(hasWallpaper);
        adapter.setLightText(lightColor);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The accent colour is read at each view creation and falls back to colorAccent when none
        // is stored.
        mFabBtn.setBackgroundTintList(ColorStateList.valueOf(SafeSharedPrefs.getInt("accent_color", getResources().getColor(R.color.colorAccent))));
        // Reads mFabBtn and safeBoxActivity, so it relies on super.onCreateView having bound the
        // views and run onViewCreated first.
        presenter.reloadApps(safeBoxActivity.isPremium);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetched again on each resume and given fresh listeners that point at this fragment, so
        // the search box serves this fragment after it resumes.
        mSearchView = getActivity().findViewById(R.id.search_view);
        mSearchView.setOnQueryTextListener(new SearchQueryListener(this));
        mSearchView.setOnSearchViewListener(new SearchViewOpenCloseListener(this));
        // Fingerprint unlock happens only in the premium space, and only when its setting is on.
        if (safeBoxActivity.isPremium && SafeSharedPrefs.getBoolean("allow_fingerprint_unlock_fake", false)) {
            startFingerprint();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops listening while paused. On the next resume, startFingerprint calls plain
        // authenticate() again instead of registering a second callback.
        if (fingerprintHelper != null) {
            fingerprintHelper.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void startFingerprint() {
        if (fingerprintHelper == null) {
            fingerprintHelper = new FingerprintHelper(getActivity());
            fingerprintHelper.setErrorListener(e -> Logger.e(e.toString()));
            fingerprintHelper.start();
        }
        // When isEnabled() is false nothing is registered, so authInProgress stays false and a
        // later resume tries again.
        if (!fingerprintHelper.isEnabled()) {
            return;
        }
        // A registered callback only needs listening again after the pause.
        if (authInProgress) {
            fingerprintHelper.authenticate();
            return;
        }
        authInProgress = true;
        fingerprintHelper.authenticate(6, new FingerprintAuthCallback(this));
    }

    /**
     * A finger opened the real vault from the black-hole space: it is unlocked and this space
     * closes.
     */
    void unlock() {
        SafeSharedPrefs.putBoolean("unlock", false);
        // With exit_app set, the flag is consumed and the app restarts at SplashActivity carrying
        // extra_fake_unlock. Otherwise UnlockFinishEvent is posted and AppUtils may lock the app.
        // Either way the host activity then finishes.
        if (SafeSharedPrefs.getBoolean("exit_app", false)) {
            SafeSharedPrefs.putBoolean("exit_app", false);
            Intent intent = new Intent(getActivity(), SplashActivity.class);
            intent.putExtra("extra_fake_unlock", true);
            startActivity(intent);
        } else {
            EventBus.getDefault().post(new UnlockFinishEvent());
            AppUtils.lockAppIfNeeded(getActivity());
        }
        getActivity().finish();
    }

    private void onAppTouched(int position, int operation) {
        // A null item or a refused root gate ends the touch here; the gate has already shown its
        // toast.
        HideApp app = adapter.getItem(position);
        if (app == null || !ensureRootReady()) {
            return;
        }
        presenter.performOperation(app, operation);
    }

    private boolean isRootPermissionMissing() {
        // Device-owner rights count as well as root, so having either one allows hiding.
        return !hasRoot && !DeviceOwnerUtils.isDeviceOwner(getActivity());
    }

    private boolean ensureRootReady() {
        // The gate has two steps. Before the root answer arrives it shows the confirming toast.
        // Once the answer exists, it shows the no-root toast if neither right is present. For
        // example, not device owner, hasRootPermission false and the presenter's answer still
        // pending gives confirming_root and false.
        if (!rootChecked) {
            DialogUtils2.showToast(getString(R.string.confirming_root));
            return false;
        }
        if (isRootPermissionMissing()) {
            DialogUtils2.showToast(getString(R.string.no_root_permission_msg));
            return false;
        }
        return true;
    }

    @OnClick(R.id.fab_btn)
    public void onViewClicked() {
        // The add screen learns which space it adds to through extra_mock_space_premium.
        if (!ensureRootReady()) return;
        Intent intent = new Intent(getActivity(), AddHideAppActivity.class);
        intent.putExtra("extra_mock_space_premium", safeBoxActivity.isPremium);
        startActivity(intent);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_hide_app, menu);
        mSearchView = getActivity().findViewById(R.id.search_view);
        // MaterialSearchView opens when this toolbar item is tapped.
        mSearchView.setMenuItem(menu.findItem(R.id.action_search));
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.find_lost_app) {
            startActivity(new Intent(getActivity(), LostAppsActivity.class));
            return true;
        }
        // Bulk actions need the root gate to pass and no run in progress. When refused, the item
        // falls through to super instead of returning true; for example, tapping hide_all while
        // loading is true ends in super.onOptionsItemSelected.
        if ((id == R.id.hide_all || id == R.id.one_key_unhide_all || id == R.id.unhide_all) && ensureRootReady() && !loading) {
            if (id == R.id.hide_all) {
                processAll(true);
            } else if (id == R.id.one_key_unhide_all) {
                processAll(false);
            } else {
                // Only one_key_unhide_all runs processAll here; unhide_all is handed to the
                // presenter.
                presenter.unhideAll(safeBoxActivity.isPremium);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Hides every shown app of the space, or shows every hidden one; the apps stay in the list.
     */
    private void processAll(boolean hide) {
        final boolean premium = safeBoxActivity.isPremium;
        // The whole loop runs inside the emitter, off the main thread through ioToMain, and emits
        // a single count. The observer chosen below receives it on the main thread.
        Observable.<Integer>create(emitter -> {
            loading = true;
            boolean deviceOwner = DeviceOwnerUtils.isDeviceOwner(getActivity());
            int count = 0;
            // Apps already in the wanted state are skipped. Each other app's record is updated
            // only when its command succeeded, and count counts those successes.
            for (HideApp app : HideAppRepository.getInstance().queryHideApps(premium)) {
                if (app.isHided() == hide) {
                    continue;
                }
                // Unhiding passes the mode saved with the app. After a successful hide, the
                // current ShellCommands hide mode is saved for a later unhide.
                boolean done = hide ? AppHidePresenter.hidePackage(app.getPackageName(), deviceOwner)
                        : AppHidePresenter.unhidePackage(app.getPackageName(), app.getMode(), deviceOwner);
                if (done) {
                    app.setIsHided(hide);
                    app.setIsDeviceOwnerMode(deviceOwner);
                    if (hide) {
                        app.setMode(ShellCommands.getHideMode());
                    }
                    HideAppRepository.getInstance().update(app);
                    count++;
                }
            }
            // For example, five apps with two already hidden and one failed command make hide-all
            // emit 2.
            emitter.onNext(count);
            emitter.onComplete();
        }).compose(RxSchedulers.ioToMain())
                .subscribe(hide ? new HideAllObserver(this) : new UnhideAllObserver(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HideAppsChangedEvent event) {
        // Both change events reload the whole list for the current space.
        presenter.reloadApps(safeBoxActivity.isPremium);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HideCompleteEvent event) {
        presenter.reloadApps(safeBoxActivity.isPremium);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppHideStateEvent event) {
        // The presenter changed the app object the adapter holds.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showHideApps(List<HideApp> apps) {
        hideApps = apps;
        adapter.setNewData(apps);
        // The empty view is set again on every load and placed in the recycler view's parent.
        adapter.setEmptyView(R.layout.empty_view_app_hide, (ViewGroup) mRecyclerView.getParent());
        hideProgress();
    }

    @Override
    public void onRootChecked(boolean hasRoot) {
        // Setting both fields ends ensureRootReady's confirming state and decides it for good.
        this.rootChecked = true;
        this.hasRoot = hasRoot;
    }

    @Override
    public void hideProgress() {
        mProgressGroup.setVisibility(View.GONE);
    }

    @Override
    public void onProgressChanged(int progress) {
    }

    @Override
    public void showProcessing() {
        showLoading(getString(R.string.processing));
    }

    @Override
    public void showHint(int operation) {
        // The same processing text is shown whatever the operation.
        showLoading(getString(R.string.processing));
    }

    @Override
    public void onHideResult(boolean isSuccess, int operation, String packageName) {
        hideLoading();
        // A failure shows the unhide-failed text for either operation.
        if (!isSuccess) {
            DialogUtils2.showToast(getString(R.string.unhide_app_failed));
            return;
        }
        // A tap goes on to start the app.
        if (0 == operation) {
            // getLaunchIntentForPackage returns null for a package with no launcher activity, and
            // then a toast is shown instead.
            Intent toStart = getActivity().getPackageManager().getLaunchIntentForPackage(packageName);
            if (toStart != null) {
                startActivity(toStart);
            } else {
                DialogUtils2.showToast(getString(R.string.open_app_failed_msg));
            }
        }
    }

    @Override
    public void onUnhideResult(int count) {
        hideLoading();
        // A count of zero only closes the loading state, with no reload and no message.
        if (count > 0) {
            presenter.reloadApps(safeBoxActivity.isPremium);
            DialogUtils2.show(getString(R.string.unhide_apps_success, count));
        }
    }

    @Override
    public void showErrorMessage(String message) {
        // Any loading state is closed before the error message is shown.
        hideLoading();
        DialogUtils2.show(message);
    }
}
