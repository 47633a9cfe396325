/*
 * Shows and edits the signed-in account's profile: name, email, avatar, VIP badge and status. It
 * also offers actions to rename the account, redeem an activation code, change the password,
 * unbind the device, log off or delete the account. The current MyUser is read from BmobUser into
 * the user field, which every refresh method reads, so any code that changes the server record
 * re-fetches it before redrawing. Server writes finish in Bmob callbacks that post AdUnlockTask on
 * EventBus; this activity is registered for it from onCreate to onDestroy and redraws through
 * refreshAccountInfo. Code redemption runs as a chain: input check, code lookup, network time on
 * an io thread, cooldown checks, marking the code used, then writing the new VIP fields.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.LogInListener;
import cn.bmob.v3.listener.UpdateListener;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.zalvatra.anzenbokusu.base.BaseActivity;
import com.zalvatra.anzenbokusu.mvp.entity.ActivateCode;
import com.zalvatra.anzenbokusu.mvp.entity.MyUser;
import com.zalvatra.anzenbokusucal.R;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AccountDegradedEvent;
import unnamed.AvatarChangedEvent;
import unnamed.FileSizeFormatter;
import unnamed.PathUtils;
import unnamed.KeyboardUtils;
import io.reactivex.Emitter;
import io.reactivex.Observer;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.Subscribe;
import unnamed.AdUnlockTask;
import unnamed.Logger;
import unnamed.NetworkUtils;
import io.reactivex.disposables.Disposable;
import unnamed.DialogUtils2;
import unnamed.SafeSharedPrefs;
import unnamed.AppUtils;
import io.reactivex.Observable;
import unnamed.DimenUtil;

/**
 * Uses BaseActivity's contentGroup both as the snackbar anchor and as the parent of the rotating
 * refresh view, plus its progress dialog, addSubscription and openActivity helpers.
 */
public class AccountInfoActivity extends BaseActivity {

    @BindView(R.id.account_avatar_iv)
    ImageView mAccountAvatarIv;
    @BindView(R.id.account_name_tv)
    TextView mAccountNameTv;
    @BindView(R.id.account_email_tv)
    TextView mAccountEmailTv;
    @BindView(R.id.vip_mark_iv)
    ImageView mVipMarkIv;
    /**
     * Snapshot of the current Bmob user; the refresh methods only read this field, so it is
     * re-read from BmobUser.getCurrentUser after each server change.
     */
    private MyUser user;
    @BindView(R.id.vip_end_time_tv)
    TextView mVipEndTimeTv;
    @BindView(R.id.account_status_tv)
    TextView mAccountStatusTv;
    @BindView(R.id.update_account_line)
    View mUpdateAccountLine;
    @BindView(R.id.update_account_group)
    RelativeLayout mUpdateAccountGroup;
    @BindView(R.id.join_qq_group)
    LinearLayout mJoinQqGroup;
    @BindView(R.id.active_code_group)
    LinearLayout mActiveCodeGroup;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbar;
    /**
     * True while the refresh login is in flight; it blocks a second refresh and keeps the icon
     * rotation looping in onRotationUpdate until the login callback clears it.
     */
    private boolean spinning;
    /**
     * Set only by a successful lookup in queryActivateCode and read later by activateAccount,
     * fillVipFields and showUpdateSuccess, so those must run after that lookup.
     */
    private ActivateCode activateCode;
    @BindView(R.id.unbind_group_line)
    View mUnbindGroupLine;
    @BindView(R.id.unbind_group)
    RelativeLayout mUnbindGroup;
    @BindView(R.id.unbind_detail_tv)
    TextView mUnbindDetailTv;

    @Override
    public void initData() {
        //改变Collapsing的颜色
        int color = SafeSharedPrefs.getInt2("primary_color", getResources().getColor(R.color.colorPrimary));
        // Falls back to the theme primary color when no primary_color was saved; scrim, status bar
        // scrim and background all get the same value so collapsed and expanded states match.
        mCollapsingToolbar.setContentScrimColor(color);
        mCollapsingToolbar.setStatusBarScrimColor(color);
        mCollapsingToolbar.setBackgroundColor(color);
        // The following lines dereference user without a null check, so this screen assumes a
        // signed-in session.
        user = BmobUser.getCurrentUser(MyUser.class);//获取用户
        Logger.i("user info\uff1a " + user);
        refreshAccountName();
        mAccountEmailTv.setText(user.getEmail());
        refreshVipBadge();
        // Hidden when premium features are not allowed; refreshAccountInfo can show the row again
        // later.
        if (!AppUtils.isPremiumAllowed()) {
            mUnbindGroup.setVisibility(View.GONE);
            mUnbindGroupLine.setVisibility(View.GONE);
        }
        loadAvatar();
        mJoinQqGroup.setVisibility(View.GONE);
    }

