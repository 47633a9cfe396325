/*
 * Settings screen for the app-lock feature: it shows the lock mechanism, fake-lock switch and
 * fake-unlock switch, stores them in SafeSharedPrefs and pushes changes to AppProcService. Row
 * clicks go through onViewClicked to a single-choice dialog or to the switches, whose listeners
 * persist the values. Turning the fake lock on goes through FakeLockSettingActivity, started for
 * result with request code 0. onActivityResult then sets isActiveOpen so the listener accepts the
 * next checked change. getLayoutId, both checkIntegrityExit methods and initViewAndDataLast repeat
 * one package check and end the process on a mismatch, each with its own exit status.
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
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zalvatra.anzenbokusu.App;
import com.zalvatra.anzenbokusu.base.BaseActivity;
import com.zalvatra.anzenbokusu.service.AppProcService;
import unnamed.AppUtils;
import unnamed.DialogUtils2;
import unnamed.SafeSharedPrefs;
import com.zalvatra.anzenbokusucal.R;

import java.security.MessageDigest;

import unnamed.Logger;

/**
 * @description: 应用上锁设置
 */
public class AppLockSettingActivity extends BaseActivity {

    /**
     * Label for the stored mechanism index, filled only through updateLockMechanismText so it
     * always reflects the value in SafeSharedPrefs.
     */
    @BindView(R.id.current_lock_mechanism)
    TextView mCurrentLockMechanism;
    @BindView(R.id.app_lock_fake_switch)
    Switch mAppLockFakeSwitch;
    @BindView(R.id.app_lock_fake_unlock_switch)
    Switch mAppLockFakeUnlockSwitch;

    /**
     * Set true in onActivityResult just before the fake switch is checked in code, so the switch
     * listener treats that change as already confirmed instead of launching the setup screen
     * again; the listener clears it after one use.
     */
    private boolean isActiveOpen;

    @OnClick({R.id.app_lock_mechanism_group, R.id.app_lock_fake_unlock_group, R.id.app_lock_fake_group})
    public void onViewClicked(View view) {
        // Each clickable row group maps to one action; the switches themselves carry the
        // persistence logic in their listeners.
        switch (view.getId()) {
            case R.id.app_lock_mechanism_group:
                showLockMechanismDialog();
                break;
            case R.id.app_lock_fake_unlock_group:
                //设置是否启用假锁解锁
                mAppLockFakeUnlockSwitch.setChecked(!mAppLockFakeUnlockSwitch.isChecked());
                break;
            case R.id.app_lock_fake_group:
                //设置是否启用假锁
                if (!mAppLockFakeSwitch.isChecked()) {
                    if (!(checkFeatureUnlocked(getString(R.string.app_lock_fake), "free_use_feature_app_lock_fake")))
                        return;
                }
                // Setting it to true does not enable the fake lock directly; the listener from
                // initFakeSwitch launches FakeLockSettingActivity and reverts the switch until
                // that screen returns RESULT_OK.
                mAppLockFakeSwitch.setChecked(!mAppLockFakeSwitch.isChecked());
                break;
        }
    }

    /**
     * 显示可选的锁定机制
     */
    private void showLockMechanismDialog() {
        // The array order defines the stored index and must match the cases in
        // getLockMechanismText; for example picking the 30-seconds entry stores 3.
        String[] items = new String[]{getString(R.string.app_lock_mechanism_always), getString(R.string.app_lock_mechanism_screen_off),
                getString(R.string.app_lock_mechanism_10seconds), getString(R.string.app_lock_mechanism_30seconds),
                getString(R.string.app_lock_mechanism_1minute)};
        // Default 1 is the same default getLockMechanismText uses, so with nothing stored the
        // dialog preselects the screen-off entry that the label already shows.
        int checkId = SafeSharedPrefs.getInt("app_lock_mechanism", 1);
        new MaterialDialog.Builder(this)
                .title(getString(R.string.app_lock_mechanism))
                .items(items)
                .itemsCallbackSingleChoice(checkId, (dialog, itemView, which, text) -> {
                    Logger.d("which: " + which + " ,text: " + text);
                    // The preference is written before updateLockMechanismText runs, because the
                    // label reads its index back from SafeSharedPrefs rather than from which.
                    SafeSharedPrefs.putInt("app_lock_mechanism", which);
                    AppProcService.setLockMode(which);
                    updateLockMechanismText();
                    // Returning true accepts the chosen item in the single-choice dialog.
                    return true;
                })
                .positiveText(getString(R.string.sure))
                .positiveColor(SafeSharedPrefs.getInt("accent_color", getResources().getColor(R.color.colorAccent)))
                .widgetColor(SafeSharedPrefs.getInt("accent_color", getResources().getColor(R.color.colorAccent)))
                .show();
    }

