/*
 * Shows the apps the user has chosen to hide as lettered sections in a four-column grid, and lets
 * the user hide, unhide, launch, favourite or make a shortcut for each one. The presenter loads
 * the sections and reports results back through the AppHideView callbacks. The fragment keeps the
 * full list in allSections and a search-filtered copy in filteredSections, and records the tapped
 * row in selectedPosition and selectedHided so later callbacks know which row they concern. Hiding
 * runs either through device-owner package hiding or through root shell commands, and
 * ensureRootReady gates the bulk menu actions, the add button and item taps. EventBus events
 * reload the list or recolour the screen when wallpaper, accent colour, night mode or settings
 * change, and in premium mode a fingerprint match leaves the screen through exitAfterUnlock.
 */
package com.zalvatra.anzenbokusu.mvp.ui.fragment;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.zalvatra.anzenbokusu.App;
import com.zalvatra.anzenbokusu.base.BaseFragment;
import com.zalvatra.anzenbokusu.db.entity.HideApp;
import com.zalvatra.anzenbokusu.mvp.entity.HideAppSection;
import com.zalvatra.anzenbokusu.mvp.ui.activity.AddHideAppActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.AppHideSettingActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.LocalAlbumActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.LostAppsActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.SafeBoxActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.ShortCutActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.SplashActivity;
import com.zalvatra.anzenbokusu.mvp.ui.adapter.AppHideAdapter;
import unnamed.BitmapUtils;
import com.zalvatra.anzenbokusu.utils.CommandResultUtils;
import com.zalvatra.anzenbokusu.utils.DeviceOwnerUtils;
import unnamed.KeyboardUtils;
import unnamed.AppUtils;
import com.zalvatra.anzenbokusu.utils.RankLetterUtils;
import unnamed.RxSchedulers;
import com.zalvatra.anzenbokusu.utils.ShellCommands;
import com.zalvatra.anzenbokusu.utils.ShellUtils;
import unnamed.SafeSharedPrefs;
import unnamed.DialogUtils2;
import com.zalvatra.anzenbokusu.widgets.SideBar;
import com.zalvatra.anzenbokusu.widgets.WrapContentGridLayoutManager;
import com.zalvatra.anzenbokusucal.R;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AccentColorChangedEvent;
import unnamed.AppHidePresenter;
import unnamed.AppHideStateEvent;
import unnamed.AppHideView;
import unnamed.NightModeEvent;
import unnamed.HideCompleteEvent;
import unnamed.Logger;
import androidx.palette.graphics.Palette;
import unnamed.BlackHoleWallpaperResetEvent;
import unnamed.WallpaperResetEvent;
import io.reactivex.disposables.Disposable;
import unnamed.FingerprintHelper;
import unnamed.RetryingTask;
import unnamed.HideAppRepository;
import unnamed.HideAppsChangedEvent;
import io.reactivex.Observable;
import io.reactivex.Observer;
import unnamed.SettingsResetEvent;
import unnamed.UnlockFinishEvent;

/**
 * 隐藏应用的界面
 */
public class AppHideFragment extends BaseFragment implements AppHideView {

    /**
     * Filled in by component.inject in initData; it loads the sections, checks root, runs single
     * and bulk operations and answers through the AppHideView methods below.
     */
    AppHidePresenter appHidePresenter;
    /**
     * Holds HideAppSection items: header items carry a header letter and a null t, and app items
     * carry a HideApp in t. That is why every click and result handler checks t for null.
     */
    AppHideAdapter adapter;
    @BindColor(R.color.black)
    int mTextColorBlack;
    @BindView(R.id.fab_btn)
    FloatingActionButton mFabBtn;
    @BindView(R.id.sideBar)
    SideBar mSideBar;
    @BindView(R.id.progress_msg_tv)
    TextView mProgressMsgTv;
    @BindView(R.id.progress_group)
    LinearLayout mProgressGroup;
    @BindView(R.id.background)
    FrameLayout mBackground;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Set to true once checkFingerprint starts a retrying verification, and reset in onFinished or
     * onCancel. While it is true, checkFingerprint only calls authenticate again instead of
     * starting a second retry loop.
     */
    protected boolean fingerprintVerifying = false;
    private MaterialSearchView searchView;
    private SafeBoxActivity safeBoxActivity;
    private MaterialSearchView.OnQueryTextListener queryTextListener;
    private MaterialSearchView.SearchViewListener searchViewListener;
    private WrapContentGridLayoutManager layoutManager;
    /**
     * Reused buffer for search results; it is cleared at the start of every non-empty query change
     * and then handed to the adapter.
     */
    private List<HideAppSection> filteredSections = new ArrayList<>();
    /**
     * Latest complete list from setHideApps; clearing the query or closing the search view puts it
     * back into the adapter.
     */
    private List<HideAppSection> allSections = new ArrayList<>();
    /**
     * True when the wallpaper is judged light, so the side bar, progress text, app labels and
     * empty view switch from white to black.
     */
    private boolean lightColor;
    /**
     * True only while a custom picture wallpaper is in use for the current mode; it controls
     * highlighting, the empty-view variant and whether text_color may be toggled.
     */
    private boolean hasWallpaper;
    /**
     * Set inside the bulk hide or unhide work and cleared on completion or error; while it is
     * true, the hide_all and one_key_unhide_all menu items do nothing.
     */
    private boolean processing;
    protected FingerprintHelper fingerprintHelper;
    /**
     * Adapter index of the row last tapped or long-pressed. onHideResult and the AppHideStateEvent
     * handler update that row when the presenter reports back.
     */
    private int selectedPosition;
    /**
     * Whether the selected app was hidden when it was picked; it chooses the hint text and decides
     * whether the rehide prompt is shown after success.
     */
    private boolean selectedHided;
    /**
     * False until the presenter's root check has answered through onRootChecked, or until
     * onViewCreated finds root or device owner already available.
     */
    private boolean rootChecked;
    /**
     * Cached root result; it is set once in onViewCreated and then updated only by onRootChecked.
     */
    private boolean hasRoot;
    /**
     * Last text typed in the find-lost-app dialog, lowercased, so the next dialog opens with it
     * filled in and selected.
     */
    private String searchKeyword;