    /**
     * When the username is just the email, only the part before the first '@' is shown; an email
     * with no '@' is shown whole, since split then returns the full string.
     */
    private void refreshAccountName() {
        mAccountNameTv.setText(user.getUsername().equals(user.getEmail()) ? user.getEmail()
                .split("@")[0]
                : user.getUsername());
    }

    /**
     * Levels 0 and -2 get the free badge; every other level, including -1, gets the VIP badge.
     */
    private void refreshVipBadge() {
        switch (user.getVipLevel()) {
            case 0:
            case -2:
                mVipMarkIv.setImageResource(R.mipmap.ic_vip_free);
                break;
            default:
                mVipMarkIv.setImageResource(R.mipmap.ic_vip);
                break;
        }
    }

    private void loadAvatar() {
        // The image is only replaced when a non-null bitmap comes back, so the layout's default
        // stays when no avatar could be decoded.
        Bitmap bitmap = DimenUtil.toCircle(BitmapFactory.decodeFile(PathUtils.getAvatarPath()));
        if (bitmap != null)
            mAccountAvatarIv.setImageBitmap(bitmap);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {
    }

    @Override
    public int getLayoutId2() {
        return R.layout.activity_account_info;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is the value of Activity.RESULT_OK; canceled results are ignored.
        int RESULT_OK = -1;
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            // Request code 0 is the password screen started from onViewClicked; request 1 from the
            // avatar picker has no case here.
            case 0:
                DialogUtils2.showSnackbar(this, contentGroup, getString(R.string.password_alter_success));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any event can arrive; the matching unregister in onDestroy keeps the
        // bus from holding a finished activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_account_info, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The VIP has expired, reacquire the user information
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AccountDegradedEvent event) {
        // Re-reads the cached user so the badge shows the lowered level, then hides the end date
        // and forces the expired status directly instead of going through refreshVipStatus.
        user = BmobUser.getCurrentUser(MyUser.class);
        Logger.i("Expired account info\uff1a " + user);
        refreshVipBadge();
        mVipEndTimeTv.setVisibility(View.GONE);
        mAccountStatusTv.setText(R.string.already_expired);
    }

    /**
     * Reload the avatar
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AvatarChangedEvent event) {
        loadAvatar();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AdUnlockTask event) {
        // This activity posts AdUnlockTask after a successful login, rename or VIP update, so
        // every server change ends here with a full redraw from the re-fetched user.
        refreshAccountInfo();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        int id = item.getItemId();
        if (id == R.id.update) {
            // Both guards return true, so offline taps and taps during a running refresh start no
            // second login.
            if (NetworkUtils.showErrorIfOffline(this)) return true;
            if (spinning) return true;
            startRotateAnimation();
            // Logs in again with the stored credentials to pull the latest user record from the
            // server; empty strings are sent when nothing was saved.
            BmobUser.loginByAccount(SafeSharedPrefs.getString2("account_name", ""),
                    SafeSharedPrefs.getString2("account_password", ""), new LogInListener<MyUser>() {
                        @Override
                        public void done(MyUser user, BmobException e) {
                            // Cleared before the finishing check so the rotation loop stops even
                            // when the activity is closing.
                            spinning = false;
                            if (isFinishing()) return;
                            if (user != null) {
                                // Success only posts the event; the redraw happens in
                                // onEvent(AdUnlockTask) on the main thread.
                                EventBus.getDefault().post(new AdUnlockTask());
                            } else {
                                Logger.w("login validate failed: " + e.toString());
                                DialogUtils2.showSnackbar(AccountInfoActivity.this,
                                        contentGroup,
                                        AppUtils.getBmobErrorMessage(AccountInfoActivity.this,
                                                e));
                            }
                        }
                    });
        } else if (id == R.id.pay_record) {
            openActivity(PayListActivity.class);
        }
        // Every item, including unknown ids, is reported as consumed.
        return true;
    }

    @OnClick({R.id.account_avatar_iv, R.id.unbind_group, R.id.account_name_tv, R.id.alter_login_password_tv,
            R.id.destroy_account_group, R.id.join_qq_group, R.id.logoff_btn, R.id.active_code_group,
            R.id.update_account_group})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.account_avatar_iv:
                // Opens the album picker in avatar-choosing mode with request code 1.
                Intent intent = new Intent(this, LocalAlbumActivity.class);
                intent.putExtra("extra_choose_avatar", true);
                startActivityForResult(intent, 1);
                break;
            case R.id.unbind_group:
                if (hasMultipleDevices())
                    showUnbindConfirm();
                else showUnbindConfirm();
                break;
            case R.id.account_name_tv:
                showChangeNameDialog();
                break;
            case R.id.active_code_group:
                // Levels 2 and 3 are lifetime accounts, so a redemption is refused before the
                // dialog opens.
                if (2 == user.getVipLevel() || 3 == user.getVipLevel()) {
                    DialogUtils2.showSnackbar(AccountInfoActivity.this, contentGroup, getString(R.string.already_lifelong_account));
                    return;
                }
                showActivateCodeDialog();
                break;
            case R.id.alter_login_password_tv:
                // Request code 0 ties the result to the success snackbar in onActivityResult.
                startActivityForResult(new Intent(this, AlterPasswordActivity.class), 0);
                break;
            case R.id.destroy_account_group:
                showDeleteConfirm();
                break;
            case R.id.join_qq_group:
                joinQqGroup("io2MkO0qM93IYovMoVJ8rT8rTKPnIpbH");
                break;
            case R.id.logoff_btn:
                showLogoffConfirm();
                break;
            case R.id.update_account_group:
                openActivity(UpdateAccountActivity.class);
                break;
        }
    }

    protected void showChangeNameDialog() {
        View v = getLayoutInflater().inflate(R.layout.dialog_change_name, null);
        TextInputEditText editText = v.findViewById(R.id.et);
        editText.setText(user.getUsername());
        AlertDialog dialog = createChangeNameDialog(v);
        bindNameClick(editText, dialog);
        KeyboardUtils.showKeyboard(editText);
    }

    private AlertDialog createChangeNameDialog(View v) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.change_name)
                .setView(v)
                .setPositiveButton(R.string.sure, null)
                .setNegativeButton(R.string.cancel, null)
                .create();
        // The dialog must be shown before its buttons are fetched, because AlertDialog creates its
        // buttons only on show and getButton would return null earlier.
        dialog.show();
        return dialog;
    }

    private void bindNameClick(TextInputEditText editText, AlertDialog dialog) {
        // Replacing the positive button's listener after show keeps the dialog open on invalid
        // input; with only the builder's null listener, any click would dismiss it.
        Button okBtn = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        okBtn.setOnClickListener(v -> onNameConfirm(editText, dialog, v));
    }

    private void onNameConfirm(TextInputEditText editText, AlertDialog dialog, View v) {
        // Checks run in order: empty name, unchanged name, then connectivity; each failure leaves
        // the dialog open for another try.
        String name = editText.getText().toString();
        if (name.isEmpty()) {
            showInputError(editText, getString(R.string.input_name));
            return;
        }
        if (user.getUsername().equals(name)) {
            showInputError(editText, getString(R.string.name_unchanged));
            return;
        }
        if (NetworkUtils.showErrorIfOffline(this)) return;
        // The progress dialog is dismissed in updateAccountName's callback on both success and
        // failure.
        showProgress(getString(R.string.processing));
        updateAccountName(name);
        dialog.dismiss();
    }

    private void updateAccountName(String newName) {
        // Copies the current user, sets the new name and updates by objectId; the shown name only
        // changes once AdUnlockTask triggers refreshAccountInfo.
        MyUser user = BmobUser.getCurrentUser(MyUser.class);
        MyUser newUser = new MyUser(user);
        newUser.setUsername(newName);
        newUser.update(user.getObjectId(), new UpdateListener() {

            @Override
            public void done(BmobException e) {
                dismissProgressDialog();
                if (e == null) {
                    Logger.i("update advanced account success!");
                    EventBus.getDefault().post(new AdUnlockTask());
                } else {
                    Logger.e("update advanced account failed:" + e.toString());
                    DialogUtils2.showSnackbar(AccountInfoActivity.this, AccountInfoActivity.this.contentGroup, AppUtils.getBmobErrorMessage(AccountInfoActivity.this, e));
                }
            }
        });
    }

    protected void showActivateCodeDialog() {
        View v = getLayoutInflater().inflate(R.layout.dialog_active_code, null);
        TextInputEditText editText = v.findViewById(R.id.et);
        AlertDialog dialog = createActivateCodeDialog(v);
        bindSubmitClick(editText, dialog);
        KeyboardUtils.showKeyboard(editText);
    }

    private AlertDialog createActivateCodeDialog(View v) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.activate_code)
                .setView(v)
                .setPositiveButton(R.string.activate, null)
                .setNegativeButton(R.string.cancel, null)
                .create();
        dialog.show();
        return dialog;
    }

    private void bindSubmitClick(TextInputEditText editText, AlertDialog dialog) {
        Button okBtn = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        okBtn.setOnClickListener(v -> onActivateCodeConfirm(editText, dialog, v));
    }

    private void onActivateCodeConfirm(TextInputEditText editText, AlertDialog dialog, View v) {
        // Upper-casing first makes both the local check and the server query case-insensitive:
        // input "x12ab3c" becomes "X12AB3C".
        String code = editText.getText().toString().toUpperCase();
        if (code.isEmpty()) {
            showInputError(editText, getString(R.string.input_activate_code));
            return;
        }

        // Only the format is checked locally, exactly 7 characters beginning with X; anything else
        // is rejected without a network call.
        boolean validCode = code.startsWith("X") && 7 == code.length();
        if (!validCode) {
            showInputError(editText, getString(R.string.invalid_code));
            return;
        }
        if (NetworkUtils.showErrorIfOffline(this)) return;
        showProgress(getString(R.string.processing));
        // The dialog closes right after the query starts; results come back as snackbars or
        // dialogs from the callbacks.
        queryActivateCode(code);
        dialog.dismiss();
    }

    private void showInputError(TextInputEditText editText, String msg) {
        editText.setError(msg);
        // The 700 ms shake plays alongside the inline error text.
        YoYo.with(Techniques.Shake).duration(700).playOn(editText);
    }

    /**
     * Entry to the redemption chain; the caller has already shown the progress dialog, and each
     * failure branch here dismisses it.
     */
    public void queryActivateCode(String activeCode) {
        BmobQuery<ActivateCode> eq = new BmobQuery<ActivateCode>();
        // Codes are matched by exact value, and at most one record is fetched.
        eq.setLimit(1);
        eq
                .addWhereEqualTo("code", activeCode);
        eq.findObjects(new FindListener<ActivateCode>() {
            @Override
            public void done(List<ActivateCode> object, BmobException e) {
                if (e == null) {
                    if (object != null && object.size() > 0) {
                        activateCode = object.get(0);
                        Logger.i("query active code is success: " + activateCode.toString());

                        // A used code stops the chain here; an unused one goes on to a
                        // network-time lookup, so the cooldown checks do not rest on the device
                        // clock alone.
                        if (activateCode.isUsed()) {
                            dismissProgressDialog();
                            DialogUtils2.showSnackbar(AccountInfoActivity.this, contentGroup, getString(R.string.already_activated_code));
                        } else {
                            // getInternetTime blocks, so it runs on an io thread and the value is
                            // delivered on the main thread, where activateAccount touches views.
                            Observable.create(AccountInfoActivity::emitServerTime)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Observer<Long>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {
                                            addSubscription(d);
                                        }

                                        @Override
                                        public void onNext(Long timeMills) {
                                            activateAccount(timeMills);
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // Errors from the time lookup end the chain with a
                                            // toast carrying the exception text.
                                            Logger.e(e.toString());
                                            DialogUtils2.showToast(getString(R.string.error_msg, e.toString()));
                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    });
                        }
                    } else {
                        // An empty result means no record has this code.
                        dismissProgressDialog();
                        DialogUtils2.showSnackbar(AccountInfoActivity.this, contentGroup, getString(R.string.invalid_code));
                    }
                } else {
                    dismissProgressDialog();
                    Logger.e("query active code is failed: " + e.getMessage() + "," + e.getErrorCode());
                    DialogUtils2.showSnackbar(AccountInfoActivity.this, contentGroup, AppUtils.getBmobErrorMessage(AccountInfoActivity.this, e));
                }
            }
        });
    }

