/*
 * Shows a full-screen, non-cancelable message saying that the guarded app, named in the launching
 * intent, has stopped. A tap on the confirm button, or any key press, sends the user home and
 * closes the screen. Only a long press on that button goes further. It either unlocks at once, by
 * marking the package unlocked in AppProcService's shared map and restarting the relock timer, or
 * it hands the package to the gesture or number password screen. The activity stays registered on
 * EventBus from onCreate to onDestroy so a FinishEvent can close it.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.zalvatra.anzenbokusu.service.AppProcService;
import com.zalvatra.anzenbokusu.utils.ErrorMessageUtils;
import unnamed.AppUtils;
import unnamed.LocaleHelper;
import unnamed.SafeSharedPrefs;
import com.zalvatra.anzenbokusucal.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.Logger;
import unnamed.FinishEvent;

public class FakeLockActivity extends AppCompatActivity {

    /**
     * Kept so onDestroy can dismiss a dialog that is still showing and not leak its window.
     */
    private AlertDialog unlockDialog;
    /**
     * Read from the intent in onCreate before the dialog is built, so the long-press handler can
     * pass it on or unlock it.
     */
    private String packageName;

    /**
     * 解除对话框
     */
    private void showUnlockDialog() {
        String appName = getIntent().getStringExtra("extra_app_name");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.app_already_stop, appName));

        builder.setPositiveButton(R.string.sure, (dialog, which) -> {
            AppUtils.goHome(this);
            finish();
        });
        // Because the dialog is non-cancelable, a back press or an outside touch does not dismiss
        // it.
        builder.setCancelable(false);
        unlockDialog = builder.create();
        unlockDialog.show();

        //长按确定按钮解锁应用
        Button okButton = unlockDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        okButton.setOnLongClickListener(v -> {
            Logger.logLongPress();
            // The setting defaults to true when it is unset, so by default a long press opens the
            // password screen rather than unlocking directly.
            boolean isFakeUnlock = SafeSharedPrefs.getBoolean("app_lock_fake_unlock", true);
            if (!isFakeUnlock) {
                unlockAndLaunchApp();
            } else {
                Intent intent = createPasswordIntent();
                intent.putExtra("extra_package_name", packageName);
                // The fake-lock flag is passed on unchanged and defaults to false when the
                // launching intent lacks it.
                intent.putExtra("extra_lock_fake", getIntent().getBooleanExtra("extra_lock_fake", false));
                startActivity(intent);
                finish();
            }

            return true;
        });
    }

    //根据手势密码模式创建对应输入密码intent
    private Intent createPasswordIntent() {
        // AppUtils.isGesturePassword() chooses between the gesture screen and the number screen.
        return AppUtils.isGesturePassword() ? new Intent(this, GesturePasswordAppLockActivityN.class) :
               new Intent(this, NumberPasswordAppLockActivityN.class);
    }

    /**
     * 解锁应用
     */
    public void unlockAndLaunchApp() {
        Logger.logInfo("lock packageName: " + packageName);
        // The package is marked unlocked in the shared map and the time is recorded before the
        // launch intent is even resolved.
        AppProcService.lockStatusMap.put(packageName, false);
        AppProcService.setLockStartTime(System.currentTimeMillis());

        try {
            // getLaunchIntentForPackage returns null for a package with no launcher entry. Any
            // failure to resolve or start the app is only logged, and the screen still finishes.
            Intent intent = getPackageManager().getLaunchIntentForPackage(getIntent().getStringExtra("extra_package_name"));
            startActivity(intent);
        } catch (Exception e) {
            Logger.logError(e.toString());
        }
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped with the current locale, so the dialog's strings follow the
        // app's chosen language.
        super.attachBaseContext(LocaleHelper.wrap(newBase, LocaleHelper.current()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Passing zero for both transition animations makes the screen appear at once.
        overridePendingTransition(0, 0);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        EventBus.getDefault().register(this);
        // This must be set before showUnlockDialog runs, because its long-press handler reads it.
        packageName = getIntent().getStringExtra("extra_package_name");

        showUnlockDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is true only while this screen is in the foreground, and onPause resets it.
        ErrorMessageUtils.setLockScreenShown(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ErrorMessageUtils.setLockScreenShown(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        // Dismisses only a dialog that is still showing, since the activity may be finishing after
        // the dialog has already gone.
        if (unlockDialog != null && unlockDialog.isShowing()) {
            unlockDialog.dismiss();
        }
    }

    @Subscribe
    public void onEvent(FinishEvent event) {
        finish();
    }

    /**
     * Every key, not only back, sends the user home and closes the screen. Returning true consumes
     * the event.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AppUtils.goHome(this);
        finish();
        return true;
    }
}
