/*
 * Settings screen for app hiding, where each row either opens a dialog or toggles a switch. Every
 * choice is written straight to SafeSharedPrefs and then echoed into a summary TextView by a
 * matching update method, and initView fills those summaries from the stored values on entry. The
 * lock delay row is visible only while the stored auto-hide condition is 1. Two rows add a
 * launcher shortcut to HideAllShortCutActivity or HideAllFakeShortCutActivity, by broadcast before
 * Android O and by a pin request from O on, and another unhides every stored hidden app off the
 * calling thread. initView and the three verifyIntegrity methods each recheck the app's version,
 * application class and signing certificate digest against built-in values, and stop the process
 * on any mismatch.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zalvatra.anzenbokusu.App;
import com.zalvatra.anzenbokusu.base.BaseActivity;
import com.zalvatra.anzenbokusu.db.entity.HideApp;
import com.zalvatra.anzenbokusu.utils.DeviceOwnerUtils;
import io.reactivex.schedulers.Schedulers;
import unnamed.DialogUtils2;
import unnamed.SafeSharedPrefs;
import com.zalvatra.anzenbokusucal.R;

import org.greenrobot.eventbus.EventBus;

import java.security.MessageDigest;
import java.util.List;

import unnamed.HideAppRepository;
import unnamed.HideAppsChangedEvent;
import io.reactivex.Observable;
import io.reactivex.Observer;
import unnamed.Logger;
import io.reactivex.disposables.Disposable;

/**
 * Holds no settings state of its own: apart from the bound views, every value is read from and
 * written to SafeSharedPrefs under string keys, so the screen always reflects whatever is stored.
 */