    /**
     * Emits a single value and completes, so activateAccount runs at most once per lookup.
     */
    private static void emitServerTime(Emitter<Long> eo) throws Exception {
        eo.onNext(NetworkUtils.getInternetTime());
        eo.onComplete();
    }

    /**
     * Enforces the cooldowns, then marks the code used and hands off to applyVipAccount; every
     * refusal dismisses the progress dialog itself.
     */
    private void activateAccount(long currentMills) {
        // A non-positive network time falls back to the device clock.
        if (currentMills <= 0)
            currentMills = System.currentTimeMillis();
        MyUser user = BmobUser.getCurrentUser(MyUser.class);
        long latestDeviceActivateTime = SafeSharedPrefs.getLong("latest_activate_time", 0);
        final long latestActiveTime = user.getLatestActivateTime();
        // Days left in the account's 7-day cooldown, counting whole elapsed days: an activation
        // 3.5 days ago gives 7 - 3 = 4; the result is clamped to 0 after more than 7 days.
        int remainDays = 7 - (int) ((currentMills - latestActiveTime) / 86400000L);
        final long activateTime = currentMills;
        if (remainDays < 0) remainDays = 0;
        Logger.d("next activate days: " + remainDays);
        // Same count for this device, using the time applyVipAccount saved in preferences; an
        // unset value of 0 makes the elapsed time huge, so the result clamps to 0.
        int remainDaysOnDevice = 7 - (int) ((activateTime - latestDeviceActivateTime) / 86400000L);
        if (remainDaysOnDevice < 0) remainDaysOnDevice = 0;
        Logger.d("next device activate days: " + remainDaysOnDevice);

        // Type 3 codes skip both cooldowns; other types are refused when the account or this
        // device activated within the last 604800000 ms, which is 7 days.
        if (3 != activateCode.getType()) {

            // 0 means the account never activated, so a first redemption always passes this check.
            if (0 != latestActiveTime && currentMills - latestActiveTime <= 604800000L) {
                dismissProgressDialog();
                showMessageDialog(getString(R.string.same_account_activate_only_once_monthly, remainDays));
                return;
            }

            if (0 != latestDeviceActivateTime && activateTime - latestDeviceActivateTime <= 604800000L) {
                dismissProgressDialog();
                showMessageDialog(getString(R.string.same_device_activate_only_once_monthly, remainDaysOnDevice));
                return;
            }
        }
        showProgress(getString(R.string.updating_account_info));
        // The code is marked used on the server first, and the account is upgraded only after that
        // write succeeds, so a failed write leaves the account unchanged.
        activateCode.setUsed(true);
        activateCode.update(activateCode.getObjectId(), new UpdateListener() {
            @Override
            public void done(BmobException e) {
                if (e == null) {
                    Logger.i("activate code update success:");
                    applyVipAccount(activateTime);
                } else {
                    dismissProgressDialog();
                    Logger.e("activate code update failed: " + e.getMessage() + "," + e.getErrorCode());
                    DialogUtils2.showLongSnackbar(AccountInfoActivity.this, contentGroup, AppUtils.getBmobErrorMessage(AccountInfoActivity.this, e));
                }
            }
        });
    }

