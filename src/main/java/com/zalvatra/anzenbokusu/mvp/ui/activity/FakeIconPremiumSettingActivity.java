/*
 * Settings screen for a premium disguised-icon mode. It keeps three boolean flags in
 * SafeSharedPrefs, shows either the open or the close button to match, and switches the launcher
 * icon through AppUtils.setFakeIconEnabled. Turning the mode on is indirect: the open button
 * starts MockSpaceBlackHoleActivity, and the mode is only applied when a FakeIconChangedEvent
 * reaches onEvent through EventBus. The activity is registered for that event from onCreate to
 * onDestroy. onResume turns the mode back off when the separate hide_app_icon flag is also set,
 * and several overridden base-class hooks repeat a package check that ends the process on a
 * mismatch.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalvatra.anzenbokusu.App;
import com.zalvatra.anzenbokusu.base.BaseActivity;
import unnamed.AppUtils;
import unnamed.SafeSharedPrefs;
import com.zalvatra.anzenbokusucal.R;

import java.security.MessageDigest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.FakeIconChangedEvent;

/**
 * Open and close buttons are mutually exclusive on screen. refreshButtons is the only place that
 * sets their visibility, and it reads the in-memory flag rather than preferences.
 */
public class FakeIconPremiumSettingActivity extends BaseActivity {

    @BindView(R.id.fake_icon_logo_iv)
    ImageView mFakeIconLogoIv;
    @BindView(R.id.open_fake_icon_btn)
    Button mOpenFakeIconBtn;
    @BindView(R.id.close_fake_icon_btn)
    Button mCloseFakeIconBtn;

    /**
     * In-memory copy of the "open_fake_icon_premium" preference. initData loads it, and
     * hideAppIcon, the close button and onResume change it. saveFakeIconState persists this field,
     * not its own argument, so callers must assign it first.
     */
    private boolean fakeIconPremiumOpen;