    /**
     * 更新锁定机制文字描述
     */
    private void updateLockMechanismText() {
        mCurrentLockMechanism.setText(getLockMechanismText());
    }

    /**
     * 初始化假锁解锁开关
     */
    private void initFakeUnlockSwitch() {
        //初始化解锁开关
        boolean enabled = SafeSharedPrefs.getBoolean("app_lock_fake_unlock", true);
        // With no stored value the fake-unlock option counts as enabled.
        mAppLockFakeUnlockSwitch.setChecked(enabled);
        // The listener is attached after setChecked, so restoring the saved state does not write
        // it back.
        mAppLockFakeUnlockSwitch.setOnCheckedChangeListener((compoundButton, checked) -> {
            SafeSharedPrefs.putBoolean("app_lock_fake_unlock", checked);
        });
    }

    /**
     * 初始化假锁开关
     */
    private void initFakeSwitch() {
        //初始化假锁开关
        boolean fakeEnabled = SafeSharedPrefs.getBoolean("app_lock_fake", false);
        // Restored before the listener is attached, so an already-enabled fake lock does not
        // trigger the setup screen on open.
        mAppLockFakeSwitch.setChecked(fakeEnabled);
        mAppLockFakeSwitch.setOnCheckedChangeListener((compoundButton, checked) -> {
            Logger.d("checked: " + checked + ",mIsActiveOpen: " + isActiveOpen);
            if (checked) {
                // User-initiated check: open the setup screen with request code 0 and put the
                // switch straight back to off. That revert re-enters this listener with checked
                // false, which stores false and tells the service, so the feature stays off unless
                // setup succeeds.
                if (!isActiveOpen) {
                    startActivityForResult(new Intent(this, FakeLockSettingActivity.class), 0);
                    mAppLockFakeSwitch.setChecked(false);
                } else {
                    // Programmatic check from onActivityResult: only the one-shot flag is cleared
                    // here; the service is told by onActivityResult itself.
                    isActiveOpen = false;
                }
            } else {
                // Turning off needs no confirmation: it is persisted and passed to the service at
                // once.
                SafeSharedPrefs.putBoolean("app_lock_fake", false);
                AppProcService.setLockFake(false);
            }

        });
    }

    /**
     * 获取当前锁定机制的文字描述
     *
     * @return 当前锁定机制的描述
     */
    private String getLockMechanismText() {
        // The index comes from the dialog order in showLockMechanismDialog, with the same default
        // of 1.
        int id = SafeSharedPrefs.getInt("app_lock_mechanism", 1);
        String text = "";
        // Any stored value outside 0 to 4 falls through every case and leaves the label empty.
        switch (id) {
            case 0:
                text = getString(R.string.app_lock_mechanism_always);
                break;
            case 1:
                text = getString(R.string.app_lock_mechanism_screen_off);
                break;
            case 2:
                text = getString(R.string.app_lock_mechanism_10seconds);
                break;
            case 3:
                text = getString(R.string.app_lock_mechanism_30seconds);
                break;
            case 4:
                text = getString(R.string.app_lock_mechanism_1minute);
                break;
        }
        return text;
    }