    /**
     * Builds a copy of the current user with the new VIP fields and writes it by objectId; success
     * posts AdUnlockTask so the screen redraws.
     */
    private void applyVipAccount(Long activateTime) {
        MyUser nowUser = BmobUser.getCurrentUser(MyUser.class);
        // activateAccount already passes a positive time, but a non-positive value would again
        // fall back to the device clock.
        final long instantTime = activateTime > 0 ? activateTime : System.currentTimeMillis();
        MyUser newUser = new MyUser(nowUser);
        fillVipFields(instantTime, nowUser, newUser);
        newUser.update(nowUser.getObjectId(), new UpdateListener() {

            @Override
            public void done(BmobException e) {
                dismissProgressDialog();
                if (e == null) {
                    Logger.i("update advanced account success!");
                    EventBus.getDefault().post(new AdUnlockTask());
                    showUpdateSuccess();
                    // The device cooldown timestamp is stored only after the account update
                    // succeeds, so failed attempts do not start this device's 7-day window.
                    SafeSharedPrefs.putLong("latest_activate_time", instantTime);
                } else {
                    Logger.e("update advanced account failed:" + e.toString());
                    DialogUtils2.showSnackbar(AccountInfoActivity.this, AccountInfoActivity.this.contentGroup, AppUtils.getBmobErrorMessage(AccountInfoActivity.this, e));
                }
            }
        });
    }