    /**
     * Each of the three dialogs is informational only: the positive button has a null listener, so
     * tapping it just dismisses and runs no further logic.
     */
    private void showOpenFakeIconDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.open_fake_icon));
        builder.setMessage(R.string.open_fake_icon_msg);
        builder.setPositiveButton(R.string.sure, null);
        builder.create().show();
    }

    private void showHideIconClosedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.hide_icon_closed);
        builder.setMessage(R.string.hide_icon_closed_msg);
        builder.setPositiveButton(R.string.sure, null);
        builder.create().show();
    }

    private void showCloseFakeIconDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.close_fake_icon));
        builder.setMessage(R.string.close_fake_icon_msg);
        builder.setPositiveButton(R.string.sure, null);
        builder.create().show();
    }

    /**
     * Runs only from onEvent. It is the single place that switches the premium mode on.
     */
    private void hideAppIcon() {
        // 修改是否开启过“伪装图标”的标记
        fakeIconPremiumOpen = true;
        // The field was set to true on the line above, so the stored premium flag and the icon
        // state passed here agree.
        saveFakeIconState(true);
        // 弹出开启提示框
        showOpenFakeIconDialog();
        // 取消自动隐藏图标
        if (SafeSharedPrefs.getBoolean("hide_app_icon", false)) {
            // Clearing this flag matters for onResume. If hide_app_icon stayed true, the next
            // resume would see both flags set and immediately switch the premium mode back off.
            SafeSharedPrefs.putBoolean("hide_app_icon", false);
        }
    }

    /**
     * 保存伪装图标状态
     * @param open 伪装图标是否打开
     */
    private void saveFakeIconState(boolean open) {
        // Persists the field, so a call with open=true after the field was set to false would
        // store false while enabling the icon. Both callers assign the field first to keep them
        // equal.
        SafeSharedPrefs.putBoolean("open_fake_icon_premium", fakeIconPremiumOpen);
        // The two other icon modes are forced off whenever the premium mode is saved either way,
        // leaving at most this one recorded as active.
        SafeSharedPrefs.putBoolean("open_fake_icon", false);
        SafeSharedPrefs.putBoolean("open_fake_calculator_icon", false);
        // Buttons are refreshed before the icon component is toggled, so the screen reflects the
        // new field even if the AppUtils call is slow.
        refreshButtons();
        AppUtils.setFakeIconEnabled(FakeIconPremiumSettingActivity.this, open);
    }

    /**
     * Example: field true shows only the close button; field false shows only the open button. The
     * buttons are hidden with GONE, so the visible one takes the full space.
     */
    private void refreshButtons() {
        if (fakeIconPremiumOpen) {
            mOpenFakeIconBtn.setVisibility(View.GONE);
            mCloseFakeIconBtn.setVisibility(View.VISIBLE);
        } else {
            mOpenFakeIconBtn.setVisibility(View.VISIBLE);
            mCloseFakeIconBtn.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.close_fake_icon_btn, R.id.open_fake_icon_btn})
    public void onViewClicked(View view) {
        // Both buttons share this handler via the ButterKnife @OnClick binding, and the view id
        // picks the branch. Any other id falls through the switch and does nothing.
        switch (view.getId()) {
            case R.id.open_fake_icon_btn:
                // Returns without doing anything when checkPremium() is false.
                if (!checkPremium()) return;
                // Opening does not change any flag here. The mode turns on only if a
                // FakeIconChangedEvent is later posted and delivered to onEvent.
                startBlackHoleActivity();
                break;
            case R.id.close_fake_icon_btn:
                // Closing is immediate, with no premium check. The field is cleared before saving
                // so that the stored flag and the disabled icon match.
                fakeIconPremiumOpen = false;
                saveFakeIconState(false);
                showCloseFakeIconDialog();
                break;
        }
    }

    private void startBlackHoleActivity() {
        Intent intent = new Intent(this, MockSpaceBlackHoleActivity.class);
        // Boolean extra true, read by the started activity, lets it tell that it was launched from
        // this premium screen.
        intent.putExtra("extra_open_fake_icon_premium", true);
        startActivity(intent);
    }

    /**
     * Returns the layout id only after the package check passes. On a mismatch the process exits
     * before the id is returned.
     */
    @Override
    public int getLayoutId() {
        // 校验签名、版本号、版本名与 Application 类名，不符时打开链接并退出
        try {
            Context context = App.getAppContext();
            // signatures[0] takes the first signing certificate. An empty array throws, and the
            // catch below rethrows it.
            byte[] cert = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0]
                    .toByteArray();
            StringBuilder stringBuilder = new StringBuilder();
            // MD5 yields 16 bytes, which the loop turns into 32 lowercase hex characters for
            // comparison with a stored string.
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(cert);
            byte[] digestRes = md.digest();
            for (int i = 0; i < digestRes.length; i++) {
                // toHexString drops leading zeros. Example: byte 0x0A masks to 10, giving "a" of
                // length 1, so "0" is prepended to make "0a". Byte -1 masks to 255, giving "ff",
                // with no padding. Masking with 0xFF stops negative bytes from sign-extending into
                // eight hex digits.
                if (Integer.toHexString(0xFF & digestRes[i]).length() == 1) {
                    stringBuilder.append("0");
                }
                stringBuilder.append(Integer.toHexString(0xFF & digestRes[i]));
            }
            // Flags 0 is enough here: only versionCode and versionName are read, and no signature
            // data is needed.
            PackageInfo packageInfo = App.getAppContext().getPackageManager()
                    .getPackageInfo(App.getAppContext().getPackageName(), 0);
            String versionName = packageInfo.versionName;
            // Each of the four checks below follows the same pattern. The expected value is
            // Base64-decoded, split on '|', and the part after the bar is compared. A missing bar
            // makes index 1 throw, which the catch rethrows.
            if (608 != packageInfo.versionCode) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // On a mismatch, an ACTION_VIEW intent is started with a URI decoded the same way,
                // and then the process ends.
                intent.setData(Uri.parse(new String(Base64.decode("MTAxMDQyNTQwOHxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==",
                        Base64.DEFAULT)).split("\\|")[1]));
                context.startActivity(intent);
                // System.exit does not return, so later checks and the return statement run only
                // when every earlier check passed. Each method uses its own exit status, so the
                // code shows which hook failed.
                System.exit(30);
            }
            if (!new String(Base64.decode("MjAwNzIzMzEzMHwxMC4xLjE=", Base64.DEFAULT)).split("\\|")[1].equals(versionName)) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(new String(Base64.decode("MTAxMDQyNTQwOHxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==",
                        Base64.DEFAULT)).split("\\|")[1]));
                context.startActivity(intent);
                System.exit(30);
            }
            // Compares the runtime class of the application context, so a different Application
            // subclass fails this check.
            if (!new String(Base64.decode("MTQ1MTIzNjM2OXxjb20uaGxkLmFuemVuYm9rdXN1LkFwcA==", Base64.DEFAULT)).split("\\|")[1]
                    .equals(App.getAppContext().getClass().getName())) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(new String(Base64.decode("MTAxMDQyNTQwOHxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==",
                        Base64.DEFAULT)).split("\\|")[1]));
                context.startActivity(intent);
                System.exit(30);
            }
            // Compares the 32-character hex digest built above, as one string compared with
            // equals, so upper-case hex would not match.
            if (!new String(Base64.decode("LTM0Mjg1NDM1NXxjMGQ5NTRmNTFkOGE0MWE5ZjAyYzI2NjIzODU5Mjk1NA==", Base64.DEFAULT))
                    .split("\\|")[1].equals(stringBuilder.toString())) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(new String(Base64.decode("MTAxMDQyNTQwOHxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==",
                        Base64.DEFAULT)).split("\\|")[1]));
                context.startActivity(intent);
                System.exit(30);
            }
            return R.layout.activity_fake_icon_premium_setting;
        } catch (Exception e) {
            // sneakyThrow rethrows the original exception unwrapped. The "throw" keyword only
            // satisfies the compiler, because the call itself never returns.
            throw sneakyThrow(e);
        }
    }

    @Override
    public void initData() {
        try {
            // toolbar comes from BaseActivity.
            toolbar.setTitle(R.string.fake_icon_premium);
            // Defaults to false when the key is absent, so a first launch shows only the open
            // button.
            fakeIconPremiumOpen = SafeSharedPrefs.getBoolean("open_fake_icon_premium", false);
            // Buttons are set from the stored flag before the package check runs, so the screen is
            // already consistent if the check passes.
            refreshButtons();
            // 校验签名、版本号、版本名与 Application 类名，不符时打开链接并退出
            Context context = App.getAppContext();
            byte[] cert = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0]
                    .toByteArray();
            StringBuilder stringBuilder = new StringBuilder();
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(cert);
            byte[] digestRes = md.digest();
            for (int i = 0; i < digestRes.length; i++) {
                if (Integer.toHexString(0xFF & digestRes[i]).length() == 1) {
                    stringBuilder.append("0");
                }
                stringBuilder.append(Integer.toHexString(0xFF & digestRes[i]));
            }
            PackageInfo packageInfo = App.getAppContext().getPackageManager()
                    .getPackageInfo(App.getAppContext().getPackageName(), 0);
            String versionName = packageInfo.versionName;
            // Same check as in getLayoutId, with exit status 61 on any mismatch.
            if (608 != packageInfo.versionCode) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(new String(Base64.decode("MTg2MzkyNzM3MnxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==",
                        Base64.DEFAULT)).split("\\|")[1]));
                context.startActivity(intent);
                System.exit(61);
            }
            if (!new String(Base64.decode("LTMxNDE5ODMzfDEwLjEuMQ==", Base64.DEFAULT)).split("\\|")[1].equals(versionName)) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(new String(Base64.decode("MTg2MzkyNzM3MnxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==",
                        Base64.DEFAULT)).split("\\|")[1]));
                context.startActivity(intent);
                System.exit(61);
            }
            if (!new String(Base64.decode("MzIxMzE0MzA2fGNvbS5obGQuYW56ZW5ib2t1c3UuQXBw", Base64.DEFAULT)).split("\\|")[1]
                    .equals(App.getAppContext().getClass().getName())) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(new String(Base64.decode("MTg2MzkyNzM3MnxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==",
                        Base64.DEFAULT)).split("\\|")[1]));
                context.startActivity(intent);
                System.exit(61);
            }
            if (!new String(Base64.decode("LTI1NDQ0ODM3MHxjMGQ5NTRmNTFkOGE0MWE5ZjAyYzI2NjIzODU5Mjk1NA==", Base64.DEFAULT))
                    .split("\\|")[1].equals(stringBuilder.toString())) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(new String(Base64.decode("MTg2MzkyNzM3MnxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==",
                        Base64.DEFAULT)).split("\\|")[1]));
                context.startActivity(intent);
                System.exit(61);
            }
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public void verifyAppInstall() {
        // 校验签名、版本号、版本名与 Application 类名，不符时打开链接并退出
        try {
            // Same check as in getLayoutId, with exit status 41 on any mismatch.
            Context context = App.getAppContext();
            byte[] cert = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0]
                    .toByteArray();
            StringBuilder stringBuilder = new StringBuilder();
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(cert);
            byte[] digestRes = md.digest();
            for (int i = 0; i < digestRes.length; i++) {
                if (Integer.toHexString(0xFF & digestRes[i]).length() == 1) {
                    stringBuilder.append("0");
                }
                stringBuilder.append(Integer.toHexString(0xFF & digestRes[i]));
            }
            PackageInfo packageInfo = App.getAppContext().getPackageManager()
                    .getPackageInfo(App.getAppContext().getPackageName(), 0);
            String versionName = packageInfo.versionName;
            if (608 != packageInfo.versionCode) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(new String(Base64.decode("MTgwMDMwNTAwN3xodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==",
                        Base64.DEFAULT)).split("\\|")[1]));
                context.startActivity(intent);
                System.exit(41);
            }
            if (!new String(Base64.decode("LTIwOTc4MDEzOTl8MTAuMS4x", Base64.DEFAULT)).split("\\|")[1].equals(versionName)) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(new String(Base64.decode("MTgwMDMwNTAwN3xodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==",
                        Base64.DEFAULT)).split("\\|")[1]));
                context.startActivity(intent);
                System.exit(41);
            }
            if (!new String(Base64.decode("NDY3NjE2MzM5fGNvbS5obGQuYW56ZW5ib2t1c3UuQXBw", Base64.DEFAULT)).split("\\|")[1]
                    .equals(App.getAppContext().getClass().getName())) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(new String(Base64.decode("MTgwMDMwNTAwN3xodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==",
                        Base64.DEFAULT)).split("\\|")[1]));
                context.startActivity(intent);
                System.exit(41);
            }
            if (!new String(Base64.decode("LTM2OTYxMTQ2NHxjMGQ5NTRmNTFkOGE0MWE5ZjAyYzI2NjIzODU5Mjk1NA==", Base64.DEFAULT))
                    .split("\\|")[1].equals(stringBuilder.toString())) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(new String(Base64.decode("MTgwMDMwNTAwN3xodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==",
                        Base64.DEFAULT)).split("\\|")[1]));
                context.startActivity(intent);
                System.exit(41);
            }
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public void checkAppIntegrity() {
        // 校验签名、版本号、版本名与 Application 类名，不符时打开链接并退出
        try {
            // Same check as in getLayoutId, with exit status 46 on any mismatch.
            Context context = App.getAppContext();
            byte[] cert = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0]
                    .toByteArray();
            StringBuilder stringBuilder = new StringBuilder();
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(cert);
            byte[] digestRes = md.digest();
            for (int i = 0; i < digestRes.length; i++) {
                if (Integer.toHexString(0xFF & digestRes[i]).length() == 1) {
                    stringBuilder.append("0");
                }
                stringBuilder.append(Integer.toHexString(0xFF & digestRes[i]));
            }
            PackageInfo packageInfo = App.getAppContext().getPackageManager()
                    .getPackageInfo(App.getAppContext().getPackageName(), 0);
            String versionName = packageInfo.versionName;
            if (608 != packageInfo.versionCode) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(new String(Base64.decode("NjI1ODEwNzY3fGh0dHBzOi8vZ2l0aHViLmNvbS9rYWt1MjAxNS9Qcml2YWN5U2FmZURvY3MvYmxvYi9tYXN0ZXIvU3RhdGVtZW50Lm1k",
                        Base64.DEFAULT)).split("\\|")[1]));
                context.startActivity(intent);
                System.exit(46);
            }
            if (!new String(Base64.decode("LTQwNzEwMTAxOXwxMC4xLjE=", Base64.DEFAULT)).split("\\|")[1].equals(versionName)) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(new String(Base64.decode("NjI1ODEwNzY3fGh0dHBzOi8vZ2l0aHViLmNvbS9rYWt1MjAxNS9Qcml2YWN5U2FmZURvY3MvYmxvYi9tYXN0ZXIvU3RhdGVtZW50Lm1k",
                        Base64.DEFAULT)).split("\\|")[1]));
                context.startActivity(intent);
                System.exit(46);
            }
            if (!new String(Base64.decode("MTA5MTkwMDY1M3xjb20uaGxkLmFuemVuYm9rdXN1LkFwcA==", Base64.DEFAULT)).split("\\|")[1]
                    .equals(App.getAppContext().getClass().getName())) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(new String(Base64.decode("NjI1ODEwNzY3fGh0dHBzOi8vZ2l0aHViLmNvbS9rYWt1MjAxNS9Qcml2YWN5U2FmZURvY3MvYmxvYi9tYXN0ZXIvU3RhdGVtZW50Lm1k",
                        Base64.DEFAULT)).split("\\|")[1]));
                context.startActivity(intent);
                System.exit(46);
            }
            if (!new String(Base64.decode("MTE3ODk1MzUwMXxjMGQ5NTRmNTFkOGE0MWE5ZjAyYzI2NjIzODU5Mjk1NA==", Base64.DEFAULT))
                    .split("\\|")[1].equals(stringBuilder.toString())) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(new String(Base64.decode("NjI1ODEwNzY3fGh0dHBzOi8vZ2l0aHViLmNvbS9rYWt1MjAxNS9Qcml2YWN5U2FmZURvY3MvYmxvYi9tYXN0ZXIvU3RhdGVtZW50Lm1k",
                        Base64.DEFAULT)).split("\\|")[1]));
                context.startActivity(intent);
                System.exit(46);
            }
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration follows super.onCreate, and unregistration comes after super.onDestroy.
        // Events are therefore accepted for the whole lifetime, including while another activity
        // is on top.
        super.onCreate(savedInstanceState);
        // 注册EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 取消注册EventBus
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(FakeIconChangedEvent event) {
        // No threadMode is given, so EventBus calls this on the thread that posted the event.
        // hideAppIcon touches views and shows a dialog, so the event must be posted from the main
        // thread.
        hideAppIcon();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 已开启“伪装图标”，但“自动隐藏图标”选项被打开时，
        // 关闭“伪装图标”并提示已关闭
        if (fakeIconPremiumOpen &&
                SafeSharedPrefs.getBoolean("hide_app_icon", false)) {
            // Handles hide_app_icon being switched on elsewhere while this mode was active. The
            // dialog is shown before the state is reset, but it is non-blocking, so the reset runs
            // right away.
            showHideIconClosedDialog();
            // Unlike the close button, this path clears the three preferences directly and does
            // not call saveFakeIconState or AppUtils.setFakeIconEnabled.
            fakeIconPremiumOpen = false;
            SafeSharedPrefs.putBoolean("open_fake_icon_premium", false);
            SafeSharedPrefs.putBoolean("open_fake_icon", false);
            SafeSharedPrefs.putBoolean("open_fake_calculator_icon", false);
            // Runs only when the condition held. Otherwise the buttons keep the state set in
            // initData or by the last change.
            refreshButtons();
        }
    }

    // 将受检异常原样抛出，无需在方法签名中声明
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased at runtime, so checked exceptions pass through without
        // a throws clause. The RuntimeException return type exists only so callers can write
        // "throw sneakyThrow(e)".
        throw (T) thrown;
    }
}
