/*
 * An Android activity where the user picks apps from two tabbed lists and hands the picked ones to
 * a presenter that hides them. Checked apps collect in mApps, and the action bar title shows their
 * count. The floating button runs the selection, root and device-owner guards before calling
 * hideApps. The presenter's onHideProgress and onHideComplete callbacks then drive a progress
 * dialog that is built on first use. Its OK button leads to an interstitial ad or to finish. Four
 * lifecycle hooks also run the same check of signing certificate, version and application class,
 * which opens a view intent and ends the process on any mismatch.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.zalvatra.anzenbokusu.App;
import com.zalvatra.anzenbokusu.base.BaseActivity;
import com.zalvatra.anzenbokusu.mvp.entity.AppInfo;
import com.zalvatra.anzenbokusu.mvp.entity.HideAppSection;
import com.zalvatra.anzenbokusu.mvp.ui.fragment.IntegrityCheckAddHideFragment;
import com.zalvatra.anzenbokusu.mvp.ui.fragment.AddHideAppSubFragment;
import com.zalvatra.anzenbokusu.service.AppHideService;
import com.zalvatra.anzenbokusu.utils.ShellCommands;
import com.zalvatra.anzenbokusu.utils.DeviceOwnerUtils;
import com.zalvatra.anzenbokusu.utils.CommandResultUtils;
import unnamed.DialogUtils2;
import unnamed.SafeSharedPrefs;
import com.zalvatra.anzenbokusucal.R;

import org.greenrobot.eventbus.EventBus;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppHideView;
import unnamed.AppHidePresenter;
import unnamed.Logger;
import unnamed.HideCompleteEvent;
import unnamed.HidePagerAdapter;

public class AddHideAppActivity extends BaseActivity implements AppHideView {

    /**
     * ButterKnife binds this from the layout; initAndVerify tints it with the stored accent
     * colour, and its click handler is onClick.
     */
    @BindView(R.id.fab_btn)
    FloatingActionButton mFabBtn;

    @BindView(R.id.tab)
    TabLayout mTab;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * Pager pages in tab order: index 0 is the user-app list and index 1 the system-app list. This
     * order must match mTabTitles, because the adapter pairs the two lists by index.
     */
    private List<Fragment> mList = new ArrayList<>();
    private List<String> mTabTitles = new ArrayList<>();
    /**
     * Apps currently checked, kept in step by onAppChecked. add does not look for an existing
     * entry, so the title counts every add. remove deletes by AppInfo equality.
     */
    private List<AppInfo> mApps = new ArrayList<>();
    /**
     * Set only by onHideComplete with a nonzero count; showHideDialogOrFinish reads it to decide
     * whether an interstitial may show.
     */
    private boolean mHideSuccess;
    /**
     * Becomes true once root state is known, from onResume or onRootChecked, and nothing here sets
     * it back to false. onClick refuses to hide until it is true.
     */
    private boolean mInit;
    /**
     * Holds ShellCommands.hasRootPermission() from onResume, or the result the presenter reports
     * in onRootChecked. When true, isRootDenied is false whatever the device-owner state.
     */
    private boolean mIsRootless;
    /**
     * This field and the next three stay null until showHidingProgressDialog inflates the dialog
     * layout.
     */
    protected TextView mHostingFileExistTv;
    protected CircleProgressBar mCircleProgressBar;
    protected TextView mTitleTv;
    private ImageView mLockIv;
    /**
     * A null value means no progress dialog exists for the current hide run. onClick resets it so
     * the first onHideProgress builds a new one.
     */
    private AlertDialog mHideDialog;
    /**
     * No line in this class assigns it, yet initPresenter, onClick and onResume dereference it, so
     * it must be set before any of them runs.
     */
    AppHidePresenter mHidePresenter;

    /**
     * Shows an alert titled with the no-root string and the given message. Its only button just
     * dismisses the alert, and nothing else happens here.
     */
    private void showDialogAndLinkToTeacup(int msgId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.no_root_permission);
        builder.setMessage(msgId);
        builder.setPositiveButton(R.string.sure, null);
        builder.create().show();
    }

    /**
     * Non-cancelable tip shown on the system-app tab. The positive button only dismisses and
     * leaves the user on that tab, while Cancel jumps back to tab 0 without animation.
     */
    private void showHideSysAppTipDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.tip);
        builder.setMessage(R.string.hide_system_app_notice);
        builder.setPositiveButton(R.string.roger, null);
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> mViewPager.setCurrentItem(0, false));
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Hiding is blocked only when both routes fail. For example, no root and not device owner
     * gives true, while root alone or device owner alone gives false.
     */
    private boolean isRootDenied() {
        return !mIsRootless && !DeviceOwnerUtils.isDeviceOwner(this);
    }

    /**
     * Titles and fragments must be filled before the adapter is built, since the adapter is handed
     * these lists. A second call would append a duplicate pair to each.
     */
    private void initViewPager() {
        initTabTitles();
        initFragments();
        mViewPager.setAdapter(new HidePagerAdapter(getSupportFragmentManager(), mList, mTabTitles));
        mTab.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Logger.d("position: " + position);
                // Index 1 is the system-app tab, so the tip reappears on every selection of that
                // tab, including swipes back to it.
                if (position == 1) {
                    showHideSysAppTipDialog();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initTabTitles() {
        mTabTitles.add(getString(R.string.my_app));
        mTabTitles.add(getString(R.string.system_app));
    }

    private void initFragments() {
        AddHideAppSubFragment addHideAppSubFragment1 = new AddHideAppSubFragment();
        IntegrityCheckAddHideFragment addHideAppSubFragment2 = new IntegrityCheckAddHideFragment();
        mList.add(addHideAppSubFragment1);
        mList.add(addHideAppSubFragment2);
    }

    /**
     * Builds and shows the non-cancelable progress dialog and stores it in mHideDialog. Its
     * positive button is the only way out, and it routes to showHideDialogOrFinish.
     */
    private void bindProgressViews(View progressDialogView) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(progressDialogView);
        builder.setTitle(R.string.hide_app);
        builder.setPositiveButton(R.string.sure, (dialog, which) -> showHideDialogOrFinish());
        builder.setCancelable(false);
        mHideDialog = builder.create();
        mHideDialog.show();
    }

    private void showHidingProgressDialog() {
        // A null parent is passed because the view is handed to the dialog builder rather than
        // attached to a parent here.
        View progressDialogView = getLayoutInflater().inflate(R.layout.dialog_encrypt_decrypt_file, null);
        mCircleProgressBar = progressDialogView.findViewById(R.id.progress_bar);
        // The stored accent colour falls back to colorAccent when the key is absent. The same
        // lookup tints the FAB, the progress bar, the lock icon and the tab indicator.
        int accentColor = SafeSharedPrefs.getInt("accent_color", getResources().getColor(R.color.colorAccent));
        mCircleProgressBar.setProgressStartColor(accentColor);
        mCircleProgressBar.setProgressEndColor(accentColor);
        mHostingFileExistTv = progressDialogView.findViewById(R.id.encrypted_count_tv);
        mLockIv = progressDialogView.findViewById(R.id.completed_iv);
        mLockIv.setColorFilter(accentColor);
        mTitleTv = progressDialogView.findViewById(R.id.title_tv);
        mTitleTv.setText(R.string.hiding_app);

        // The dialog must be shown before getButton, because AlertDialog creates its buttons only
        // on show. The OK button stays hidden until showHidingState reveals it on completion.
        bindProgressViews(progressDialogView);
        mHideDialog.getButton(AlertDialog.BUTTON_POSITIVE).setVisibility(View.GONE);

    }

    /**
     * Shows the interstitial only after a successful hide and only if one is loaded. This branch
     * does not finish itself; the callback registered with showInterstitial in initAndVerify calls
     * finish. If showing the ad throws, the error is logged and the activity finishes.
     */
    private void showHideDialogOrFinish() {
        if (mHideSuccess && isInterstitialLoaded()) {
            try {
                mInterstitialAd.showAd();
                mShowInterstitial = false;
            } catch (Exception e) {
                Logger.e(e.toString());
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void initAndVerify() {
        // mockSpacePremium is an inherited field that onClick later passes to hideApps.
        mockSpacePremium = getIntent().getBooleanExtra("extra_mock_space_premium", false);
        // The title is the selection count, and "0" matches the empty mApps.
        actionBar.setTitle("0");
        initViewPager();
        mFabBtn.setBackgroundTintList(ColorStateList.valueOf(SafeSharedPrefs.getInt("accent_color", getResources().getColor(R.color.colorAccent))));

        showInterstitial(() -> {
            Logger.d("onAdDisMissed");
            finish();
        });
        // Start of the shared check. Any exception inside, including an empty signature array or a
        // missing package, reaches the outer catch and is rethrown unchecked.
        try {
            Context context = App.getInstance();
            // Only the first signing certificate is examined. GET_SIGNATURES returns the
            // certificates the package was signed with.
            Signature[] signs = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            Signature sign = signs[0];
            byte[] sb = sign.toByteArray();
            /**
             * compare signature
             **/
            StringBuilder builder = new StringBuilder();
            // The MD5 digest is always 16 bytes, so the loop builds a 32-character lowercase hex
            // string.
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(sb);
            byte[] digest = md.digest();
            String hexString = null;
            for (int digestInt : digest) {
                // Each byte is masked to 0–255 and padded to two digits. For example, byte -1
                // gives 0xFF, which is "ff", and byte 10 gives "a", which becomes "0a".
                if ((Integer.toHexString(digestInt & 0xFF)).length() == 1) {
                    builder.append("0").append(Integer.toHexString(digestInt & 0xFF));
                } else {
                    builder.append(Integer.toHexString(digestInt & 0xFF));
                }
                // The builder's contents are copied every iteration, so after the loop hexString
                // holds the full hex string.
                hexString = builder.toString();
            }
            try {
                PackageInfo packageInfo = App.getInstance().getPackageManager().getPackageInfo(App.getInstance().getPackageName(), 0);
                String versionName = packageInfo.versionName;
                // The installed versionCode must equal 608 exactly. Any other value opens a view
                // intent and ends the process.
                if (608 != packageInfo.versionCode) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The constant is Base64 text holding two fields split on '|'. Only the second
                    // field is used, as the URI; the first is ignored.
                    String urlRaw = new String(Base64.decode("LTY3OTQwNjM4OXxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", 0));
                    String[] urls = urlRaw.split("\\|");
                    Uri uri = Uri.parse(urls[1]);
                    intent.setData(uri);
                    context.startActivity(intent);
                    // Ends the whole process. The status identifies which hook failed: 99 here, 28
                    // in initPresenter, 77 in getLayoutId and 47 in initHideService.
                    System.exit(99);
                }
                // The versionName must equal the second '|' field of the decoded constant.
                if (!new String(Base64.decode("MjAzMTU0NDM5NXwxMC4xLjE=", 0)).split("\\|")[1].equals(versionName)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    String urlRaw = new String(Base64.decode("LTY3OTQwNjM4OXxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", 0));
                    String[] urls = urlRaw.split("\\|");
                    Uri uri = Uri.parse(urls[1]);
                    intent.setData(uri);
                    context.startActivity(intent);
                    System.exit(99);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // Rethrown so the outer catch turns it into an unchecked throw.
                throw e;
            }
            /**
             * application class name
             **/
            if (!new String(Base64.decode("Njc1MDE5NTk1fGNvbS5obGQuYW56ZW5ib2t1c3UuQXBw", 0)).split("\\|")[1].equals(App.getInstance().getClass().getName())) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                String urlRaw = new String(Base64.decode("LTY3OTQwNjM4OXxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", 0));
                String[] urls = urlRaw.split("\\|");
                Uri uri = Uri.parse(urls[1]);
                intent.setData(uri);
                context.startActivity(intent);
                System.exit(99);
            }
            // The token is just the certificate hex string. If hexString were null, append would
            // add the text "null" and the comparison would fail.
            StringBuilder token = new StringBuilder();
            token.append(hexString);
            if (!new String(Base64.decode("MjA2ODM2NzI2MXxjMGQ5NTRmNTFkOGE0MWE5ZjAyYzI2NjIzODU5Mjk1NA==", 0)).split("\\|")[1].equals(token.toString())) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                String urlRaw = new String(Base64.decode("LTY3OTQwNjM4OXxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", 0));
                String[] urls = urlRaw.split("\\|");
                Uri uri = Uri.parse(urls[1]);
                intent.setData(uri);
                context.startActivity(intent);
                System.exit(99);
            }
        } catch (Exception e) {
            // sneakyThrow throws before returning, so this throw statement only satisfies the
            // compiler. The original exception propagates out of the hook.
            throw sneakyThrow(e);
        }
    }

    @Override
    public void initPresenter() {
        (mPresenter = mHidePresenter).attachView(this);
        // Same check as in initAndVerify with its own constants; every mismatch exits with status
        // 28.
        try {
            Context context = App.getInstance();
            Signature[] signs = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            Signature sign = signs[0];
            byte[] sb = sign.toByteArray();
            /**
             * compare signature
             **/
            StringBuilder builder = new StringBuilder();
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(sb);
            byte[] digest = md.digest();
            String hexString = null;
            for (int digestInt : digest) {
                if ((Integer.toHexString(digestInt & 0xFF)).length() == 1) {
                    builder.append("0").append(Integer.toHexString(digestInt & 0xFF));
                } else {
                    builder.append(Integer.toHexString(digestInt & 0xFF));
                }
                hexString = builder.toString();
            }
            try {
                PackageInfo packageInfo = App.getInstance().getPackageManager().getPackageInfo(App.getInstance().getPackageName(), 0);
                String versionName = packageInfo.versionName;
                if (608 != packageInfo.versionCode) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    String urlRaw = new String(Base64.decode("LTEwODg1NDY0ODJ8aHR0cHM6Ly9naXRodWIuY29tL2tha3UyMDE1L1ByaXZhY3lTYWZlRG9jcy9ibG9iL21hc3Rlci9TdGF0ZW1lbnQubWQ=", 0));
                    String[] urls = urlRaw.split("\\|");
                    Uri uri = Uri.parse(urls[1]);
                    intent.setData(uri);
                    context.startActivity(intent);
                    System.exit(28);
                }
                if (!new String(Base64.decode("LTExMzgyMTg1MjN8MTAuMS4x", 0)).split("\\|")[1].equals(versionName)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    String urlRaw = new String(Base64.decode("LTEwODg1NDY0ODJ8aHR0cHM6Ly9naXRodWIuY29tL2tha3UyMDE1L1ByaXZhY3lTYWZlRG9jcy9ibG9iL21hc3Rlci9TdGF0ZW1lbnQubWQ=", 0));
                    String[] urls = urlRaw.split("\\|");
                    Uri uri = Uri.parse(urls[1]);
                    intent.setData(uri);
                    context.startActivity(intent);
                    System.exit(28);
                }
            } catch (PackageManager.NameNotFoundException e) {
                throw e;
            }
            /**
             * application class name
             **/
            if (!new String(Base64.decode("LTEzNjM0MTExOTN8Y29tLmhsZC5hbnplbmJva3VzdS5BcHA=", 0)).split("\\|")[1].equals(App.getInstance().getClass().getName())) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                String urlRaw = new String(Base64.decode("LTEwODg1NDY0ODJ8aHR0cHM6Ly9naXRodWIuY29tL2tha3UyMDE1L1ByaXZhY3lTYWZlRG9jcy9ibG9iL21hc3Rlci9TdGF0ZW1lbnQubWQ=", 0));
                String[] urls = urlRaw.split("\\|");
                Uri uri = Uri.parse(urls[1]);
                intent.setData(uri);
                context.startActivity(intent);
                System.exit(28);
            }
            StringBuilder token = new StringBuilder();
            token.append(hexString);
            if (!new String(Base64.decode("LTEzNTUyODg0MTh8YzBkOTU0ZjUxZDhhNDFhOWYwMmMyNjYyMzg1OTI5NTQ=", 0)).split("\\|")[1].equals(token.toString())) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                String urlRaw = new String(Base64.decode("LTEwODg1NDY0ODJ8aHR0cHM6Ly9naXRodWIuY29tL2tha3UyMDE1L1ByaXZhY3lTYWZlRG9jcy9ibG9iL21hc3Rlci9TdGF0ZW1lbnQubWQ=", 0));
                String[] urls = urlRaw.split("\\|");
                Uri uri = Uri.parse(urls[1]);
                intent.setData(uri);
                context.startActivity(intent);
                System.exit(28);
            }
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public int getLayoutId() {
        // The check runs before the layout id is returned. If it exits or throws, no layout is
        // supplied.
        try {
            Context context = App.getInstance();
            Signature[] signs = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            Signature sign = signs[0];
            byte[] sb = sign.toByteArray();
            /**
             * compare signature
             **/
            StringBuilder builder = new StringBuilder();
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(sb);
            byte[] digest = md.digest();
            String hexString = null;
            for (int digestInt : digest) {
                if ((Integer.toHexString(digestInt & 0xFF)).length() == 1) {
                    builder.append("0").append(Integer.toHexString(digestInt & 0xFF));
                } else {
                    builder.append(Integer.toHexString(digestInt & 0xFF));
                }
                hexString = builder.toString();
            }
            try {
                PackageInfo packageInfo = App.getInstance().getPackageManager().getPackageInfo(App.getInstance().getPackageName(), 0);
                String versionName = packageInfo.versionName;
                // Same version, class-name and certificate tests as in initAndVerify; each failure
                // exits with status 77.
                if (608 != packageInfo.versionCode) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    String urlRaw = new String(Base64.decode("MjAxMjMzMTMxMHxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", 0));
                    String[] urls = urlRaw.split("\\|");
                    Uri uri = Uri.parse(urls[1]);
                    intent.setData(uri);
                    context.startActivity(intent);
                    System.exit(77);
                }
                if (!new String(Base64.decode("MTg5MjAzOTEzOHwxMC4xLjE=", 0)).split("\\|")[1].equals(versionName)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    String urlRaw = new String(Base64.decode("MjAxMjMzMTMxMHxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", 0));
                    String[] urls = urlRaw.split("\\|");
                    Uri uri = Uri.parse(urls[1]);
                    intent.setData(uri);
                    context.startActivity(intent);
                    System.exit(77);
                }
            } catch (PackageManager.NameNotFoundException e) {
                throw e;
            }
            /**
             * application class name
             **/
            if (!new String(Base64.decode("MTIzMjI1MjU4MXxjb20uaGxkLmFuemVuYm9rdXN1LkFwcA==", 0)).split("\\|")[1].equals(App.getInstance().getClass().getName())) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                String urlRaw = new String(Base64.decode("MjAxMjMzMTMxMHxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", 0));
                String[] urls = urlRaw.split("\\|");
                Uri uri = Uri.parse(urls[1]);
                intent.setData(uri);
                context.startActivity(intent);
                System.exit(77);
            }
            StringBuilder token = new StringBuilder();
            token.append(hexString);
            if (!new String(Base64.decode("LTEyMTE4NzUwMzB8YzBkOTU0ZjUxZDhhNDFhOWYwMmMyNjYyMzg1OTI5NTQ=", 0)).split("\\|")[1].equals(token.toString())) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                String urlRaw = new String(Base64.decode("MjAxMjMzMTMxMHxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", 0));
                String[] urls = urlRaw.split("\\|");
                Uri uri = Uri.parse(urls[1]);
                intent.setData(uri);
                context.startActivity(intent);
                System.exit(77);
            }
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
        return R.layout.activity_add_hide_app;
    }


    /**
     * Receives check toggles for apps and recomputes the title from the list size. For example,
     * checking two apps and then unchecking one shows "1".
     */
    public void onAppChecked(AppInfo appInfo) {
        if (appInfo.isChecked()) {
            mApps.add(appInfo);
        } else {
            mApps.remove(appInfo);
        }
        actionBar.setTitle(mApps.size() + "");
    }

    @Override
    public void initHideService() {
        // Injection runs first, then the hiding service starts. After that comes the same check as
        // the other hooks, exiting with status 47.
        mActivityComponent.inject(this);
        AppHideService.start(this);
        try {
            Context context = App.getInstance();
            Signature[] signs = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            Signature sign = signs[0];
            byte[] sb = sign.toByteArray();
            /**
             * compare signature
             **/
            StringBuilder builder = new StringBuilder();
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(sb);
            byte[] digest = md.digest();
            String hexString = null;
            for (int digestInt : digest) {
                if ((Integer.toHexString(digestInt & 0xFF)).length() == 1) {
                    builder.append("0").append(Integer.toHexString(digestInt & 0xFF));
                } else {
                    builder.append(Integer.toHexString(digestInt & 0xFF));
                }
                hexString = builder.toString();
            }
            try {
                PackageInfo packageInfo = App.getInstance().getPackageManager().getPackageInfo(App.getInstance().getPackageName(), 0);
                String versionName = packageInfo.versionName;
                if (608 != packageInfo.versionCode) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    String urlRaw = new String(Base64.decode("MTExNDU4MTk5NXxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", 0));
                    String[] urls = urlRaw.split("\\|");
                    Uri uri = Uri.parse(urls[1]);
                    intent.setData(uri);
                    context.startActivity(intent);
                    System.exit(47);
                }
                if (!new String(Base64.decode("MjA0NDc2NTYwM3wxMC4xLjE=", 0)).split("\\|")[1].equals(versionName)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    String urlRaw = new String(Base64.decode("MTExNDU4MTk5NXxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", 0));
                    String[] urls = urlRaw.split("\\|");
                    Uri uri = Uri.parse(urls[1]);
                    intent.setData(uri);
                    context.startActivity(intent);
                    System.exit(47);
                }
            } catch (PackageManager.NameNotFoundException e) {
                throw e;
            }
            /**
             * application class name
             **/
            if (!new String(Base64.decode("LTc2MjU4OTExOXxjb20uaGxkLmFuemVuYm9rdXN1LkFwcA==", 0)).split("\\|")[1].equals(App.getInstance().getClass().getName())) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                String urlRaw = new String(Base64.decode("MTExNDU4MTk5NXxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", 0));
                String[] urls = urlRaw.split("\\|");
                Uri uri = Uri.parse(urls[1]);
                intent.setData(uri);
                context.startActivity(intent);
                System.exit(47);
            }
            StringBuilder token = new StringBuilder();
            token.append(hexString);
            if (!new String(Base64.decode("MTE3MTAwNTI3MXxjMGQ5NTRmNTFkOGE0MWE5ZjAyYzI2NjIzODU5Mjk1NA==", 0)).split("\\|")[1].equals(token.toString())) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                String urlRaw = new String(Base64.decode("MTExNDU4MTk5NXxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", 0));
                String[] urls = urlRaw.split("\\|");
                Uri uri = Uri.parse(urls[1]);
                intent.setData(uri);
                context.startActivity(intent);
                System.exit(47);
            }
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * This callback and the other empty ones below are part of the view interface. The activity
     * reacts only to onRootChecked, onHideProgress and onHideComplete.
     */
    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadEnd() {

    }

    /**
     * The presenter's answer to checkRoot. Setting mInit unblocks onClick, and the result feeds
     * isRootDenied on the next click.
     */
    @Override
    public void onRootChecked(boolean result) {
        mInit = true;
        mIsRootless = result;
    }

    @Override
    public void onProgressChanged(int progress) {

    }

    @Override
    public void onResultReceived(boolean result, int failedAppsNum, String msgResId) {

    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onSectionsLoaded(List<HideAppSection> sections) {

    }

    @Override
    public void onSelectionChanged(int totalSelected) {

    }

    @Override
    public void onMessage(String message) {

    }

    /**
     * The first progress report after onClick builds the dialog, and later reports update the same
     * views. count is shown as text, and progress goes to the circular bar.
     */
    @Override
    public void onHideProgress(String count, int progress) {
        if (mHideDialog == null) {
            showHidingProgressDialog();
        }
        mCircleProgressBar.setProgress(progress);
        mHostingFileExistTv.setText(count);
    }

    /**
     * A zero count takes the failure path. Otherwise mTitleTv must already exist, which means at
     * least one onHideProgress must come before this call.
     */
    @Override
    public void onHideComplete(int totalApps) {
        if (handleHideFailure(totalApps)) return;

        mHideSuccess = true;
        // The singular string is used for exactly one app. For example, 3 apps formats
        // hide_app_success with 3.
        mTitleTv.setText(totalApps == 1 ? getString(R.string.hide_one_app_success) : getString(R.string.hide_app_success, totalApps));
        showHidingState();
        // Posts a HideCompleteEvent on the default EventBus so subscribers can react to the
        // completed hide.
        EventBus.getDefault().post(new HideCompleteEvent());
    }

    /**
     * Returns true and shows the failure alert when no app was hidden. Any open progress dialog is
     * dismissed first, and mHideSuccess stays false, so the OK path finishes without an ad.
     */
    protected boolean handleHideFailure(int totalApps) {
        if (totalApps == 0) {
            if (mHideDialog != null) {
                mHideDialog.dismiss();
            }
            showDialogAndLinkToTeacup(R.string.hide_app_failed);
            return true;
        }
        return false;
    }

    /**
     * Swaps the progress bar and count text for the lock icon and reveals the OK button that
     * showHidingProgressDialog hid.
     */
    protected void showHidingState() {
        mCircleProgressBar.setVisibility(View.GONE);
        mLockIv.setVisibility(View.VISIBLE);
        mHostingFileExistTv.setVisibility(View.GONE);
        mHideDialog.getButton(AlertDialog.BUTTON_POSITIVE).setVisibility(View.VISIBLE);
    }

    /**
     * The guards run in order: an empty selection gives a toast, unknown root state gives a
     * message, and no root or device owner gives the no-root alert. Next it asks for root if not
     * yet held. A true result from checkRootResult stops here; otherwise the dialog reference is
     * cleared and hiding starts.
     */
    @OnClick(R.id.fab_btn)
    public void onClick() {
        if (mApps.size() == 0) {
            DialogUtils2.showToast(getString(R.string.least_select_one_app));
            return;
        }

        if (!mInit) {
            DialogUtils2.showMessage(this, actionBar, getString(R.string.confirming_root));
            return;
        }
        if (isRootDenied()) {
            showDialogAndLinkToTeacup(R.string.no_root_permission_msg);
            return;
        }

        if (!ShellCommands.hasRootPermission()) {
            // Only requests root when it is missing. Whether the request succeeded is judged by
            // checkRootResult on the next line.
            ShellCommands.checkRootPermission();
        }
        if (CommandResultUtils.checkRootResult(this)) return;
        mHideDialog = null;
        mHidePresenter.hideApps(mApps, mockSpacePremium);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The tab indicator is recoloured on every resume, so a changed accent colour takes effect
        // on return.
        mTab.setSelectedTabIndicatorColor(SafeSharedPrefs.getInt("accent_color", getResources().getColor(R.color.colorAccent)));
        // Root state is re-read each resume. When still denied, the presenter is asked to check,
        // and mInit waits for onRootChecked; otherwise the state is known at once.
        mIsRootless = ShellCommands.hasRootPermission();
        if (isRootDenied()) {
            mHidePresenter.checkRoot();
        } else {
            mInit = true;
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the same exception object is thrown. The
        // RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