    private void fillVipFields(Long instantTime, MyUser nowUser, MyUser newUser) {
        // Types 2 and 3 grant lifetime level 2 with a start time and leave the end time alone;
        // other types grant 30 days at level 1.
        if (2 == activateCode.getType() || 3 == activateCode.getType()) {
            newUser.setVipLevel(2);
            newUser.setVipStartTime(instantTime);
        } else {
            newUser.setVipLevel(1);

            // An end time of 0 means there was no earlier period: the period starts now and ends
            // 30 days later.
            if (nowUser.getVipEndTime() == 0) {
                newUser.setVipStartTime(instantTime);
                extendVipEndTime(instantTime, newUser);
            } else {
                // Extends from whichever is later, the current end or now: with 10 days left the
                // new end is the old end + 30 days, and with an expired end it is now + 30 days.
                long vipEndTime = nowUser.getVipEndTime() > instantTime ? nowUser.getVipEndTime() : instantTime;
                extendVipEndTime(vipEndTime, newUser);
            }
        }
        // The activation time stored on the account feeds the account cooldown in activateAccount;
        // the code value is recorded as the order id.
        newUser.setLatestActivateTime(instantTime);
        newUser.setOrderId(activateCode.getCode());
    }

    private void extendVipEndTime(Long instantTime, MyUser newUser) {
        // 2592000000 ms is 30 days.
        newUser.setVipEndTime(instantTime + 2592000000L);
    }