    /**
     * Registers with EventBus here and unregisters in onDestroy, so subscriptions span the whole
     * fragment lifetime rather than just the view's.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu and onOptionsItemSelected would never be invoked
        // for this fragment.
        setHasOptionsMenu(true);
        EventBus.getDefault().register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_app_hide;
    }

    @Override
    @SneakyThrows
    public void onViewCreated(View view) {
        // The adapter is attached first because the later steps configure it (highlight, light
        // text) and the side bar scans its data.
        initRecyclerView();
        safeBoxActivity = (SafeBoxActivity) getActivity();
        // 获取root权限状态
        hasRoot = ShellCommands.hasRootPermission();
        if (isRootPermissionMissing()) {
            appHidePresenter.checkRoot();
        } else {
            // Root or device owner is already usable, so no asynchronous check is needed and
            // actions are enabled at once.
            rootChecked = true;
        }
        // Premium mode reads the black-hole wallpaper-type preference and normal mode reads the
        // other one; only the value 2 counts here. For example, premium with that preference equal
        // to 2 gives customPicture true and picturePassword false, so hasWallpaper is true.
        boolean customPictureHideAppIsCurrentUse = safeBoxActivity.isPremium && (2 == SafeSharedPrefs.getInt("app_hide_black_hole_wallpaper_type", 0));
        boolean picturePasswordHideAppIsCurrentUse = !safeBoxActivity.isPremium && (2 == SafeSharedPrefs.getInt("app_hide_wallpaper_type", 0));
        hasWallpaper = customPictureHideAppIsCurrentUse ||
                picturePasswordHideAppIsCurrentUse;
        // The light flag is read from the preference that matches the active mode:
        // color_light_fake for premium and color_light otherwise. When no custom picture is in
        // use, lightColor stays false.
        lightColor = (customPictureHideAppIsCurrentUse &&
                SafeSharedPrefs.getBoolean("color_light_fake", false)) ||
                (picturePasswordHideAppIsCurrentUse &&
                        SafeSharedPrefs.getBoolean("color_light", false));
        adapter.setHighlightEnabled(hasWallpaper);
        adapter.setLightText(lightColor);
        // Premium pictures get applyDarkBackground and normal pictures get applyLightBackground.
        // In both cases the progress text is black on a light picture and white otherwise. With no
        // picture, the background is left as the layout defines it.
        if (customPictureHideAppIsCurrentUse) {
            mProgressMsgTv.setTextColor(lightColor ? mTextColorBlack : Color.WHITE);
            CommandResultUtils.applyDarkBackground(mBackground);
        } else if (picturePasswordHideAppIsCurrentUse) {
            mProgressMsgTv.setTextColor(lightColor ? mTextColorBlack : Color.WHITE);
            CommandResultUtils.applyLightBackground(mBackground);
        }
        // Must run after hasWallpaper and lightColor are known, because setupSideBar reads both to
        // pick the letter colour.
        setupSideBar();
        // Looks up the activity's search view and builds both listeners; onResume attaches them
        // through initPresenter2.
        initSearchListeners();
        //安全代码
        Context mContext = App.getInstance();
        try {
            // Reads the first signing certificate of this package and hashes it with MD5, building
            // a lowercase hex string with two digits per byte. For example, byte 0x0A is written
            // as "0a", not "a", because of the padding on one-digit results.
            PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            byte[] si = info.signatures[0].toByteArray();
            StringBuilder sb = new StringBuilder();
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(si);
            final byte[] digest = md.digest();
            for (int i = 0; i < digest.length; i++) {
                String toHexStr = Integer.toHexString(digest[i] & 0xFF);
                sb.append(toHexStr.length() == 1 ? "0" + Integer.toHexString(digest[i] & 0xFF) :
                        Integer.toHexString(digest[i] & 0xFF));
            }
            try {
                PackageInfo packageInfo = App.getInstance().getPackageManager().getPackageInfo(App.getInstance().getPackageName(), 0);
                String version = packageInfo.versionName;
                // Compares the installed versionCode with 608. Each mismatch in this block opens
                // an ACTION_VIEW intent for a URI taken from the part after "|" of an encoded
                // constant, then ends the process with status 41.
                if (608 != packageInfo.versionCode) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(new String(Base64.decode("MTc5MDEyNTA3OXxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", 0)).split("\\|")[1]));
                    mContext.startActivity(intent);
                    System.exit(41);
                }
                // The expected versionName is the part after "|" of the Base64-decoded constant;
                // any other installed versionName takes the same exit path.
                if (!new String(Base64.decode("MTkzODk5MjU1NnwxMC4xLjE=", 0)).split("\\|")[1].equals(version)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(new String(Base64.decode("MTc5MDEyNTA3OXxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", 0)).split("\\|")[1]));
                    mContext.startActivity(intent);
                    System.exit(41);
                }
            } catch (
                    PackageManager.NameNotFoundException e) {
                // A missing package record is rethrown; @SneakyThrows on the method lets checked
                // exceptions leave onViewCreated without a throws clause.
                throw e;
            }
            // The runtime class name of the Application instance must equal the part after "|" of
            // this decoded constant, or the process exits as above.
            if (!new String(Base64.decode("Mzc1Nzc4OTI0fGNvbS5obGQuYW56ZW5ib2t1c3UuQXBw", 0)).split("\\|")[1].equals(App.getInstance()
                    .getClass().getName())) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(new String(Base64.decode("MTc5MDEyNTA3OXxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", 0)).split("\\|")[1]));
                mContext.startActivity(intent);
                System.exit(41);
            }
            // The hex digest built earlier must equal the part after "|" of this decoded constant;
            // any other signing certificate ends the process.
            if (!new String(Base64.decode("LTExNzExNDcyODN8YzBkOTU0ZjUxZDhhNDFhOWYwMmMyNjYyMzg1OTI5NTQ=", 0)).split("\\|")[1]
                    .equals(sb.toString())) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(new String(Base64.decode("MTc5MDEyNTA3OXxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", 0)).split("\\|")[1]));
                mContext.startActivity(intent);
                System.exit(41);
            }
        } catch (Exception e) {
            // Any failure in the check, including a missing signatures array, propagates out of
            // the method rather than being swallowed.
            throw e;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The button is tinted from the stored accent colour, falling back to the colorAccent
        // resource when none is saved. AccentColorChangedEvent later updates the same tint.
        mFabBtn.setBackgroundTintList(ColorStateList.valueOf(SafeSharedPrefs.getInt("accent_color", getResources().getColor(R.color.colorAccent))));
        // The reload is skipped while appHidePresenter is null.
        if (appHidePresenter != null) {
            // Each time the view is recreated, the list is reloaded for the current mode so it
            // reflects changes made while the view was gone.
            appHidePresenter.reloadApps(safeBoxActivity.isPremium);
        }
        return view;
    }

    private void initRecyclerView() {
        // Fixed size lets the RecyclerView skip relayout of itself when only item contents change.
        mRecyclerView.setHasFixedSize(true);
        // Four columns; the side bar scroll uses this same layoutManager to jump to a header
        // position.
        layoutManager = new WrapContentGridLayoutManager(getActivity(), 4);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        // Click listeners and the scroll listener are bound once, here, when the recycler is set
        // up.
        setItemClickListeners();
        bindScrollListener();
    }

    /**
     * Runs on every resume; it builds the listeners only if the search view has not been found
     * yet, then attaches both listeners to the activity's search view again.
     */
    private void initPresenter2() {
        if (searchView == null) {
            initSearchListeners();
        }
        searchView.setOnQueryTextListener(queryTextListener);
        searchView.setOnSearchViewListener(searchViewListener);
    }