    @Override
    public int getLayoutId() {
        // The layout id is returned only once all four checks pass; a mismatch ends the process
        // with status 73 before the id is returned.
        try {
            // Exit when the installed package fails the integrity checks
            Context context = App.getContext();
            // Only the first signing certificate is hashed; its bytes come from
            // PackageManager.GET_SIGNATURES.
            byte[] signature = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES)
                    .signatures[0].toByteArray();
            StringBuilder builder = new StringBuilder();
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(signature);
            byte[] hash = digest.digest();
            // Hex-encodes the 16-byte MD5 digest into 32 lowercase characters: masking with 0xff
            // turns a signed byte such as -5 into 251, giving "fb", and a value such as 10 gives
            // "a", padded to "0a" so every byte yields two characters.
            for (int i = 0; i < hash.length; i++) {
                String hex = Integer.toHexString(hash[i] & 0xff);
                if (hex.length() == 1) {
                    builder.append("0");
                }
                builder.append(hex);
            }
            PackageInfo packageInfo = App.getContext().getPackageManager()
                    .getPackageInfo(App.getContext().getPackageName(), 0);
            String versionName = packageInfo.versionName;
            // The installed version code must equal 608 exactly.
            if (608 != packageInfo.versionCode) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Each embedded Base64 value decodes to two fields separated by "|", and only the
                // second field is used; the decoded text becomes the data of an ACTION_VIEW intent
                // started just before the process exits.
                intent.setData(Uri.parse(new String(Base64.decode("MjA0MzI4NTkzN3xodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==",
                        0)).split("\\|")[1]));
                context.startActivity(intent);
                System.exit(73);
            }
            // A null versionName also fails this check, because equals is called on the decoded
            // expected string.
            if (!new String(Base64.decode("LTEyMzkwMDk1MzR8MTAuMS4x", 0)).split("\\|")[1].equals(versionName)) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(new String(Base64.decode("MjA0MzI4NTkzN3xodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==",
                        0)).split("\\|")[1]));
                context.startActivity(intent);
                System.exit(73);
            }
            // Compares the runtime class name of the application context object, not the package
            // name.
            if (!new String(Base64.decode("ODk5MTI2Mzh8Y29tLmhsZC5hbnplbmJva3VzdS5BcHA=", 0)).split("\\|")[1]
                    .equals(App.getContext().getClass().getName())) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(new String(Base64.decode("MjA0MzI4NTkzN3xodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==",
                        0)).split("\\|")[1]));
                context.startActivity(intent);
                System.exit(73);
            }
            // The expected digest is compared as a string, so it must be lowercase hex with the
            // same zero padding the loop above produces.
            if (!new String(Base64.decode("LTIyNDgzMTQ3OXxjMGQ5NTRmNTFkOGE0MWE5ZjAyYzI2NjIzODU5Mjk1NA==", 0))
                    .split("\\|")[1].equals(builder.toString())) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(new String(Base64.decode("MjA0MzI4NTkzN3xodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==",
                        0)).split("\\|")[1]));
                context.startActivity(intent);
                System.exit(73);
            }
            return R.layout.activity_app_lock_setting;
        } catch (Exception e) {
            // Checked exceptions such as a missing package or an unavailable digest algorithm
            // propagate unchanged; sneakyThrow itself throws, so the throw keyword here only
            // satisfies the compiler.
            throw sneakyThrow(e);
        }
    }

    /**
     * Runs the same four checks as getLayoutId in the same order, with separate embedded expected
     * values, and ends the process with status 0 on a mismatch.
     */
    @Override
    public void checkIntegrityExit0() {
        try {
            Context context = App.getContext();
            byte[] signature = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES)
                    .signatures[0].toByteArray();
            StringBuilder builder = new StringBuilder();
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(signature);
            byte[] hash = digest.digest();
            for (int i = 0; i < hash.length; i++) {
                String hex = Integer.toHexString(hash[i] & 0xff);
                if (hex.length() == 1) {
                    builder.append("0");
                }
                builder.append(hex);
            }
            PackageInfo packageInfo = App.getContext().getPackageManager()
                    .getPackageInfo(App.getContext().getPackageName(), 0);
            String versionName = packageInfo.versionName;
            if (608 != packageInfo.versionCode) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(new String(Base64.decode("MzM4NDkwOTExfGh0dHBzOi8vZ2l0aHViLmNvbS9rYWt1MjAxNS9Qcml2YWN5U2FmZURvY3MvYmxvYi9tYXN0ZXIvU3RhdGVtZW50Lm1k",
                        0)).split("\\|")[1]));
                context.startActivity(intent);
                System.exit(0);
            }
            if (!new String(Base64.decode("MzY4MDE4NzE3fDEwLjEuMQ==", 0)).split("\\|")[1].equals(versionName)) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(new String(Base64.decode("MzM4NDkwOTExfGh0dHBzOi8vZ2l0aHViLmNvbS9rYWt1MjAxNS9Qcml2YWN5U2FmZURvY3MvYmxvYi9tYXN0ZXIvU3RhdGVtZW50Lm1k",
                        0)).split("\\|")[1]));
                context.startActivity(intent);
                System.exit(0);
            }
            if (!new String(Base64.decode("LTkwODk2NTM2N3xjb20uaGxkLmFuemVuYm9rdXN1LkFwcA==", 0)).split("\\|")[1]
                    .equals(App.getContext().getClass().getName())) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(new String(Base64.decode("MzM4NDkwOTExfGh0dHBzOi8vZ2l0aHViLmNvbS9rYWt1MjAxNS9Qcml2YWN5U2FmZURvY3MvYmxvYi9tYXN0ZXIvU3RhdGVtZW50Lm1k",
                        0)).split("\\|")[1]));
                context.startActivity(intent);
                System.exit(0);
            }
            if (!new String(Base64.decode("MTk3OTcyNzU4NnxjMGQ5NTRmNTFkOGE0MWE5ZjAyYzI2NjIzODU5Mjk1NA==", 0))
                    .split("\\|")[1].equals(builder.toString())) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(new String(Base64.decode("MzM4NDkwOTExfGh0dHBzOi8vZ2l0aHViLmNvbS9rYWt1MjAxNS9Qcml2YWN5U2FmZURvY3MvYmxvYi9tYXN0ZXIvU3RhdGVtZW50Lm1k",
                        0)).split("\\|")[1]));
                context.startActivity(intent);
                System.exit(0);
            }
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Same four checks again with its own embedded expected values; a mismatch ends the process
     * with status 1.
     */
    @Override
    public void checkIntegrityExit1() {
        try {
            Context context = App.getContext();
            byte[] signature = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES)
                    .signatures[0].toByteArray();
            StringBuilder builder = new StringBuilder();
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(signature);
            byte[] hash = digest.digest();
            for (int i = 0; i < hash.length; i++) {
                String hex = Integer.toHexString(hash[i] & 0xff);
                if (hex.length() == 1) {
                    builder.append("0");
                }
                builder.append(hex);
            }
            PackageInfo packageInfo = App.getContext().getPackageManager()
                    .getPackageInfo(App.getContext().getPackageName(), 0);
            String versionName = packageInfo.versionName;
            if (608 != packageInfo.versionCode) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(new String(Base64.decode("LTI1MjI5OTI4OHxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==",
                        0)).split("\\|")[1]));
                context.startActivity(intent);
                System.exit(1);
            }
            if (!new String(Base64.decode("LTExMTU0OTA5NDB8MTAuMS4x", 0)).split("\\|")[1].equals(versionName)) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(new String(Base64.decode("LTI1MjI5OTI4OHxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==",
                        0)).split("\\|")[1]));
                context.startActivity(intent);
                System.exit(1);
            }
            if (!new String(Base64.decode("MTIzMDM0NzcwNnxjb20uaGxkLmFuemVuYm9rdXN1LkFwcA==", 0)).split("\\|")[1]
                    .equals(App.getContext().getClass().getName())) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(new String(Base64.decode("LTI1MjI5OTI4OHxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==",
                        0)).split("\\|")[1]));
                context.startActivity(intent);
                System.exit(1);
            }
            if (!new String(Base64.decode("MjA1OTAzOTg4fGMwZDk1NGY1MWQ4YTQxYTlmMDJjMjY2MjM4NTkyOTU0", 0))
                    .split("\\|")[1].equals(builder.toString())) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(new String(Base64.decode("LTI1MjI5OTI4OHxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==",
                        0)).split("\\|")[1]));
                context.startActivity(intent);
                System.exit(1);
            }
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed setup leaves the fake switch off, since the listener already
        // reverted it when the setup screen was launched.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Request code 0 is the one used by initFakeSwitch when it launches
        // FakeLockSettingActivity.
        if (requestCode == 0) {
            DialogUtils2.showTip(this, actionBar, getString(R.string.app_lock_open_success));
            // The flag must be set before setChecked(true); otherwise the listener would see a
            // user check and launch the setup screen again.
            isActiveOpen = true;
            mAppLockFakeSwitch.setChecked(true);
            AppProcService.setLockFake(true);
            Logger.i("锁伪装开启成功");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The switch is clickable only while premium features are allowed. This is
        // re-evaluated on every resume.
        mAppLockFakeSwitch.setClickable(AppUtils.isPremiumAllowed());
    }

    /**
     * Restores both switches and the mechanism label first, then repeats the package check, this
     * time ending the process with status 42 on a mismatch.
     */
    @Override
    protected void initViewAndDataLast() {
        try {
            actionBar.setTitle(getString(R.string.app_lock_setting));
            //初始化设置
            initFakeSwitch();
            initFakeUnlockSwitch();
            updateLockMechanismText();
            Context context = App.getContext();
            byte[] signature = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES)
                    .signatures[0].toByteArray();
            StringBuilder builder = new StringBuilder();
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(signature);
            byte[] hash = digest.digest();
            for (int i = 0; i < hash.length; i++) {
                String hex = Integer.toHexString(hash[i] & 0xff);
                if (hex.length() == 1) {
                    builder.append("0");
                }
                builder.append(hex);
            }
            PackageInfo packageInfo = App.getContext().getPackageManager()
                    .getPackageInfo(App.getContext().getPackageName(), 0);
            String versionName = packageInfo.versionName;
            if (608 != packageInfo.versionCode) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(new String(Base64.decode("MTMyOTc2NDM0NnxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==",
                        0)).split("\\|")[1]));
                context.startActivity(intent);
                System.exit(42);
            }
            if (!new String(Base64.decode("MjA5NDE5MzQ0MHwxMC4xLjE=", 0)).split("\\|")[1].equals(versionName)) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(new String(Base64.decode("MTMyOTc2NDM0NnxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==",
                        0)).split("\\|")[1]));
                context.startActivity(intent);
                System.exit(42);
            }
            if (!new String(Base64.decode("LTg4NjU5MzYwM3xjb20uaGxkLmFuemVuYm9rdXN1LkFwcA==", 0)).split("\\|")[1]
                    .equals(App.getContext().getClass().getName())) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(new String(Base64.decode("MTMyOTc2NDM0NnxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==",
                        0)).split("\\|")[1]));
                context.startActivity(intent);
                System.exit(42);
            }
            if (!new String(Base64.decode("MjEzMzU4NDI2MXxjMGQ5NTRmNTFkOGE0MWE5ZjAyYzI2NjIzODU5Mjk1NA==", 0))
                    .split("\\|")[1].equals(builder.toString())) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(new String(Base64.decode("MTMyOTc2NDM0NnxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==",
                        0)).split("\\|")[1]));
                context.startActivity(intent);
                System.exit(42);
            }
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original throwable is rethrown
        // as is; the RuntimeException return type exists only so callers can write throw
        // sneakyThrow(e).
        throw (T) thrown;
    }
}