    /**
     * Levels 0 and -2 are free with no date, -1 is probation with an end date, 1 is advanced with
     * an end date, and 2 and 3 are lifetime; an unknown level leaves the views as they are.
     */
    private void refreshVipStatus() {
        switch (user.getVipLevel()) {
            case 0:
                mVipEndTimeTv.setVisibility(View.GONE);
                mAccountStatusTv.setText(R.string.free_account);
                break;
            case -1:
                mVipEndTimeTv.setVisibility(View.VISIBLE);
                mVipEndTimeTv.setText(getString(R.string.valid_period, FileSizeFormatter.formatDate(user.getVipEndTime())));
                mAccountStatusTv.setText(R.string.probation_account);

                break;
            case 2:
                mVipEndTimeTv.setVisibility(View.VISIBLE);
                mVipEndTimeTv.setText(R.string.lifelong);
                mAccountStatusTv.setText(R.string.advanced_account);
                break;
            case -2:
                mVipEndTimeTv.setVisibility(View.GONE);
                mAccountStatusTv.setText(R.string.free_account);
                // -2 returns at once; the expiry check below applies only to -1 and 1 anyway.
                return;
            case 1:
                mVipEndTimeTv.setVisibility(View.VISIBLE);
                mVipEndTimeTv.setText(getString(R.string.valid_period, FileSizeFormatter.formatDate(user.getVipEndTime())));
                mAccountStatusTv.setText(R.string.advanced_account);
                break;
            case 3:
                mVipEndTimeTv.setVisibility(View.VISIBLE);
                mVipEndTimeTv.setText(R.string.lifelong_super);
                mAccountStatusTv.setText(R.string.advanced_account);
                break;

        }

        // Only the time-limited levels, -1 probation and 1 advanced, are checked for expiry.
        if (-1 != user.getVipLevel() && 1 != user.getVipLevel()) return;
        // Once an expiry has been found, the stored flag skips the network check on later calls.
        if (SafeSharedPrefs.getBoolean("account_process_expired", false)) {
            showExpiredTip();
        } else if (!NetworkUtils.isNetworkConnected()) return;
        else {
            // getExpireState runs on an io thread with the cached user's end time; only the result
            // "-1" is acted on, by storing the flag and showing the tip.
            Observable
                    .create(AccountInfoActivity.this::emitVipEndTime)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            addSubscription(d);
                        }

                        @Override
                        public void onNext(String result) {
                            switch (result) {
                                case "-1":
                                    SafeSharedPrefs.putBoolean("account_process_expired", true);
                                    showExpiredTip();
                                    break;
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.e(e.toString());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Runs on the io thread and reads the user field from there.
     */
    private void emitVipEndTime(Emitter<String> eo) throws Exception {
        String result = FileSizeFormatter.getExpireState(user.getVipEndTime());
        eo.onNext(result);
        eo.onComplete();
    }

    public boolean joinQqGroup(String key) {
        Intent intent = new Intent();
        // The key is appended to a fixed deep-link URI.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));

        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            DialogUtils2.showLongSnackbar(AccountInfoActivity.this, contentGroup, getString(R.string.no_installed_qq));
            return false;
        }
    }

    /**
     * Remind the user that an order has not been handled yet
     */
    protected void showUnhandledOrderTip() {
        // Not cancelable, so the user has to press the button to close it.
        new AlertDialog.Builder(this)
                .setTitle(R.string.tip)
                .setMessage(R.string.checked_unhandled_order)
                .setPositiveButton(R.string.roger, null)
                .setCancelable(false)
                .create()
                .show();
    }

    // Whether the account is bound to more than one device
    private boolean hasMultipleDevices() {
        // Only level 3 accounts can hold several devices; the IMEI field is a comma-separated
        // list, so "a,b" counts as several and "a" does not.
        return null != user && 3 == user.getVipLevel() && !TextUtils.isEmpty(user.getImei()) && user.getImei().contains(",");
    }

    /**
     * Device unbind prompt
     */
    protected void showUnbindConfirm() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.unbind)
                .setMessage(AppUtils.isPremiumAllowed() ? getString(R.string.unbind_advanced_account_msg) : getString(R.string.unbind_account_msg))
                .setPositiveButton(R.string.sure, this::unbindDevice)
                .setNegativeButton(R.string.cancel, null)
                .create();
        dialog.show();
    }