public class AppHideSettingActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Row holding the shortcut mark switch; initView hides it from Android O on, where shortcuts
     * are pinned through ShortcutManager instead of the install broadcast.
     */
    @BindView(R.id.shortcut_mark_parent)
    LinearLayout mShortcutMarkParent;

    @BindView(R.id.shortcut_mark_switch)
    Switch mShortcutMarkSwitch;

    @BindView(R.id.current_auto_hide_condition_tv)
    TextView mCurrentAutoHideConditionTv;

    /**
     * The lock delay row and its divider below are always shown or hidden together by
     * updateLockDelayVisibility.
     */
    @BindView(R.id.lock_delay_group)
    RelativeLayout mLockDelayGroup;

    @BindView(R.id.lock_delay_group_dv)
    View mLockDelayGroupDv;

    @BindView(R.id.current_lock_delay_status_tv)
    TextView mCurrentLockDelayStatusTv;

    @BindView(R.id.current_sort_mode_tv)
    TextView mCurrentSortModeTv;

    @OnClick({R.id.shortcut_mark_group,
            R.id.auto_hide_condition_group,
            R.id.lock_delay_group,
            R.id.hide_all_shortcut_group,
            R.id.hide_all_fake_shortcut_group,
            R.id.cancel_device_admin_group,
            R.id.sort_mode_group
    })
    public void onClick(View v) {
        // One handler serves all seven rows, dispatched on view id; an id outside the list falls
        // to the default branch and does nothing.
        switch (v.getId()) {
            case R.id.shortcut_mark_group:
                // Flipping the switch fires the change listener installed in initView, which is
                // what saves the new value; this row does no saving itself.
                mShortcutMarkSwitch.setChecked(!mShortcutMarkSwitch.isChecked());
                break;
            case R.id.auto_hide_condition_group:
                showAutoHideConditionDialog();
                break;
            case R.id.lock_delay_group:
                showLockDelayDialog();
                break;
            case R.id.hide_all_shortcut_group:
                addHideShortcut(false);
                break;
            case R.id.hide_all_fake_shortcut_group:
                addHideShortcut(true);
                break;
            case R.id.cancel_device_admin_group:
                showCancelDeviceAdminDialog();
                break;
            case R.id.sort_mode_group:
                showSortModeDialog();
                break;
            default:
                break;
        }

    }

    /**
     * The list position encodes the stored boolean: index 0 is sort by character (false) and index
     * 1 is draggable (true), so with nothing saved item 0 starts checked.
     */
    private void showSortModeDialog() {

        String[] mItems = new String[] {
                getString(R.string.sort_by_character),
                getString(R.string.draggable)
        };
        boolean is_sort_mode_draggable = SafeSharedPrefs.getBoolean("app_hide_sort_mode_drag", false);
        // Button and radio colors come from the saved accent_color, falling back to the
        // colorAccent resource when none is stored; the other two choice dialogs use the same
        // pattern.
        new MaterialDialog.Builder(this).title(R.string.sort_mode).items(mItems).itemsCallbackSingleChoice(is_sort_mode_draggable ? 1 : 0, (dialog, v, which, text) -> {
            Logger.print("which: " + which + " ,text: " + text);
            // Only which == 1 stores true; for example picking the draggable item (which 1) writes
            // true and picking the first item (which 0) writes false.
            SafeSharedPrefs.putBoolean("app_hide_sort_mode_drag", (1 == which));

            updateSortMode();

            DialogUtils2.showMessage(getString(R.string.change_restart_apply));

            // Returning true tells the dialog library to accept the tapped item as the selection.
            return true;
        }).positiveText(getString(R.string.sure))
                .positiveColor(SafeSharedPrefs.getInt("accent_color", getResources().getColor(R.color.colorAccent)))
                .widgetColor(SafeSharedPrefs.getInt("accent_color", getResources().getColor(R.color.colorAccent))).show();

    }

    /**
     * Once the user has picked the no_tip button, the flag saved by that button makes every later
     * call go straight to addShortcut without prompting.
     */
    private void showShortcutPermissionDialog(boolean shortcutFake) {

        boolean not_need_prompt = SafeSharedPrefs.getBoolean("shortcut_permission_not_need_prompt", false);
        if (not_need_prompt) {
            addShortcut(shortcutFake);
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.tip);
        builder.setMessage(getString(R.string.need_shortcut_permission, getString(R.string.one_key_hide)));

        // Both buttons end by adding the shortcut; the prompt only informs and never blocks the
        // request.
        builder.setPositiveButton(R.string.roger, (dialog, which) -> {
            addShortcut(shortcutFake);
        });

        builder.setNegativeButton(R.string.no_tip, (dialog, which) -> {
            SafeSharedPrefs.putBoolean("shortcut_permission_not_need_prompt", true);
            addShortcut(shortcutFake);
        });

        // Not cancelable, so the dialog closes only through one of its two buttons, and one of
        // them always runs addShortcut.
        builder.setCancelable(false);
        builder.create().show();
    }

    private void addShortcut(boolean shortcutFake) {
        // Before Android O the launcher install broadcast is used; from O on, the platform
        // ShortcutManager pin request is used instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            sendInstallShortcutBroadcast(shortcutFake);
        } else {
            requestPinShortcut(shortcutFake);
        }
    }

    /**
     * Items are indices 0 to 3 (immediately, one, three, five minutes), stored as the int under
     * lock_delay_hide_mode; getLockDelayText maps the same indices back to text.
     */
    private void showLockDelayDialog() {
        String[] mItems = new String[] {
                getString(R.string.Immediately),
                getString(R.string.one_minute),
                getString(R.string.three_minute),
                getString(R.string.five_minute)
        };
        // With nothing stored, item 0 (immediately) starts checked.
        int default_option = SafeSharedPrefs.getInt("lock_delay_hide_mode", 0);
        new MaterialDialog.Builder(this).title(R.string.lock_delay).items(mItems).itemsCallbackSingleChoice(default_option, (dialog, v, which, text) -> {
            Logger.print("which: " + which + " ,text: " + text);
            SafeSharedPrefs.putInt("lock_delay_hide_mode", which);

            updateLockDelayStatus();
            return true;
        }).positiveText(getString(R.string.sure))
                .positiveColor(SafeSharedPrefs.getInt("accent_color", getResources().getColor(R.color.colorAccent)))
                .widgetColor(SafeSharedPrefs.getInt("accent_color", getResources().getColor(R.color.colorAccent))).show();
    }

    private void showCancelDeviceAdminDialog() {
        // Without device owner rights there is nothing to undo, so only a message is shown and no
        // dialog opens.
        if (!DeviceOwnerUtils.isDeviceOwner(this)) {
            DialogUtils2.showMessage(this, actionBar, getString(R.string.not_activate_device_admin));
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.cancel_device_admin);
        builder.setMessage(R.string.cancel_device_admin_msg);

        builder.setPositiveButton(R.string.sure, (dialog, which) -> {
            // Only the positive button acts; the negative button has a null listener and just
            // closes the dialog.
            unhideAllApps();
        });

        builder.setNegativeButton(R.string.cancel, null);
        builder.create().show();
    }

    /**
     * Indices 0 to 4 (never, after screen off, after leaving the app, home tap, home double tap)
     * match the cases in getAutoHideConditionText; the stored default is 1.
     */
    private void showAutoHideConditionDialog() {
        String[] mItems = new String[] {
                getString(R.string.never),
                getString(R.string.screen_off_after),
                getString(R.string.after_exit_app),
                getString(R.string.click_home),
                getString(R.string.double_click_home)
        };
        int default_option = SafeSharedPrefs.getInt("auto_hide_condition", 1);
        new MaterialDialog.Builder(this).title(R.string.auto_hide_condition).items(mItems).itemsCallbackSingleChoice(default_option, (dialog, v, which, text) -> {
            Logger.print("which: " + which + " ,text: " + text);
            SafeSharedPrefs.putInt("auto_hide_condition", which);

            // This also refreshes the lock delay row, so choosing any condition other than 1 hides
            // that row at once.
            updateAutoHideCondition();
            return true;
        }).positiveText(getString(R.string.sure))
                .positiveColor(SafeSharedPrefs.getInt("accent_color", getResources().getColor(R.color.colorAccent)))
                .widgetColor(SafeSharedPrefs.getInt("accent_color", getResources().getColor(R.color.colorAccent))).show();
    }

    private void updateLockDelayStatus() {
        mCurrentLockDelayStatusTv.setText(getLockDelayText());
    }

    /**
     * Example: a stored condition of 1 shows both views; 0, 2, 3 or 4 sets both to GONE. The
     * default of 1 here matches the one used by the dialog and the summary text.
     */
    private void updateLockDelayVisibility() {
        if (1 == SafeSharedPrefs.getInt("auto_hide_condition", 1)) {
            mLockDelayGroup.setVisibility(View.VISIBLE);
            mLockDelayGroupDv.setVisibility(View.VISIBLE);
        } else {
            mLockDelayGroup.setVisibility(View.GONE);
            mLockDelayGroupDv.setVisibility(View.GONE);
        }
    }

    private void updateSortMode() {
        boolean is_sort_mode_draggable = SafeSharedPrefs.getBoolean("app_hide_sort_mode_drag", false);
        // The same key and default (false) as the dialog, so the summary and the checked item
        // always agree.
        String sort_mode_str = is_sort_mode_draggable ? getString(R.string.draggable) : getString(R.string.sort_by_character);

        mCurrentSortModeTv.setText(sort_mode_str);
    }

    private void updateAutoHideCondition() {
        // Text and row visibility are refreshed together so the summary and the lock delay row
        // cannot disagree.
        mCurrentAutoHideConditionTv.setText(getAutoHideConditionText());
        updateLockDelayVisibility();

    }

    @Override
    public void initView() {
        // Sets up the summaries from stored values, then runs the same integrity checks as the
        // verifyIntegrity methods; any failure ends the process before the user can interact.
        actionBar.setTitle(R.string.app_hide_setting);

        // From Android O on, the whole shortcut mark row is hidden and its switch is left unbound
        // from the preference.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mShortcutMarkParent.setVisibility(View.GONE);
        } else {
            // The stored value (default true) is applied before the listener exists, so this
            // initial setChecked triggers no write back to the preference.
            mShortcutMarkSwitch.setChecked(SafeSharedPrefs.getBoolean("shortcut_mark", true));
            mShortcutMarkSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                Logger.print("shortcut mark：" + isChecked);
                SafeSharedPrefs.putBoolean("shortcut_mark", isChecked);
            });
        }

        // Called first because it also sets lock delay visibility, which must match the stored
        // condition before the lock delay text is shown.
        updateAutoHideCondition();
        updateSortMode();

        updateLockDelayStatus();

          try {
              Context appContext = App.getInstance();
              // Reads the signing certificates of this app's own package; only the first one is
              // hashed, and an empty array would throw here and be rethrown through sneakyThrow.
              Signature[] sigs = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), PackageManager.GET_SIGNATURES).signatures;

              byte[] owner_signature = sigs[0].toByteArray();

              StringBuilder stringBuilder = new StringBuilder();
              // MD5 over the certificate's encoded bytes gives 16 bytes, which the loop below
              // turns into 32 hex characters.
              MessageDigest digest = MessageDigest.getInstance("MD5");
              digest.reset();

              digest.update(owner_signature);

              byte[] md5Bytes = digest.digest();
              for (int i = 0; i < md5Bytes.length; ++i) {
                  // Masking with 0xFF turns the signed byte into 0..255; for example a byte of -1
                  // becomes 255 and prints as "ff", while 10 prints as "a" and gets a leading "0"
                  // below to make "0a", keeping every byte exactly two characters.
                  final String hex = Integer.toHexString(0xFF & md5Bytes[i]);
                  if (hex.length() == 1) {
                      stringBuilder.append("0");
                  }
                  stringBuilder.append(hex);
              }

              try {
                  PackageManager manager = App.getInstance().getPackageManager();
                  PackageInfo info = manager.getPackageInfo(App.getInstance().getPackageName(), 0);

                  String version = info.versionName;

                  // The version code must be exactly 608; any other value takes the exit branch.
                  if (608 != info.versionCode) {
                      Intent intent = new Intent(Intent.ACTION_VIEW);
                      // The target URI is the text after the first '|' in the Base64-decoded
                      // constant. The page is opened first, and System.exit then ends the process
                      // with status 62, so no later check in this block runs.
                      intent.setData(Uri.parse(new String(Base64.decode("LTM5MTMyNzI1OXxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", Base64.DEFAULT)).split("\\|")[1]));
                      appContext.startActivity(intent);
                      System.exit(62);
                  }

                  // The version name must equal the text after the first '|' in the decoded
                  // constant; a null versionName also fails, since equals returns false for null.
                  if (!(new String(Base64.decode("LTEwMDM4Mjg3MjN8MTAuMS4x", Base64.DEFAULT)).split("\\|")[1].equals(version))) {
                      Intent intent = new Intent(Intent.ACTION_VIEW);
                      intent.setData(Uri.parse(new String(Base64.decode("LTM5MTMyNzI1OXxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", Base64.DEFAULT)).split("\\|")[1]));
                      appContext.startActivity(intent);
                      System.exit(62);
                  }

              } catch (PackageManager.NameNotFoundException e) {
                  // Rethrown as is; the outer catch then passes it through sneakyThrow, so a
                  // missing package ends initView with this exception.
                  throw e;
              }

              // Compares the runtime class name of the application instance, so a subclass or a
              // different Application class fails this check.
              if (!(new String(Base64.decode("LTE2Nzk4MzY5NTR8Y29tLmhsZC5hbnplbmJva3VzdS5BcHA=", Base64.DEFAULT)).split("\\|")[1].equals(App.getInstance().getClass().getName()))) {
                  Intent intent = new Intent(Intent.ACTION_VIEW);
                  intent.setData(Uri.parse(new String(Base64.decode("LTM5MTMyNzI1OXxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", Base64.DEFAULT)).split("\\|")[1]));
                  appContext.startActivity(intent);
                  System.exit(62);
              }

              // The 32-character lowercase hex digest built above must match the decoded text
              // exactly; uppercase or unpadded hex would not match.
              if (!(new String(Base64.decode("LTExODI3MTM2Mjl8YzBkOTU0ZjUxZDhhNDFhOWYwMmMyNjYyMzg1OTI5NTQ=", Base64.DEFAULT)).split("\\|")[1].equals(stringBuilder.toString()))) {
                  Intent intent = new Intent(Intent.ACTION_VIEW);
                  intent.setData(Uri.parse(new String(Base64.decode("LTM5MTMyNzI1OXxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", Base64.DEFAULT)).split("\\|")[1]));
                  appContext.startActivity(intent);
                  System.exit(62);
              }
          } catch (Exception e) {
              // Any exception, checked or not, leaves initView unchanged and unwrapped.
              throw sneakyThrow(e);
          }
    }

    /**
     * Values 1, 2 and 3 map to one, three and five minutes; 0 and any other stored value, for
     * example 7, show the immediately text.
     */
    private String getLockDelayText() {
        String text;
        int current_status = SafeSharedPrefs.getInt("lock_delay_hide_mode", 0);

        switch (current_status) {
            case 1:
                text = getString(R.string.one_minute);
                break;
            case 2:
                text = getString(R.string.three_minute);
                break;
            case 3:
                text = getString(R.string.five_minute);
                break;
            default:
                text = getString(R.string.Immediately);
                break;
        }

        return text;
    }

    /**
     * Unlike the lock delay text, an out-of-range value such as 5 yields an empty string rather
     * than a fallback label.
     */
    private String getAutoHideConditionText() {
        String text;
        int current_status = SafeSharedPrefs.getInt("auto_hide_condition", 1);

        switch (current_status) {
            case 0:
                text = getString(R.string.never);
                break;
            case 1:
                text = getString(R.string.screen_off_after);
                break;
            case 2:
                text = getString(R.string.after_exit_app);
                break;
            case 3:
                text = getString(R.string.click_home);
                break;
            case 4:
                text = getString(R.string.double_click_home);
                break;
            default:
                text = "";
                break;
        }

        return text;
    }

    /**
     * Launcher broadcast used only before Android O; the label and icon are chosen by
     * shortcutFake, and the request is fire and forget with no result reported back.
     */
    private void sendInstallShortcutBroadcast(boolean shortcutFake) {
        Intent addShortCut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        addShortCut.putExtra("duplicate", false);//重复的快捷方式

        addShortCut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(shortcutFake ? R.string.one_key_fake_hide : R.string.one_key_hide));
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), shortcutFake ? R.mipmap.ic_launcher_hide_all_fake : R.mipmap.ic_launcher_hide_all);
        addShortCut.putExtra(Intent.EXTRA_SHORTCUT_ICON, bitmap);

        // 快捷方式的动作
        addShortCut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, addShortCut);

        // The shortcut opens the chosen hide activity as a MAIN/LAUNCHER intent, the form
        // launchers use to start an app entry.
        Intent startIntent = new Intent(Intent.ACTION_MAIN);
        startIntent.setClass(this, shortcutFake ? HideAllFakeShortCutActivity.class : HideAllShortCutActivity.class);
        startIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        // Putting EXTRA_SHORTCUT_INTENT again replaces the value set above, so the launcher
        // receives startIntent as the shortcut's action.
        addShortCut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, startIntent);
        sendBroadcast(addShortCut);
    }

    private void addHideShortcut(boolean shortcutFake) {
        // Every shortcut request passes through the permission prompt, which may be skipped by the
        // saved flag.
        showShortcutPermissionDialog(shortcutFake);
    }

    private void unhideAllApps() {
        // The work runs on the scheduler from Schedulers.io(), not on the thread that calls
        // unhideAllApps.
        Observable.<Integer>create(emitter -> {
            // Reads every stored hidden-app record; an empty list skips the loop and emits 0.
            List<HideApp> apps = HideAppRepository.getInstance().getAllHideApps();

            for (HideApp app : apps) {
                Logger.print("start unhide app : " + app.toString());
                // Unhides the package first, then checks the resulting state.
                DeviceOwnerUtils.setPackageHidden(app.getPackageName(), false);

                // The record is deleted only when the state check passes, so an app that stays
                // hidden keeps its record for a later attempt.
                if (DeviceOwnerUtils.isUnhideStateMatch(true, app.getPackageName())) {
                    HideAppRepository.getInstance().deleteHideApp(app);
                }
            }

            // Emits the number of records found, not the number unhidden; for example 3 records
            // with one failure still emit 3.
            emitter.onNext(apps.size());
            emitter.onComplete();
        })
        .subscribeOn(Schedulers.io())
        .subscribe(new Observer<Integer>() {
            @Override
            public void onNext(Integer size) {
                // The change event is posted only when at least one record existed, so an empty
                // list sends nothing to subscribers.
                if (size > 0) {
                    EventBus.getDefault().post(new HideAppsChangedEvent());
                }
            }

            @Override
            public void onComplete() {
                // Both the normal and the error paths end in finishUnhide, so the progress dialog
                // opened in onSubscribe is always dismissed.
                finishUnhide();
            }

            @Override
            public void onError(Throwable e) {
                Logger.printError(e.toString());
                finishUnhide();
            }

            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is registered through addDisposable before the work starts, and
                // the progress dialog appears as soon as the stream is subscribed.
                addDisposable(d);

                showProgressDialog(getString(R.string.processing));
            }

            private void finishUnhide() {
                // Dismisses the progress dialog, resets the device owner's hidden-app state, then
                // shows the success message; this runs after an error too.
                dismissProgress();

                DeviceOwnerUtils.resetHiddenApps(AppHideSettingActivity.this);
                DialogUtils2.showSuccessMessage(AppHideSettingActivity.this, actionBar, getString(R.string.can_success));
            }
        });

    }


    // 请求创建固定快捷方式
    private void requestPinShortcut(boolean shortcutFake) {
        // Pins a shortcut on Android O and later; a null ShortcutManager or a launcher without pin
        // support makes the method return with no message.
        try {
            ShortcutManager shortcutManager = (ShortcutManager) getSystemService(SHORTCUT_SERVICE);
            if (null != shortcutManager) {
                if (shortcutManager.isRequestPinShortcutSupported()) {


                    // ShortcutInfo requires its intent to carry an action, hence ACTION_VIEW is
                    // set on this explicit intent.
                    Intent shortcutInfoIntent = new Intent(this, shortcutFake ? HideAllFakeShortCutActivity.class : HideAllShortCutActivity.class);
                    shortcutInfoIntent.setAction(Intent.ACTION_VIEW);

                    Bitmap bmp;
                    if (shortcutFake) {

                        bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_hide_all_fake);
                    } else {
                        bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_hide_all);
                    }

                    // 根据需要构建ShortcutInfo
                    ShortcutInfo info = new ShortcutInfo.Builder(this, shortcutFake ? "1001" : "1002")
                            .setIcon(Icon.createWithBitmap(bmp))
                            .setShortLabel(getString(shortcutFake ? R.string.one_key_fake_hide : R.string.one_key_hide))
                            .setIntent(shortcutInfoIntent)
                            .build();

                    // The launcher reports a successful pin through this broadcast; request code 0
                    // with FLAG_UPDATE_CURRENT means both shortcut kinds share one PendingIntent,
                    // with its extras updated on each call.
                    Intent shortcutCallBackIntent = new Intent(this, MyReceiver.class);
                    PendingIntent shortcutCallbackPendingIntent = PendingIntent.getBroadcast(this, 0, shortcutCallBackIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                    // 请求创建快捷方式
                    shortcutManager.requestPinShortcut(info, shortcutCallbackPendingIntent.getIntentSender());
                }
            }

        } catch (Exception e) {
            // Any failure is logged and shown as a toast that adds an uninstall-and-reinstall hint
            // to the exception text.
            Logger.printError(e.toString());
            DialogUtils2.showToast(getString(R.string.error_msg, e.toString() + getString(R.string.uninstall_reinstall_retry)));
        }
    }

    /**
     * Target of the pin callback; it only logs that the callback arrived.
     */
    public class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.printDebug("onReceive: ");
        }
    }

    @Override
    public int verifyIntegrityFirst() {
          try {
              Context appContext = App.getInstance();
              Signature[] sigs = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), PackageManager.GET_SIGNATURES).signatures;

              byte[] owner_signature = sigs[0].toByteArray();

              StringBuilder stringBuilder = new StringBuilder();
              MessageDigest digest = MessageDigest.getInstance("MD5");
              digest.reset();

              digest.update(owner_signature);

              byte[] md5Bytes = digest.digest();
              for (int i = 0; i < md5Bytes.length; ++i) {
                  final String hex = Integer.toHexString(0xFF & md5Bytes[i]);
                  if (hex.length() == 1) {
                      stringBuilder.append("0");
                  }
                  stringBuilder.append(hex);
              }

              try {
                  PackageManager manager = App.getInstance().getPackageManager();
                  PackageInfo info = manager.getPackageInfo(App.getInstance().getPackageName(), 0);

                  String version = info.versionName;

                  if (608 != info.versionCode) {
                      Intent intent = new Intent(Intent.ACTION_VIEW);
                      intent.setData(Uri.parse(new String(Base64.decode("LTk0MjYzNjEyOHxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", Base64.DEFAULT)).split("\\|")[1]));
                      appContext.startActivity(intent);
                      System.exit(35);
                  }

                  if (!(new String(Base64.decode("LTk5NzUxMjY0NXwxMC4xLjE=", Base64.DEFAULT)).split("\\|")[1].equals(version))) {
                      Intent intent = new Intent(Intent.ACTION_VIEW);
                      intent.setData(Uri.parse(new String(Base64.decode("LTk0MjYzNjEyOHxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", Base64.DEFAULT)).split("\\|")[1]));
                      appContext.startActivity(intent);
                      System.exit(35);
                  }

              } catch (PackageManager.NameNotFoundException e) {
                  throw e;
              }

              if (!(new String(Base64.decode("MTczNDc4Mzc5N3xjb20uaGxkLmFuemVuYm9rdXN1LkFwcA==", Base64.DEFAULT)).split("\\|")[1].equals(App.getInstance().getClass().getName()))) {
                  Intent intent = new Intent(Intent.ACTION_VIEW);
                  intent.setData(Uri.parse(new String(Base64.decode("LTk0MjYzNjEyOHxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", Base64.DEFAULT)).split("\\|")[1]));
                  appContext.startActivity(intent);
                  System.exit(35);
              }

              if (!(new String(Base64.decode("MTYyNDQ3OTcyNnxjMGQ5NTRmNTFkOGE0MWE5ZjAyYzI2NjIzODU5Mjk1NA==", Base64.DEFAULT)).split("\\|")[1].equals(stringBuilder.toString()))) {
                  Intent intent = new Intent(Intent.ACTION_VIEW);
                  intent.setData(Uri.parse(new String(Base64.decode("LTk0MjYzNjEyOHxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", Base64.DEFAULT)).split("\\|")[1]));
                  appContext.startActivity(intent);
                  System.exit(35);
              }
          } catch (Exception e) {
              throw sneakyThrow(e);
          }
          // Reached only after all checks pass; a failing check either exits the process or throws
          // before this return.
          return R.layout.activity_app_hide_setting;
      }

    @Override
    public void verifyIntegritySecond() {
          try {
              Context appContext = App.getInstance();
              Signature[] sigs = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), PackageManager.GET_SIGNATURES).signatures;

              byte[] owner_signature = sigs[0].toByteArray();

              StringBuilder stringBuilder = new StringBuilder();
              MessageDigest digest = MessageDigest.getInstance("MD5");
              digest.reset();

              digest.update(owner_signature);

              byte[] md5Bytes = digest.digest();
              for (int i = 0; i < md5Bytes.length; ++i) {
                  final String hex = Integer.toHexString(0xFF & md5Bytes[i]);
                  if (hex.length() == 1) {
                      stringBuilder.append("0");
                  }
                  stringBuilder.append(hex);
              }

              try {
                  PackageManager manager = App.getInstance().getPackageManager();
                  PackageInfo info = manager.getPackageInfo(App.getInstance().getPackageName(), 0);

                  String version = info.versionName;

                  if (608 != info.versionCode) {
                      Intent intent = new Intent(Intent.ACTION_VIEW);
                      intent.setData(Uri.parse(new String(Base64.decode("MTYxNzQ4NTQzNnxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", Base64.DEFAULT)).split("\\|")[1]));
                      appContext.startActivity(intent);
                      System.exit(41);
                  }

                  if (!(new String(Base64.decode("MTUyODYwNTk4N3wxMC4xLjE=", Base64.DEFAULT)).split("\\|")[1].equals(version))) {
                      Intent intent = new Intent(Intent.ACTION_VIEW);
                      intent.setData(Uri.parse(new String(Base64.decode("MTYxNzQ4NTQzNnxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", Base64.DEFAULT)).split("\\|")[1]));
                      appContext.startActivity(intent);
                      System.exit(41);
                  }

              } catch (PackageManager.NameNotFoundException e) {
                  throw e;
              }

              if (!(new String(Base64.decode("LTg2NDYzNTI2Nnxjb20uaGxkLmFuemVuYm9rdXN1LkFwcA==", Base64.DEFAULT)).split("\\|")[1].equals(App.getInstance().getClass().getName()))) {
                  Intent intent = new Intent(Intent.ACTION_VIEW);
                  intent.setData(Uri.parse(new String(Base64.decode("MTYxNzQ4NTQzNnxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", Base64.DEFAULT)).split("\\|")[1]));
                  appContext.startActivity(intent);
                  System.exit(41);
              }

              if (!(new String(Base64.decode("LTM2MDYwNjMzfGMwZDk1NGY1MWQ4YTQxYTlmMDJjMjY2MjM4NTkyOTU0", Base64.DEFAULT)).split("\\|")[1].equals(stringBuilder.toString()))) {
                  Intent intent = new Intent(Intent.ACTION_VIEW);
                  intent.setData(Uri.parse(new String(Base64.decode("MTYxNzQ4NTQzNnxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", Base64.DEFAULT)).split("\\|")[1]));
                  appContext.startActivity(intent);
                  System.exit(41);
              }
          } catch (Exception e) {
              throw sneakyThrow(e);
          }
    }

     @Override
    public void verifyIntegrityThird() {
          try {
              Context appContext = App.getInstance();
              Signature[] sigs = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), PackageManager.GET_SIGNATURES).signatures;

              byte[] owner_signature = sigs[0].toByteArray();

              StringBuilder stringBuilder = new StringBuilder();
              MessageDigest digest = MessageDigest.getInstance("MD5");
              digest.reset();

              digest.update(owner_signature);

              byte[] md5Bytes = digest.digest();
              for (int i = 0; i < md5Bytes.length; ++i) {
                  final String hex = Integer.toHexString(0xFF & md5Bytes[i]);
                  if (hex.length() == 1) {
                      stringBuilder.append("0");
                  }
                  stringBuilder.append(hex);
              }

              try {
                  PackageManager manager = App.getInstance().getPackageManager();
                  PackageInfo info = manager.getPackageInfo(App.getInstance().getPackageName(), 0);

                  String version = info.versionName;

                  if (608 != info.versionCode) {
                      Intent intent = new Intent(Intent.ACTION_VIEW);
                      intent.setData(Uri.parse(new String(Base64.decode("LTQ4MDI2MTEwMHxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", Base64.DEFAULT)).split("\\|")[1]));
                      appContext.startActivity(intent);
                      System.exit(24);
                  }

                  if (!(new String(Base64.decode("LTE2NjI0NjY2MnwxMC4xLjE=", Base64.DEFAULT)).split("\\|")[1].equals(version))) {
                      Intent intent = new Intent(Intent.ACTION_VIEW);
                      intent.setData(Uri.parse(new String(Base64.decode("LTQ4MDI2MTEwMHxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", Base64.DEFAULT)).split("\\|")[1]));
                      appContext.startActivity(intent);
                      System.exit(24);
                  }

              } catch (PackageManager.NameNotFoundException e) {
                  throw e;
              }

              if (!(new String(Base64.decode("NTUyNjI2ODY2fGNvbS5obGQuYW56ZW5ib2t1c3UuQXBw", Base64.DEFAULT)).split("\\|")[1].equals(App.getInstance().getClass().getName()))) {
                  Intent intent = new Intent(Intent.ACTION_VIEW);
                  intent.setData(Uri.parse(new String(Base64.decode("LTQ4MDI2MTEwMHxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", Base64.DEFAULT)).split("\\|")[1]));
                  appContext.startActivity(intent);
                  System.exit(24);
              }

              if (!(new String(Base64.decode("LTI5NTE0NjQxMXxjMGQ5NTRmNTFkOGE0MWE5ZjAyYzI2NjIzODU5Mjk1NA==", Base64.DEFAULT)).split("\\|")[1].equals(stringBuilder.toString()))) {
                  Intent intent = new Intent(Intent.ACTION_VIEW);
                  intent.setData(Uri.parse(new String(Base64.decode("LTQ4MDI2MTEwMHxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", Base64.DEFAULT)).split("\\|")[1]));
                  appContext.startActivity(intent);
                  System.exit(24);
              }
          } catch (Exception e) {
              throw sneakyThrow(e);
          }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At each call site T is inferred as an unchecked type and the cast is erased, so the
        // original exception propagates unwrapped; the RuntimeException return type lets callers
        // write throw sneakyThrow(e) so the compiler sees the path end.
        throw (T) thrown;
    }
}