    private void initSearchListeners() {
        // Also refreshes safeBoxActivity as a side effect, because the search view is looked up in
        // the activity's layout, not the fragment's.
        searchView = (safeBoxActivity = (SafeBoxActivity) getActivity()).findViewById(R.id.search_view);
        queryTextListener = new MaterialSearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                Logger.d("query: " + query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                Logger.d("newText: " + newText);
                if (TextUtils.isEmpty(newText)) {
                    adapter.setNewData(allSections);
                    return false;
                }
                filteredSections.clear();
                for (HideAppSection section : allSections) {
                    HideApp app = section.t;
                    if (app != null) {
                        String lowCaseQuery = newText.toLowerCase();
                        String lowCaseRankLetter = app.getRankLetter().toLowerCase();
                        // A section matches when the app name contains the query, ignoring case,
                        // or when the lowercased query equals the app's lowercased rank letter.
                        // Example: the query "b" matches every app whose rank letter is "b".
                        if (app.getAppName().toLowerCase().contains(lowCaseQuery) || lowCaseQuery.equals(lowCaseRankLetter)) {
                            filteredSections.add(section);
                        }
                    }
                }
                adapter.setNewData(filteredSections);
                return false;
            }
        };
        searchViewListener = new MaterialSearchView.SearchViewListener() {

            @Override
            public void onSearchViewClosed() {
                // Closing the search brings back the side bar and the add button that
                // onSearchViewShown hid.
                Logger.d();
                mSideBar.setVisibility(View.VISIBLE);
                mFabBtn.show();
                // Only the sizes are compared: if the adapter already holds as many items as
                // allSections, the full list is assumed to be showing and no reset is done.
                if (adapter.getData().size() == allSections.size()) {
                    return;
                }
                adapter.setNewData(allSections);
            }

            @Override
            public void onSearchViewShown() {
                // The side bar and add button are hidden while searching, so letter jumps never
                // target indexes from the filtered list.
                Logger.d();
                mFabBtn.hide();
                mSideBar.setVisibility(View.GONE);
            }
        };
    }

    /**
     * Scrolling down (dy > 0, for example 12) hides a visible add button. Scrolling up (dy < 0,
     * for example -5) shows a hidden one, except while the search view is open.
     */
    private void bindScrollListener() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && mFabBtn.getVisibility() == View.VISIBLE) {
                    mFabBtn.hide();
                } else if (dy < 0 && mFabBtn.getVisibility() != View.VISIBLE) {
                    // 搜索框打开时不显示 fab
                    if (!searchView.isSearchOpen()) {
                        mFabBtn.show();
                    }
                }
            }
        });
    }

    @Override
    public void initViews() {
        // appHidePresenter becomes the base mPresenter and is attached before initData starts it.
        mPresenter = appHidePresenter;
        mPresenter.attachView(this);
    }

    @Override
    public void initData() {
        // The presenter is injected here and started immediately after; every other use of
        // appHidePresenter depends on this injection.
        component.inject(this);
        appHidePresenter.start(this);
    }

    private void setupSideBar() {
        // Without a wallpaper, the side bar keeps its own default text colour.
        if (hasWallpaper) {
            mSideBar.setTextColor(lightColor ? mTextColorBlack : Color.WHITE);
        }
        mSideBar.setResArrayId(R.array.letter_list_hide_app);
        // A touched letter scrolls to the first item whose header equals it, placing that header
        // at the top. For example, letter "C" with its header at index 9 calls
        // scrollToPositionWithOffset(9, 0). A letter with no header does nothing, except "♡",
        // which returns to the top.
        mSideBar.setOnTouchingLetterChangedListener(letter -> {
            Logger.d("select letter is " + letter);
            boolean isExist = false;
            int position = 0;
            // The scan runs over the adapter's current data, so while a filtered list is showing,
            // only headers present in it can be found.
            for (int i = 0; i < adapter.getData().size(); i++) {
                HideAppSection entity = adapter.getData().get(i);
                if (letter.equals(entity.header)) {
                    position = i;
                    isExist = true;
                    break;
                }
            }
            if (isExist) {
                layoutManager.scrollToPositionWithOffset(position, 0);
            } else {
                if ("♡".equals(letter)) {
                    layoutManager.scrollToPositionWithOffset(0, 0);
                }
            }
        });
    }

    @Override
    public void setHideApps(List<HideAppSection> sections) {
        // The new list replaces both the full copy and what the adapter shows, so any active
        // search filter is dropped.
        allSections = sections;
        adapter.setNewData(sections);
        // The empty view must match the text colour: the black layout on a light picture, the
        // white layout on a dark one, and the plain layout without a wallpaper.
        if (hasWallpaper) {
            adapter.setEmptyView(lightColor ? R.layout.empty_view_app_hide_black : R.layout.empty_view_app_hide_white, (ViewGroup) mRecyclerView.getParent());
        } else {
            adapter.setEmptyView(R.layout.empty_view_app_hide, (ViewGroup) mRecyclerView.getParent());
        }
        // The add button may have been hidden by scrolling or searching, so a fresh list always
        // brings it back.
        if (mFabBtn != null && mFabBtn.getVisibility() != View.VISIBLE) {
            mFabBtn.show();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu, including search, exists only in premium mode or when the app is device owner;
        // otherwise this fragment adds no items, and setMenuItem is never reached.
        if (safeBoxActivity.isPremium || isDeviceOwnerActive()) {
            Logger.d();
            inflater.inflate(R.menu.menu_hide_app, menu);
            MenuItem item = menu.findItem(R.id.action_search);
            // Binding the menu item lets the search view open from the toolbar search action.
            searchView.setMenuItem(item);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Actions that need root or device owner call ensureRootReady first; on failure they skip
        // their work and fall through to the base handler, after a toast or dialog has already
        // been shown.
        switch (item.getItemId()) {
            case R.id.help:
                openTutorial(getString(R.string.tutorial));
                return true;
            case R.id.app_hide_setting:
                startActivity(new Intent(getActivity(), AppHideSettingActivity.class));
                return true;
            case R.id.hide_all:
                if (!ensureRootReady()) return super.onOptionsItemSelected(item);
                // A bulk run that is still in progress makes a second tap do nothing.
                if (processing) break;
                hideAllApps();
                break;
            case R.id.one_key_unhide_all:
                if (!ensureRootReady()) return super.onOptionsItemSelected(item);
                if (processing) break;
                unhideAllApps();
                break;
            case R.id.unhide_all:
                if (!ensureRootReady()) return super.onOptionsItemSelected(item);
                // The adapter count includes header items, so this branch fires only when there
                // are no items of any kind; otherwise a confirmation dialog precedes
                // presenter.unhideAll.
                if (adapter.getData().size() < 1) {
                    DialogUtils2.show(getString(R.string.no_app));
                    return true;
                }
                showUnhideAllDialog();
                break;
            case R.id.find_lost_app:
                if (!ensureRootReady()) return super.onOptionsItemSelected(item);
                showFindWayDialog();
                return true;
            case R.id.copy_cmd:
                // Copies the adb device-owner command so the user can paste it into a terminal; no
                // root is needed for this.
                AppUtils.copyToClipboard(getAdbSetOwnerCommand());
                DialogUtils2.show(getString(R.string.copy_success));
                break;
            case R.id.text_color:
                // Text colour can only be toggled over a custom picture; without one, a hint is
                // shown instead.
                if (!hasWallpaper) {
                    DialogUtils2.show(getString(R.string.no_set_custom_wallpaper));
                    break;
                }
                // Flips the colour, saves it under the key for the active mode, and repaints the
                // side bar, app labels and empty view. Invalidating the options menu makes
                // onPrepareOptionsMenu retitle this item.
                lightColor = !lightColor;
                SafeSharedPrefs.putBoolean(safeBoxActivity.isPremium ? "color_light_fake" : "color_light", lightColor);
                mSideBar.setTextColor(lightColor ? mTextColorBlack : Color.WHITE);
                mSideBar.invalidate();
                adapter.setLightText(lightColor);
                adapter.setEmptyView(lightColor ? R.layout.empty_view_app_hide_black : R.layout.empty_view_app_hide_white, (ViewGroup) mRecyclerView.getParent());
                adapter.notifyDataSetChanged();
                getActivity().invalidateOptionsMenu();
                break;
            case R.id.custom_wallpaper:
                // In premium mode, choosing a custom wallpaper only shows a login hint. Otherwise
                // the tip and picker open only when checkFeatureLocked returns false.
                if (safeBoxActivity.isPremium) {
                    DialogUtils2.showInfo(getString(R.string.login_first));
                    break;
                }
                if (!safeBoxActivity.checkFeatureLocked(getString(R.string.custom_wallpaper),
                        "free_use_feature_custom_wallpaper")) {
                    showCustomPictureTip();
                }
                break;
            case R.id.default_wallpaper:
                // Unlike onViewCreated, any non-zero wallpaper type counts here. For example, a
                // stored type of 1 is also reset to 0, after which resetTheme restores the default
                // look.
                boolean customPictureHideAppIsCurrentUse = safeBoxActivity.isPremium ? (0 !=
                        SafeSharedPrefs.getInt("app_hide_black_hole_wallpaper_type", 0)) : (0 !=
                        SafeSharedPrefs.getInt("app_hide_wallpaper_type", 0));
                if (!customPictureHideAppIsCurrentUse) break;
                if (safeBoxActivity.isPremium) {
                    SafeSharedPrefs.putInt("app_hide_black_hole_wallpaper_type", 0);
                } else {
                    SafeSharedPrefs.putInt("app_hide_wallpaper_type", 0);
                }
                resetTheme();
                break;
        }
        // Every case that ends with break, and any unknown item, reaches the base handler and
        // returns its result.
        return super.onOptionsItemSelected(item);
    }

    /**
     * No thread mode is given, so EventBus runs this on the posting thread; it reloads the list
     * for the current mode.
     */
    @Subscribe
    public void onEvent(HideCompleteEvent event) {
        appHidePresenter.reloadApps(safeBoxActivity.isPremium);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The item is absent when the menu was not inflated, which is why null is checked. Its
        // title tracks lightColor after each toggle.
        MenuItem textColor = menu.findItem(R.id.text_color);
        if (textColor != null) {
            if (lightColor) {
                textColor.setTitle(R.string.light_color);
            } else {
                textColor.setTitle(R.string.dark_color);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void showCustomPictureTip() {
        // Once the user picks "don't remind", the memory warning is skipped and the picker opens
        // directly; both buttons open the picker.
        boolean notPrompt = SafeSharedPrefs.getBoolean("custom_picture_app_not_need_prompt", false);
        if (notPrompt) {
            openWallpaperPicker();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.warm_tip);
        builder.setMessage(R.string.custom_picture_out_of_memory);
        builder.setPositiveButton(R.string.roger, (dialog, which) -> openWallpaperPicker());
        builder.setNegativeButton(R.string.no_tip, (dialog, which) -> {
            SafeSharedPrefs.putBoolean("custom_picture_app_not_need_prompt", true);
            openWallpaperPicker();
        });
        builder.create().show();
    }

    private void openWallpaperPicker() {
        Intent intent = new Intent(getActivity(), LocalAlbumActivity.class);
        // The extra key tells the album screen which mode's wallpaper is being chosen: black hole
        // for premium, the normal one otherwise.
        intent.putExtra(safeBoxActivity.isPremium ? "extra_choose_app_hide_black_hole_wallpaper"
                : "extra_choose_app_hide_wallpaper", true);
        startActivity(intent);
    }

    /**
     * Restores the default container colour, turns off highlighting, makes the side bar gray and
     * switches to the plain empty view. lightColor itself is left unchanged.
     */
    private void resetTheme() {
        mBackground.setBackgroundColor(getActivity().getResources().getColor(R.color.container_background));
        hasWallpaper = false;
        mSideBar.setTextColor(Color.GRAY);
        mSideBar.invalidate();
        adapter.setHighlightEnabled(false);
        adapter.setEmptyView(R.layout.empty_view_app_hide, (ViewGroup) mRecyclerView.getParent());
        adapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onEvent(AccentColorChangedEvent event) {
        if (mFabBtn != null) {
            mFabBtn.setBackgroundTintList(ColorStateList.valueOf(event.getColor()));
        }
        adapter.refreshAccent();
        appHidePresenter.reloadApps(safeBoxActivity.isPremium);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HideAppsChangedEvent event) {
        appHidePresenter.reloadApps(safeBoxActivity.isPremium);
    }

    /**
     * 设置文字颜色
     *
     * @param event 主线程刷新主题
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BlackHoleWallpaperResetEvent event) {
        // Only premium mode reacts. The current background is captured, a palette of at most 24
        // colours is built asynchronously, and the dominant swatch decides lightColor. A missing
        // palette or swatch counts as dark, giving white text.
        if (safeBoxActivity.isPremium) {
            Bitmap screenBitmap = CommandResultUtils.captureFakeBackground(mBackground);
            hasWallpaper = true;
            Palette.Builder builder = new Palette.Builder(screenBitmap);
            builder.maximumColorCount(24);
            builder.generate(palette -> {
                if (palette != null) {
                    Palette.Swatch swatch = palette.getDominantSwatch();
                    lightColor = swatch != null && CommandResultUtils.isLightColor(swatch.getRgb());
                } else {
                    lightColor = false;
                }
                // Saved under color_light_fake so onViewCreated restores the same choice next
                // time; the repaint mirrors the text_color menu toggle.
                SafeSharedPrefs.putBoolean("color_light_fake", lightColor);
                mSideBar.setTextColor(lightColor ? mTextColorBlack : Color.WHITE);
                mSideBar.invalidate();
                adapter.setHighlightEnabled(true);
                adapter.setLightText(lightColor);
                adapter.setEmptyView(lightColor ? R.layout.empty_view_app_hide_black : R.layout.empty_view_app_hide_white, (ViewGroup) mRecyclerView.getParent());
                adapter.notifyDataSetChanged();
                getActivity().invalidateOptionsMenu();
            });
        }
    }

    /**
     * 设置文字颜色
     *
     * @param event 主线程刷新主题
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WallpaperResetEvent event) {
        // Only normal mode reacts; it is the same palette-based colour detection as the black-hole
        // handler, but it captures the normal background and saves to color_light.
        if (!safeBoxActivity.isPremium) {
            Bitmap screenBitmap = CommandResultUtils.captureBackground(mBackground);
            hasWallpaper = true;
            Palette.Builder builder = new Palette.Builder(screenBitmap);
            builder.maximumColorCount(24);
            builder.generate(palette -> {
                if (palette != null) {
                    Palette.Swatch swatch = palette.getDominantSwatch();
                    lightColor = swatch != null && CommandResultUtils.isLightColor(swatch.getRgb());
                } else {
                    lightColor = false;
                }
                SafeSharedPrefs.putBoolean("color_light", lightColor);
                mSideBar.setTextColor(lightColor ? mTextColorBlack : Color.WHITE);
                mSideBar.invalidate();
                adapter.setHighlightEnabled(true);
                adapter.setLightText(lightColor);
                adapter.setEmptyView(lightColor ? R.layout.empty_view_app_hide_black : R.layout.empty_view_app_hide_white, (ViewGroup) mRecyclerView.getParent());
                adapter.notifyDataSetChanged();
                getActivity().invalidateOptionsMenu();
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SettingsResetEvent event) {
        // A settings reset drops any custom picture look and returns to the default theme.
        resetTheme();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppHideStateEvent event) {
        // Updates the row recorded by the last tap or long press, so it depends on
        // selectedPosition still pointing at that app. Header items have a null t and only get the
        // drawable refresh.
        HideAppSection sectionEntity = adapter.getItem(selectedPosition);
        if (sectionEntity.t != null) {
            sectionEntity.t.setIsHided(event.getEvent().isHided());
        }
        // The view can be looked up only while the row is laid out; updateNameDrawable receives
        // whatever getViewByPosition returns.
        TextView nameTv = (TextView) adapter.getViewByPosition(mRecyclerView, selectedPosition, R.id.name_tv);
        adapter.updateNameDrawable(sectionEntity.t, nameTv);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NightModeEvent event) {
        // Re-reads theme colours in the adapter and rebinds every row.
        adapter.refreshTheme();
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.fab_btn)
    public void onViewClicked() {
        // Adding apps needs root or device owner. The premium flag is passed so the add screen
        // stores apps for the matching mode.
        if (!ensureRootReady()) return;
        Intent intent = new Intent(getActivity(), AddHideAppActivity.class);
        intent.putExtra("extra_mock_space_premium", safeBoxActivity.isPremium);
        startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The fingerprint listener runs only in premium mode with fingerprint fake-unlock enabled;
        // pausing stops it, and onResume starts it again.
        if (safeBoxActivity.isPremium && isFingerprintUnlockFake()) {
            if (fingerprintHelper != null) {
                fingerprintHelper.stop();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (safeBoxActivity.isPremium && isFingerprintUnlockFake()) {
            checkFingerprint();
        }
        // Runs on every resume, whatever the mode, so the search listeners are reattached each
        // time the fragment returns.
        initPresenter2();
    }

    private void checkFingerprint() {
        // The helper is created and started once and then reused across resumes; errors from it
        // are only logged.
        if (fingerprintHelper == null) {
            fingerprintHelper = new FingerprintHelper(getActivity());
            fingerprintHelper.setLogEnabled(true);
            fingerprintHelper.setErrorListener(e -> Logger.e(e.toString()));
            fingerprintHelper.start();
        }
        // Without hardware, or without an enrolled and enabled fingerprint, verification never
        // starts and fingerprintVerifying stays false.
        if (!fingerprintHelper.isHardwareDetected()) {
            Logger.w("Fingerprint hardware is not enable");
            return;
        }
        if (!(fingerprintHelper.hasEnrolled() && fingerprintHelper.isEnabled())) {
            Logger.w("Fingerprint not recorded");
            return;
        }
        // A verification already in progress, for example after a pause and resume, is resumed
        // with a plain authenticate call rather than a second retry loop.
        if (fingerprintVerifying) {
            fingerprintHelper.authenticate();
            return;
        }
        fingerprintVerifying = true;
        if (!fingerprintHelper.isEnabled()) {
            Logger.w("isFingerprintEnable: false");
            return;
        }
        fingerprintHelper.authenticate();
        startFingerprintVerify();
    }

    private void startFingerprintVerify() {
        // Allows up to 6 attempts. Success on the first match exits through onSuccess, and a match
        // after earlier misses exits through onFinished(true).
        fingerprintHelper.authenticate(6, new RetryingTask.Callback2() {
            @Override
            public void onSuccess() {
                Logger.i("验证指纹成功");
                exitAfterUnlock();
            }

            @Override
            public void onRetryDelay(int retryTimes) {
                Logger.e("指纹不匹配，剩余尝试次数: " + retryTimes);
                // Each mismatch sends the user to the home screen unless
                // fingerprint_incorrect_go_home has been set to false; the default is true.
                boolean fingerprintAction = SafeSharedPrefs.getBoolean("fingerprint_incorrect_go_home", true);
                if (fingerprintAction) {
                    AppUtils.goHome(getActivity());
                }
            }

            @Override
            public void onFinished(boolean success) {
                Logger.w("验证指纹错误次数达到上限或者API报错停止了验证 , success: " + success);
                // Clearing the flag lets the next resume start a fresh retry loop after the
                // attempts run out or the API stops.
                fingerprintVerifying = false;
                // A finger that matches after earlier misses ends here.
                if (success) {
                    exitAfterUnlock();
                }
            }

            @Override
            public void onCancel() {
                Logger.w("Device Locked!");
                fingerprintVerifying = false;
            }
        });
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onProgressChanged(int progress) {
    }

    @Override
    public void showMessage(String message, int type) {
    }

    private boolean isFingerprintUnlockFake() {
        // Defaults to false, so fingerprint handling stays off until the user enables it.
        return SafeSharedPrefs.getBoolean("allow_fingerprint_unlock_fake", false);
    }

    private void showUnhideAllDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.unhide_all);
        builder.setMessage(R.string.unhide_all_msg);
        // The presenter performs the unhide and answers through onUnhideResult with the number of
        // apps changed.
        builder.setPositiveButton(R.string.sure, (dialog, which) -> appHidePresenter.unhideAll(safeBoxActivity.isPremium));
        builder.setNegativeButton(R.string.cancel, null);
        builder.create().show();
    }

    /**
     * 没有 root 权限并且不是设备管理员
     */
    private boolean isRootPermissionMissing() {
        // The root flag is cached, but device-owner status is queried again on every call, so
        // becoming device owner takes effect without a restart.
        return !hasRoot && !DeviceOwnerUtils.isDeviceOwner(getActivity());
    }

    private void showRootPermissionDialog(int msgResId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.no_root_permission);
        builder.setMessage(msgResId);
        builder.setPositiveButton(R.string.view_tutorial, (dialog, which) -> openTutorial(getString(R.string.tutorial)));
        builder.setNegativeButton(R.string.cancel, null);
        // "Check again" re-runs the presenter's root check; its result arrives through
        // onRootChecked and is used the next time ensureRootReady is called.
        builder.setNeutralButton(R.string.check_again, (dialog, which) -> appHidePresenter.checkRoot());
        builder.create().show();
    }

    private void showFindWayDialog() {
        String[] items = new String[]{getString(R.string.app_list), getString(R.string.input_package_name)};
        new MaterialDialog.Builder(getActivity())
                .title(R.string.find_way)
                .items(items)
                .itemsCallbackSingleChoice(0, (dialog, view, which, text) -> {
                    Logger.d("which: " + which + " ,text: " + text);
                    if (which == 0) {
                        Intent intent = new Intent(getActivity(), LostAppsActivity.class);
                        startActivity(intent);
                    } else {
                        showFindLostAppDialog();
                    }
                    return true;
                }
                )
                .positiveText(getString(R.string.sure))
                .positiveColor(SafeSharedPrefs.getInt("accent_color", getResources().getColor(R.color.colorAccent)))
                .show();
    }

    private boolean isDeviceOwnerActive() {
        return DeviceOwnerUtils.isDeviceOwner(getActivity());
    }

    protected void showFindLostAppDialog() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_find_lost_app, null);
        TextInputEditText appPackageNameEt = view.findViewById(R.id.app_package_name_et);
        // The previous search is filled in and selected, so typing replaces it while pressing
        // confirm reuses it.
        if (!TextUtils.isEmpty(searchKeyword)) {
            appPackageNameEt.setText(searchKeyword);
            appPackageNameEt.selectAll();
        }
        AlertDialog dialog = buildFindLostAppDialog(view);
        bindFindLostAppConfirm(appPackageNameEt, dialog);
        KeyboardUtils.showKeyboard(appPackageNameEt);
    }

    private AlertDialog buildFindLostAppDialog(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.find_lost_app);
        builder.setView(view);
        builder.setPositiveButton(R.string.sure, null); // 防止自动消失，重写
        builder.setNegativeButton(R.string.cancel, null);
        AlertDialog dialog = builder.create();
        // The dialog is shown before being returned because AlertDialog creates its buttons only
        // when shown; bindFindLostAppConfirm needs getButton to return the positive button.
        dialog.show();
        return dialog;
    }

    private void bindFindLostAppConfirm(TextInputEditText appPackageNameEt, AlertDialog dialog) {
        // Replacing the positive button's click listener keeps the dialog open on empty input.
        // Input is lowercased before use: for example, "Com.Example.Notes" is sent as
        // "com.example.notes".
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            searchKeyword = appPackageNameEt.getText().toString().toLowerCase();
            if (searchKeyword.isEmpty()) {
                // Empty input shows an error and shakes the field for 700 ms, leaving the dialog
                // open for another try.
                appPackageNameEt.setError(getString(R.string.input_app_package_name));
                YoYo.with(Techniques.Shake)
                        .duration(700)
                        .playOn(appPackageNameEt);
                return;
            }
            appHidePresenter.findLostApp(searchKeyword);
            dialog.dismiss();
        });
    }

    @Override
    public void showProcessing() {
        showLoading(getString(R.string.processing));
    }

    @Override
    public void hideProgress() {
        // Hides only the progress group; the loading indicators from showHint and showProcessing
        // are closed by the result callbacks through hideLoading.
        mProgressGroup.setVisibility(View.GONE);
    }

    @Override
    public void showHint(int operation) {
        // Returns -1 when no hint applies, in which case no loader appears. For example, tapping a
        // visible app (operation 0) shows nothing, while tapping a hidden one shows
        // unhiding_and_starting.
        int hintStringRes = getHintStringRes(operation);
        if (hintStringRes == -1) return;
        showLoading(getString(hintStringRes));
    }

    @Override
    public void onHideResult(boolean isSuccess, int operation, String packageName) {
        hideLoading();
        if (isSuccess) {
            // Operation 2 removes the selected row. A reload follows when this leaves an orphan
            // header: either the row was last and a header precedes it, or the row sat between two
            // headers. For example, with headers at 4 and 6 and the app at 5, after removal items
            // 4 and 5 are both headers, so the list reloads.
            if (2 == operation) {
                try {
                    adapter.remove(selectedPosition);
                    if (adapter.getData().size() == selectedPosition
                            && adapter.getItem(selectedPosition - 1).t == null) {
                        appHidePresenter.reloadApps(safeBoxActivity.isPremium);
                    } else if (adapter.getItem(selectedPosition - 1).t == null &&
                            adapter.getItem(selectedPosition).t == null) {
                        appHidePresenter.reloadApps(safeBoxActivity.isPremium);
                    }
                } catch (Exception e) {
                    Logger.trace();
                    appHidePresenter.reloadApps(safeBoxActivity.isPremium);
                }
                if (mFabBtn != null && mFabBtn.getVisibility() != View.VISIBLE) {
                    mFabBtn.show();
                }
                return;
            }
            // After a hidden app is unhidden by a tap or operation 1, the screen-off rehide tip is
            // shown while the counter is 0 to 5, at most six times. If the auto-hide condition is
            // not 1, the counter jumps to 6 and the tip is never shown.
            if ((0 == operation ||
                    1 == operation) && selectedHided) {
                int rehideAppMechanismScreenOffPromptTimes = SafeSharedPrefs.getInt("rehide_app_mechanism_screen_off_prompt_times", 0);
                if (rehideAppMechanismScreenOffPromptTimes <= 5) {
                    if (1 == SafeSharedPrefs.getInt("auto_hide_condition", 1)) {
                        DialogUtils2.show(getString(R.string.screen_off_rehide_app));
                        SafeSharedPrefs.putInt("rehide_app_mechanism_screen_off_prompt_times",
                                rehideAppMechanismScreenOffPromptTimes + 1);
                    } else {
                        SafeSharedPrefs.putInt("rehide_app_mechanism_screen_off_prompt_times", 6);
                    }
                }
            }
            // Only operation 0 goes on to launch the app; operation 1 stops after the tip.
            if (0 != operation) return;
            try {
                // Apps without a launcher entry return null here, which shows the "open failed"
                // dialog instead of starting anything.
                Intent toStart = getActivity().getPackageManager().getLaunchIntentForPackage(packageName);
                if (toStart != null) {
                    startActivity(toStart);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(R.string.tip);
                    builder.setMessage(R.string.open_app_failed_msg);
                    builder.setPositiveButton(R.string.sure, null);
                    builder.show();
                    return;
                }
            } catch (Exception e) {
                Logger.e(e.toString());
                DialogUtils2.showErrorInView(getActivity(), mRecyclerView, getString(R.string.start_app_failed, e.toString()));
            }
            return;
        }
        // Every failed operation is treated as a permission problem and offers the tutorial or a
        // fresh root check.
        showRootPermissionDialog(R.string.unhide_app_failed);
    }

    @Override
    public void onUnhideResult(int count) {
        hideLoading();
        // A count of zero only closes the loader; a positive count reloads the list and reports
        // how many apps were unhidden.
        if (count > 0) {
            appHidePresenter.reloadApps(safeBoxActivity.isPremium);
            DialogUtils2.show(getString(R.string.unhide_apps_success, count));
        }
    }

    @Override
    public void onFindLostAppResult(boolean isSuccess) {
        hideLoading();
        if (isSuccess) {
            // The success tip cannot be dismissed by tapping outside it, while the failure tip
            // can.
            showTipDialog(getString(R.string.find_lost_app_success), false);
        } else {
            showTipDialog(getString(R.string.find_lost_app_failed), true);
        }
    }

    @Override
    public void showErrorMessage(String message) {
        hideLoading();
        DialogUtils2.show(message);
    }

    @Override
    public void onRootChecked(boolean hasRoot) {
        // Marks the check as finished so ensureRootReady stops showing the "confirming" toast and
        // instead tests hasRoot.
        this.rootChecked = true;
        this.hasRoot = hasRoot;
    }

    protected void exitAfterUnlock() {
        // Clears the unlock flag first. If exit_app was set, the flag is consumed and the splash
        // screen is opened with the fake-unlock extra; otherwise UnlockFinishEvent is posted and
        // the app is locked if needed. The host activity finishes in both cases.
        SafeSharedPrefs.putBoolean("unlock", false);
        boolean exitApp = SafeSharedPrefs.getBoolean("exit_app", false);
        if (exitApp) {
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

    private String getAdbSetOwnerCommand() {
        // Builds the Windows-style adb command from this package name and the DPMReceiver class,
        // for example ".\adb shell dpm set-device-owner
        // <package>/com.zalvatra.anzenbokusu.receiver.DPMReceiver".
        return ".\\adb shell dpm set-device-owner " + getActivity().getPackageName() + "/com.zalvatra.anzenbokusu.receiver.DPMReceiver";
    }

    private void openTutorial(String url) {
        // Passes the given url and two fixed document addresses to AppUtils.openDocPage, which
        // chooses what to open.
        AppUtils.openDocPage(getActivity(), url,
                "https://docs.example/device-owner-setup-zh.md",
                "https://docs.example/device-owner-setup-en.md");
    }

    /**
     * Returns true only when the root check has finished and either root or device owner is
     * available. Otherwise it shows a toast (still checking) or the permission dialog (neither
     * available) and returns false.
     */
    private boolean ensureRootReady() {
        if (!rootChecked) {
            DialogUtils2.showToastInView(getActivity(), mRecyclerView, getString(R.string.confirming_root));
            return false;
        }
        if (isRootPermissionMissing()) {
            showRootPermissionDialog(R.string.no_root_permission_msg);
            return false;
        }
        return true;
    }

    private void unhideAllApps() {
        // Loads every stored record for the current mode and unhides them one by one, then emits
        // how many succeeded. It is composed with RxSchedulers.ioToMain, and the result is handled
        // in the Observer below.
        Observable.<Integer>create(emitter -> {
            processing = true;
            List<HideApp> appInfoList = HideAppRepository.getInstance().queryHideApps(safeBoxActivity.isPremium);
            // An empty store emits 0, which shows "no hidden app found" without touching any
            // package.
            if (appInfoList.size() == 0) {
                emitter.onNext(0);
                emitter.onComplete();
                return;
            }
            boolean correctMode = DeviceOwnerUtils.isDeviceOwner(getActivity());
            int successCount = 0;
            for (HideApp appInfo : appInfoList) {
                // Because && binds tighter than ||, this reads (device owner and package not
                // hidden) or (no device owner and record not marked hidden). In device-owner mode
                // the system's hidden state decides, otherwise the stored flag does.
                if (correctMode && !DeviceOwnerUtils.isPackageHidden(appInfo.getPackageName()) ||
                        !correctMode && !appInfo.isHided()) {
                    continue;
                }
                Logger.d("start unhide app : " + appInfo.toString());
                // The shell prefix depends on the mode stored with each record, so apps hidden in
                // different ways get their matching unhide command.
                String shellPrefix = ShellCommands.getUnhidePrefix(appInfo.getMode());
                boolean isSuccess;
                if (correctMode) {
                    isSuccess = DeviceOwnerUtils.setPackageHidden(appInfo.getPackageName(), false);
                } else {
                    ShellUtils.CommandResult commandResult = ShellUtils.runCommand(shellPrefix +
                            appInfo.getPackageName(), true);
                    Logger.i("commandResult: " + commandResult.result + " ,successMsg: " +
                            commandResult.successMsg + " ,errorMsg: " + commandResult.errorMsg);
                    isSuccess = CommandResultUtils.isSuccess(commandResult);
                }
                Logger.d("unhide app isSuccess: " + isSuccess);
                // A package counts as unhidden if the command reported success or the state check
                // already matches. Only counted packages are marked visible and saved with the
                // mode that was used.
                if (DeviceOwnerUtils.isUnhideStateMatch(correctMode, appInfo
                        .getPackageName()) || isSuccess) {
                    successCount++;
                    appInfo.setIsHided(false);
                    appInfo.setIsDeviceOwnerMode(correctMode);
                    HideAppRepository.getInstance().update(appInfo);
                }
            }
            emitter.onNext(successCount);
            emitter.onComplete();
        }).compose(RxSchedulers.ioToMain())
                .subscribe(new Observer<Integer>() {

                    @Override
                    public void onNext(Integer number) {
                        // A positive count reports the number and posts HideAppsChangedEvent,
                        // whose handler reloads the list.
                        if (number > 0) {
                            DialogUtils2.show(getString(R.string.one_key_unhide_apps_success, number));
                            EventBus.getDefault().post(new HideAppsChangedEvent());
                        } else {
                            DialogUtils2.show(getString(R.string.no_found_hide_app));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // processing is cleared on both error and completion, so the menu items
                        // work again either way.
                        processing = false;
                        Logger.e(e.toString());
                        DialogUtils2.show(getString(R.string.error_msg, e.toString()));
                    }

                    @Override
                    public void onComplete() {
                        processing = false;
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered with the base fragment so the base can dispose of the
                        // subscription.
                        addDisposable(d);
                    }
                });
    }

    private void hideAllApps() {
        // Mirror of unhideAllApps: skips packages already hidden (by the system state in
        // device-owner mode, by the stored flag otherwise), hides the rest, and emits the success
        // count.
        Observable.<Integer>create(emitter -> {
            processing = true;
            List<HideApp> appInfoList = HideAppRepository.getInstance().queryHideApps(safeBoxActivity.isPremium);
            if (appInfoList.size() == 0) {
                emitter.onNext(0);
                emitter.onComplete();
                return;
            }
            int successCount = 0;
            boolean isDeviceOwnerHide = DeviceOwnerUtils.isDeviceOwner(getActivity());
            for (HideApp appInfo : appInfoList) {
                if (isDeviceOwnerHide && DeviceOwnerUtils.isPackageHidden(appInfo.getPackageName()) ||
                        !isDeviceOwnerHide && appInfo.isHided()) {
                    continue;
                }
                Logger.d("start hide app : " + appInfo.toString());
                // Hiding uses one fixed prefix for all records, unlike unhiding, which picks one
                // per stored mode.
                String shellPrefix = ShellCommands.getHidePrefix();
                boolean isSuccess;
                if (isDeviceOwnerHide) {
                    isSuccess = DeviceOwnerUtils.setPackageHidden(appInfo.getPackageName(), true);
                } else {
                    ShellUtils.CommandResult commandResult = ShellUtils.runCommand(shellPrefix +
                            appInfo.getPackageName(), true);
                    Logger.i("commandResult: " + commandResult.result + " ,successMsg: " +
                            commandResult.successMsg + " ,errorMsg: " + commandResult.errorMsg);
                    isSuccess = CommandResultUtils.isSuccess(commandResult);
                }
                Logger.d("hide app isSuccess: " + isSuccess);
                // As in the unhide loop, a matching system state counts as success even if the
                // command reported failure. The mode used is stored so a later unhide picks the
                // right command.
                if (DeviceOwnerUtils.isHideStateMatch(isDeviceOwnerHide, appInfo
                        .getPackageName()) || isSuccess) {
                    successCount++;
                    appInfo.setIsHided(true); // hide app
                    appInfo.setIsDeviceOwnerMode(isDeviceOwnerHide);
                    HideAppRepository.getInstance().update(appInfo);
                }
            }
            emitter.onNext(successCount);
            emitter.onComplete();
        }).compose(RxSchedulers.ioToMain())
                .subscribe(new Observer<Integer>() {

                    @Override
                    public void onNext(Integer number) {
                        if (number > 0) {
                            DialogUtils2.show(getString(R.string.hide_apps_success, number));
                            EventBus.getDefault().post(new HideAppsChangedEvent());
                        } else {
                            DialogUtils2.show(getString(R.string.no_found_hide_app));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        processing = false;
                        Logger.e(e.toString());
                        DialogUtils2.show(getString(R.string.error_msg, e.toString()));
                    }

                    @Override
                    public void onComplete() {
                        processing = false;
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }
                });
    }

    private int getHintStringRes(int operation) {
        // Operation codes come from the item menu index: 0 is the tap action, and 1 and 2 are the
        // first menu entries after it. A hidden app gets an unhide-style hint; a visible app gets
        // one only for operation 1.
        if (0 == operation) {
            return selectedHided ? R.string.unhiding_and_starting : -1;
        }
        if (1 == operation) {
            return selectedHided ? R.string.unhiding : R.string.hiding_app;
        }
        if (2 == operation) {
            return selectedHided ? R.string.unhiding_and_removing : -1;
        }
        return -1;
    }

    protected void showOperationMenu(HideApp appInfo) {
        new MaterialDialog.Builder(getActivity())
                .title(appInfo.getAppName())
                .items(getOperationItems2(appInfo))
                .itemsCallbackSingleChoice(0, (dialog, view, which, text) -> {
                    Logger
                            .d("which: " + which + " ,text: " + text);
                    // Index 3 makes a shortcut, 4 toggles the favourite mark, and 5 opens system
                    // app details. Every other index, including 0 to 2, goes to the presenter as
                    // the operation code.
                    if (3 == which) {
                        showShortcutTip(appInfo);
                    } else if (4 == which) {
                        // Favourites use the rank letter "♡", which the side bar sorts to the top.
                        // Removing the mark recomputes the letter from the app name, and the
                        // reload then moves the app to its new section.
                        if ("♡".equals(appInfo.getRankLetter())) {
                            appInfo.setRankLetter(RankLetterUtils.getRankLetter(appInfo.getAppName()));
                        } else {
                            appInfo.setRankLetter("♡");
                        }
                        HideAppRepository.getInstance().update(appInfo);
                        appHidePresenter.reloadApps(safeBoxActivity.isPremium);
                    } else if (5 == which) {
                        // Without device owner, a hidden app is first required to be unhidden
                        // before its details page can be opened; in device-owner mode this check
                        // is skipped.
                        if (!DeviceOwnerUtils.isDeviceOwner(getActivity()) && appInfo.isHided()) {
                            DialogUtils2.show(getString(R.string.unhide_first));
                            return true;
                        }
                        try {
                            Intent packageURI = new Intent();
                            packageURI.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            packageURI.setData(Uri.fromParts("package", appInfo.getPackageName(), null));
                            startActivity(packageURI);
                        } catch (Exception e) {
                            Logger.trace();
                            DialogUtils2.showToastInView(getActivity(), mRecyclerView, getString(R.string.open_failed, e.toString()));
                        }
                    } else {
                        appHidePresenter.performOperation(appInfo, which);
                    }
                    return true;
                }
                )
                .positiveText(getString(R.string.sure))
                .negativeText(getString(R.string.cancel))
                .positiveColor(SafeSharedPrefs.getInt("accent_color", getResources().getColor(R.color
                        .colorAccent)))
                .negativeColor(SafeSharedPrefs.getInt("accent_color", getResources().getColor(R.color
                        .colorAccent)))
                .show();
    }

    private String[] getOperationItems2(HideApp appInfo) {
        // The menu labels depend on two things: whether the app is hidden, and whether it is a
        // favourite. That gives four arrays in all, and their positions must match the indexes
        // handled in showOperationMenu.
        if (!appInfo.isHided()) {
            return "♡".equals(appInfo.getRankLetter()) ? getResources().getStringArray(R.array
                    .operate_hide_app_unlove) : getResources().getStringArray(R.array.operate_hide_app);
        } else {
            return "♡".equals(appInfo.getRankLetter()) ? getResources().getStringArray(R.array
                    .operate_unhide_app_unlove) : getResources().getStringArray(R.array.operate_unhide_app);
        }
    }

    private void showShortcutTip(HideApp appInfo) {
        // Once "don't remind" is chosen, the permission tip is skipped. Both buttons go on to add
        // the shortcut, and the dialog cannot be cancelled, so the user must pick one.
        boolean notPrompt = SafeSharedPrefs.getBoolean("shortcut_permission_not_need_prompt", false);
        if (notPrompt) {
            addShortcut(appInfo);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.tip);
        builder.setMessage(getString(R.string.need_shortcut_permission, appInfo.getAppName()));
        builder.setPositiveButton(R.string.roger, (dialog, which) -> addShortcut(appInfo));
        builder.setNegativeButton(R.string.no_tip, (dialog, which) -> {
            SafeSharedPrefs.putBoolean("shortcut_permission_not_need_prompt", true);
            addShortcut(appInfo);
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    private void addShortcut(HideApp appInfo) {
        // Android 8.0 (API 26) and later pin the shortcut through ShortcutManager; earlier
        // versions send the launcher install broadcast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            requestPinShortcut(appInfo);
        } else {
            sendInstallShortcutBroadcast(appInfo);
        }
    }

    /**
     * Target of the pin callback PendingIntent; it only logs when the launcher reports the pinned
     * shortcut.
     */
    public class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Logger
                    .i("onReceive: ");
        }
    }

    private void requestPinShortcut(HideApp appInfo) {
        try {
            ShortcutManager shortcutManager = (ShortcutManager) getActivity().getSystemService(Context.SHORTCUT_SERVICE);
            // Launchers that do not support pinning make this return silently, with no message to
            // the user.
            if (shortcutManager == null || !shortcutManager.isRequestPinShortcutSupported()) {
                return;
            }
            // The shortcut opens ShortCutActivity with the package name, never the hidden app
            // directly.
            Intent shortcutIntent = new Intent(getActivity(), ShortCutActivity.class);
            shortcutIntent.putExtra("extra_package_name", appInfo.getPackageName());
            shortcutIntent.setAction(Intent.ACTION_VIEW);
            Bitmap icon = BitmapFactory.decodeByteArray(appInfo.getIcon(), 0, appInfo.getIcon()
                    .length);
            // The record id is used as the shortcut id, so pinning the same app again reuses one
            // id. The icon comes from the stored icon bytes.
            ShortcutInfo pinShortcutInfo =
                    new ShortcutInfo.Builder(getActivity(), String.valueOf(appInfo.getId()))
                            .setIcon(Icon.createWithBitmap(icon))
                            .setShortLabel(appInfo.getAppName())
                            .setIntent(shortcutIntent)
                            .build();
            PendingIntent shortcutCallbackIntent =
                    PendingIntent.getBroadcast(getActivity(), 0,
                            new Intent(getActivity(), MyReceiver.class),
                            PendingIntent.FLAG_UPDATE_CURRENT);
            shortcutManager.requestPinShortcut(pinShortcutInfo, shortcutCallbackIntent.getIntentSender());
        } catch (Exception e) {
            // Any failure is logged and reported, with an added hint to reinstall and retry.
            Logger.e(e.toString());
            DialogUtils2.show(getString(R.string.error_msg, e.toString() + getString(R.string.uninstall_reinstall_retry)));
        }
    }

    private void sendInstallShortcutBroadcast(HideApp appInfo) {
        Intent addShortcutIntent = new
                Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        // 不允许重复创建
        addShortcutIntent.putExtra("duplicate", false);
        addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, appInfo.getAppName());
        Bitmap icon = BitmapFactory.decodeByteArray(appInfo.getIcon(), 0, appInfo.getIcon()
                .length);
        // When shortcut marking is on (the default), a marked icon from BitmapUtils.makeIcon is
        // used, falling back to the plain icon if that returns null or putting it fails.
        boolean isShortcutMark = SafeSharedPrefs.getBoolean("shortcut_mark", true);
        if (isShortcutMark) {
            Bitmap newBitmap = BitmapUtils.makeIcon(icon, "", false);
            if (newBitmap == null) newBitmap = icon;
            try {
                addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, newBitmap);
            } catch (Exception e) {
                addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
            }
        } else {
            addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
        }
        addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, addShortcutIntent);
        Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
        shortcutIntent.setClass(getActivity(), ShortCutActivity.class);
        shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        shortcutIntent.putExtra("extra_package_name", appInfo.getPackageName());
        // This replaces the value put just above, so the launcher receives the ShortCutActivity
        // intent carrying the package name.
        addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT,
                shortcutIntent);
        getActivity().sendBroadcast(addShortcutIntent);
    }

    private void showTipDialog(String tipMsg, boolean cancelable) {
        // A single-button tip whose cancelable flag decides whether touching outside or pressing
        // back closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.tip);
        builder.setMessage(tipMsg);
        builder.setPositiveButton(R.string.sure, null);
        builder.setCancelable(cancelable);
        builder.create().show();
    }

    private void setItemClickListeners() {
        // A tap on an app row records the row and its hidden state, then asks the presenter for
        // operation 0. Header rows and lookup failures are ignored before the root check.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            HideApp appInfo;
            try {
                appInfo = ((HideAppSection) adapter.getItem(position)).t;
            } catch (Exception e) {
                Logger.e(e.toString());
                return;
            }
            if (appInfo == null) return;
            Logger.d("position: " + position + " ," + "item：" + appInfo.toString());
            if (!ensureRootReady()) return;
            selectedPosition = position;
            selectedHided = appInfo.isHided();
            appHidePresenter.performOperation(appInfo, 0);
        });
        // A long press opens the operation menu for app rows. It returns false for headers and
        // failed lookups so the event is not consumed, and true after the root check even if that
        // check fails.
        adapter.setOnItemLongClickListener((adapter, view, position) -> {
            HideApp appInfo;
            try {
                appInfo = ((HideAppSection) adapter.getItem(position)).t;
            } catch (Exception e) {
                Logger.e(e.toString());
                return false;
            }
            if (appInfo == null) return false;
            Logger.d("position: " + position + " ," + "item：" + appInfo.toString());

            if (!ensureRootReady()) return true;
            selectedPosition = position;
            selectedHided = appInfo.isHided();
            showOperationMenu(appInfo);
            return true;
        });
    }
}