    /**
     * Log off prompt
     */
    protected void showLogoffConfirm() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.logoff)
                .setMessage(AppUtils.isPremiumAllowed() ? R.string.logoff_msg_premium : R.string.logoff_msg)
                .setPositiveButton(R.string.sure, this::onLogoffConfirmed)
                .setNegativeButton(R.string.cancel, null)
                .create();
        dialog.show();
    }

    protected void showDeleteConfirm() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.account_deletion)
                .setMessage(R.string.account_deletion_msg2)
                .setPositiveButton(R.string.sure, this::deleteAccount)
                .setNegativeButton(R.string.cancel, null)
                .create();
        dialog.show();
    }

    /**
     * Device unbind
     */
    private void unbindDevice(DialogInterface dialog, int which) {
        showProgress(getString(R.string.processing));
        // newUser gets only its IMEI set here before the update keyed by the re-fetched user's
        // objectId.
        MyUser newUser = new MyUser(null);
        // Re-fetched so the IMEI list comes from the latest cached record.
        user = BmobUser.getCurrentUser(MyUser.class);
        if (hasMultipleDevices()) {
            String[] oldImeis = user.getImei().split(",");
            String newImei = "";
            // Drops this device's id and joins the rest with commas, so "a,b,c" on device b
            // becomes "a,c"; if reading the device id throws, that entry is kept.
            for (String imei : oldImeis) {
                try {
                    if (imei.equals(AppUtils.getDeviceId(AccountInfoActivity.this))) continue;
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
                // keep the IMEIs of the other devices
                newImei = "".equals(newImei) ? imei : newImei + "," + imei;
            }
            newUser.setImei(newImei);
        } else {
            // With a single bound device, the list is cleared to an empty string.
            newUser.setImei("");
        }
        newUser.update(user.getObjectId(), new UpdateListener() {

            @Override
            public void done(BmobException e) {
                dismissProgressDialog();
                if (e == null) {
                    Logger.i("update account imei success!");
                    // Premium state is cleared before leaving for login, in the same order as log
                    // off and deletion.
                    if (AppUtils.isPremiumAllowed())
                    clearPremiumState();
                    exitToLogin();
                } else {
                    Logger.e("update account imei failed:" + e.toString());
                    DialogUtils2.showLongSnackbar(AccountInfoActivity.this, AccountInfoActivity.this.contentGroup, AppUtils.getBmobErrorMessage(AccountInfoActivity.this, e));
                }
            }
        });
    }

    private void onLogoffConfirmed(DialogInterface dialog, int which) {
        // Log off is local only: there is no server call, just clearing premium state when allowed
        // and then leaving.
        if (AppUtils.isPremiumAllowed())
        clearPremiumState();
        exitToLogin();
    }

    private void deleteAccount(DialogInterface dialog, int which) {
        user = BmobUser.getCurrentUser(MyUser.class);
        // Deletes the server record; on failure the user stays signed in and only a toast is
        // shown.
        user.delete(new UpdateListener() {
            @Override
            public void done(BmobException e) {
                if (e == null) {
                    DialogUtils2.showToast(getString(R.string.successfully_deleted));
                    if (AppUtils.isPremiumAllowed())
                    clearPremiumState();
                    exitToLogin();
                } else {
                    DialogUtils2.showToast(getString(R.string.deletion_failed));
                }
            }
        });
    }

    /**
     * Refresh the account information
     */
    private void refreshAccountInfo() {
        user = BmobUser.getCurrentUser(MyUser.class);//To get the newly updated information in time
        Logger.d("updated account info: " + user);
        // Badge, status and name all read the just-fetched user, so the fetch has to come first.
        refreshVipBadge();
        refreshVipStatus();
        refreshAccountName();
        // Unlike initData, this can show the unbind row again when premium becomes allowed.
        if (!AppUtils.isPremiumAllowed()) {
            mUnbindGroup.setVisibility(View.GONE);
            mUnbindGroupLine.setVisibility(View.GONE);
        } else {
            mUnbindGroup.setVisibility(View.VISIBLE);
            mUnbindGroupLine.setVisibility(View.VISIBLE);
        }
    }

    private void showMessageDialog(String msg) {
        // Shows the cooldown refusals; it is not cancelable.
        new AlertDialog.Builder(this)
                .setTitle(R.string.tip)
                .setMessage(msg)
                .setPositiveButton(R.string.roger, null)
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * Show account update success prompt
     */
    private void showUpdateSuccess() {
        // Reads activateCode, so it must only run after a successful redemption: type 3 shows the
        // upgrade message, type 2 the lifetime message and other types the 30-day message.
        new AlertDialog.Builder(this)
                .setTitle(R.string.tip)
                .setMessage((3 == activateCode.getType())
                        ? getString(R.string.account_update_success)
                        : getString(2 == activateCode.getType() ? R.string.free_get_lifetime_account : R.string.free_get_30days_account))
                .setPositiveButton(R.string.roger, null)
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * Keep rotating the refresh icon while the login is still running
     */
    private void onRotationUpdate(ValueAnimator animation) {
        // Starts a new 0-to-360 turn when the current one reaches its end value while a refresh is
        // still running; once spinning is false, the view finishes its turn and stops.
        float value = (float) animation.getAnimatedValue();
        if (value == 360 && spinning) {
            startRotateAnimation();
        }
    }

    /**
     * View rotation loading effect
     */
    private void startRotateAnimation() {
        ViewGroup menuView = contentGroup;
        // The last child of contentGroup is the view that rotates.
        View updateView = menuView.getChildAt(menuView.getChildCount() - 1);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(updateView, "rotation", 0.0f, 360.0f)
                .setDuration(2000);
        objectAnimator.addUpdateListener(this::onRotationUpdate);
        objectAnimator.start();
        // Set after start; the login callback clears it, which ends the loop in onRotationUpdate.
        spinning = true;
    }

    /**
     * Check if the order is processed
     */
    private void checkUnhandledOrder() {
        // Level 3 accounts never see the unhandled-order tip; others see it whenever the
        // consumed_order flag is set.
        if (null != user && 3 == user.getVipLevel()) {
            return;
        }
        boolean mightConsumed = SafeSharedPrefs.getBoolean("consumed_order", false);
        if (mightConsumed) {
            showUnhandledOrderTip();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the expiry check and the order tip can repeat; it
        // dereferences user, which initData must already have set.
        refreshVipStatus();
        checkUnhandledOrder();
        // A level 3 account whose valid level is below 3 hides the upgrade row and switches to the
        // plus unbind explanation.
        if (3 == this.user.getVipLevel() && this.user.getValidAccountLevel() < 3) {
            mUpdateAccountGroup.setVisibility(View.GONE);
            mUpdateAccountLine.setVisibility(View.GONE);
            mUnbindDetailTv.setText(R.string.unbind_explanation_plus);
        }
    }

}
