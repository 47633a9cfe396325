/*
 * Drives a pattern-lock screen whose flow is chosen by intent extras and stored preferences:
 * unlocking with the stored pattern or a fingerprint, first-time setup, setting the main or
 * mock-space pattern, and changing the pattern. One PatternLockViewListener sends every completed
 * drawing through a decision chain over the mode flags, hintText and the pending first drawing in
 * gesturePassword. Errors and step changes schedule the shared clearPatternRunnable on
 * clearPatternHandler, which wipes the pattern and recomputes the title through showUnlockError.
 * Changing the pattern without a stored account name first rewrites the account field of vault
 * rows on an IO thread, and only then saves the new pattern.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.andrognito.patternlockview.PatternLockView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.zalvatra.anzenbokusu.App;
import com.zalvatra.anzenbokusu.db.entity.FileInfo;
import com.zalvatra.anzenbokusu.db.entity.IntruderShoot;
import com.zalvatra.anzenbokusu.db.entity.Note;
import com.zalvatra.anzenbokusu.db.entity.SafeBox;
import com.zalvatra.anzenbokusucal.R;

import java.util.List;

import unnamed.RetryingTask;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.android.schedulers.AndroidSchedulers;
import org.greenrobot.eventbus.Subscribe;
import unnamed.VaultRepository;
import unnamed.Logger;
import unnamed.PasswordEvent;
import unnamed.PasswordChangedEvent;
import io.reactivex.disposables.Disposable;
import unnamed.DialogUtils2;
import unnamed.SafeSharedPrefs;
import unnamed.AppUtils;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class BaseGesturePasswordActivityN extends BasePasswordActivityN {
    @BindView(R.id.pattern_lock_view)
    PatternLockView mPatternLockView;
    @BindView(R.id.title_tv) TextView mTitleTv;
    @BindView(R.id.password_group)
    LinearLayout mPasswordGroup;
    @BindView(R.id.fingerprint_group) LinearLayout mFingerprintGroup;
    @BindView(R.id.title_fingerprint_tv)
    TextView mTitleFingerprintTv;
    @BindView(R.id.background)
    RelativeLayout mBackground;
    @BindView(R.id.forget_password_tv)
    TextView mForgetPasswordTv;
    @BindView(R.id.change_theme_iv)
    ImageView mChangeThemeIv;


    /**
     * Set from an intent extra. Together with confirmingOldPattern it splits the change flow into
     * checking the old pattern, then drawing and confirming the new one.
     */
    private boolean alteringPassword;
    /**
     * First drawing of a new pattern, waiting for its confirmation. Empty means the next drawing
     * is a first drawing, and a mismatch resets it to "" so the user starts over.
     */
    String gesturePassword;
    private boolean settingGesturePassword;
    private boolean settingMockSpacePassword;
    /**
     * Set once the old pattern has matched in the change flow and never cleared here, so the old
     * pattern is asked for only once per activity.
     */
    private boolean confirmingOldPattern;

    /**
     * Shown only in the change flow when no account_name is stored. It cannot be cancelled, so the
     * positive button is the only way on, and it starts the vault account rewrite.
     */
    private void showWarmTipDialog() {
        new AlertDialog.Builder(this).setTitle(R.string.warm_tip)
                .setMessage(R.string.remember_password_msg)
                .setPositiveButton(R.string.sure, (dialog, which) -> onWarmTipConfirmed())
                .setCancelable(false).show();
    }

    private void onWarmTipConfirmed() {
        // hintText still holds the old stored pattern at this point, so it is the value matched
        // against the rows' account fields.
        updateAccountPassword(hintText, gesturePassword);
    }


    /**
     * Created at the end of initData. onComplete posts to it without a null check, while onStarted
     * and onDestroy check for null.
     */
    Handler clearPatternHandler;
    Runnable clearPatternRunnable;

    /**
     * Success path of resetPatternAfterSave, run after its 200 ms delay.
     */
    private void onPatternCleared() {
        mPatternLockView.clearPattern();
        finishUnlock();
    }

    /**
     * Body of clearPatternRunnable: wipes the drawn or error-coloured pattern and restores the
     * prompt for whatever step the flags now describe.
     */
    private void onPatternDrawnAgain() {
        mPatternLockView.clearPattern();
        showUnlockError();
    }

    /**
     * 更新文件信息的密码
     */
    private void updateFileInfoAccountBatch(String oldPassword, String newPassword, int page) {
        // Used when more than 1000 files exist. Each matching row gets the new account and is
        // written back one by one, and size counts those writes.
        List<FileInfo> fileInfos = VaultRepository.getInstance().getAllFilesPage(page);
        int size = 0;
        for (FileInfo fileInfo : fileInfos) {
            if (oldPassword.equals(fileInfo.getAccount())) {
                fileInfo.setAccount(newPassword);
                VaultRepository.getInstance().updateFileInfo(fileInfo);
                size++;
            }
        }
        Logger.debug("fileinfos size: " + fileInfos.size());
        // A page of 1000 or more rows means more may follow. If anything changed, the same page
        // index is read again, otherwise the next one. For example, page 0 with 3 matches is
        // reread, a reread page 0 with no matches moves on to page 1, and a page of 400 rows ends
        // the recursion.
        if (fileInfos.size() >= 1000) {
            if (size > 0) {
                updateFileInfoAccountBatch(oldPassword, newPassword, page);
            } else {
                updateFileInfoAccountBatch(oldPassword, newPassword, page + 1);
            }
        }
    }

    /**
     * 将数据库中关联的密码账号修改掉
     */
    private void updateAccountsInDb(String oldPassword, String newPassword, ObservableEmitter emitter) throws Exception {
        // When old and new are equal nothing is written, but the emitter still completes, so the
        // caller saves and finishes as usual.
        if (!oldPassword.equals(newPassword)) {
            //保险柜
            List<SafeBox> safeBoxes = VaultRepository.getInstance().getSafeBoxes();
            for (SafeBox safeBox : safeBoxes) {
                if (oldPassword.equals(safeBox.getAccount())) {
                    safeBox.setAccount(newPassword);
                    VaultRepository.getInstance().updateSafeBox(safeBox);
                }
            }
            //文件信息
            if (VaultRepository.getInstance().countAllFiles() <= 1000) {
                List<FileInfo> fileInfos = VaultRepository.getInstance().getAccountFiles();
                for (FileInfo fileInfo : fileInfos) {
                    if (oldPassword.equals(fileInfo.getAccount())) {
                        fileInfo.setAccount(newPassword);
                        VaultRepository.getInstance().updateFileInfo(fileInfo);
                    }

                }
            } else {
                updateFileInfoAccountBatch(oldPassword, newPassword, 0);
            }
            //入侵拍照
            List<IntruderShoot> intruderShoots = VaultRepository.getInstance().getIntruderShoots();
            for (IntruderShoot intruderShoot : intruderShoots) {
                if (oldPassword.equals(intruderShoot.getAccount())) {
                    intruderShoot.setAccount(newPassword);
                    VaultRepository.getInstance().updateIntruderShoot(intruderShoot);
                }
            }
            //日记
            List<Note> notes = VaultRepository.getInstance().getNotes();
            for (Note note : notes) {
                if (oldPassword.equals(note.getAccount())) {
                    note.setAccount(newPassword);
                    VaultRepository.getInstance().updateNote(note);
                }
            }
        }
        // Completion is signalled only after every table has been walked. An exception from any
        // repository call leaves the method before this point, and Observable.create routes it to
        // onError instead.
        emitter.onComplete();
    }

    private void updateAccountPassword(String oldPassword, String newPassword) {
        // Runs the rewrite on the IO scheduler and delivers the result on the main thread, where
        // views and dialogs are touched.
        Observable.create(emitter -> updateAccountsInDb(oldPassword, newPassword, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable wd) {
                        // Hands the subscription to the base class's addSubscription and shows a
                        // progress dialog, which onError or onComplete dismisses.
                        addSubscription(wd);
                        showProgress(getString(R.string.changing_password_encrypted_files_info_msg));
                    }

                    @Override
                    public void onNext(Object value) {
                    }


                    @Override
                    public void onError(Throwable e) {
                        // On failure the new pattern is not stored and the activity stays open, so
                        // the old pattern remains the unlock pattern.
                        Logger.error(e.toString());
                        dismissProgressDialog();
                        DialogUtils2.show(getString(R.string.error_msg, e.toString()));
                    }

                    @Override
                    public void onComplete() {
                        dismissProgressDialog();
                        // The new pattern is persisted only here, after the rows carry it as their
                        // account. Mock space is switched off before PasswordChangedEvent is
                        // posted.
                        SafeSharedPrefs.putString("gesture_password", gesturePassword);
                        VaultRepository.setMockSpace(false);
                        EventBus.getDefault().post(new PasswordChangedEvent());
                        finish();
                    }
                });
    }

    /**
     * Shared success path for pattern and fingerprint unlock. It shows view mode 0,
     * PatternLockView's CORRECT state, and the loading title; onPatternCleared then clears the
     * view and calls finishUnlock 200 ms later.
     */
    void resetPatternAfterSave() {
        VaultRepository.setMockSpace(false);
        mPatternLockView.setViewMode(0);
        mTitleTv.setText(R.string.loading);
        new Handler().postDelayed(() -> onPatternCleared(), 200);
    }


    /**
     * 根据当前状态更新标题提示
     */
    private void showUnlockError() {
        // Sets the prompt for the current step, and the order matters. The fingerprint title wins
        // whenever the fingerprint group is shown; then comes the old-pattern check of the change
        // flow, then the lock screen, then first versus confirming drawing.
        if (mFingerprintGroup.getVisibility() == View.VISIBLE) {
            mTitleFingerprintTv.setText(R.string.use_fingerprint_unlock);
        } else if (alteringPassword && !confirmingOldPattern) {
            mTitleTv.setText(R.string.confirm_old_pattern);
        } else if (isSettingOrConfirmMode()) {
            mTitleTv.setText(R.string.draw_pattern);
        } else if (TextUtils.isEmpty(gesturePassword)) {
            if (!settingMockSpacePassword) {
                mTitleTv.setText(R.string.draw_your_pattern);
            } else {
                mTitleTv.setText(R.string.draw_mock_space_pattern);
            }
        } else {
            mTitleTv.setText(R.string.confirm_your_pattern);
        }
    }

    private void setPatternListener() {
        mPatternLockView.addPatternLockListener(new PatternLockViewListener() {
            @Override
            public void onStarted() {
                Logger.debug("Pattern drawing started");
                // A new drawing cancels any pending clear, so a delayed reset left by an earlier
                // error cannot wipe the pattern while it is being drawn.
                if (clearPatternHandler != null) {
                    clearPatternHandler.removeCallbacks(clearPatternRunnable);
                }
                mTitleTv.setText(R.string.release_finger_when_finished);
            }

            @Override
            public void onProgress(List<PatternLockView.Dot> progressPattern) {
                Logger.debug("Pattern progress: " + progressPattern.size());
            }

            @Override
            public void onComplete(List<PatternLockView.Dot> pattern) {
                // Checked before anything else. While canTryPassword refuses, a drawing is
                // discarded without being compared and without reaching onPasswordFailed.
                if (!canTryPassword()) {
                    mPatternLockView.clearPattern();
                    showUnlockError();
                    return;
                }
                String currentPw = PatternLockUtils.patternToString(mPatternLockView, pattern);
                Logger.debug("Pattern complete");
                // Lock screen. The stored pattern unlocks normally. Otherwise, if the mock-space
                // pattern is enabled and matches, mock space is switched on and opened after 200
                // ms. Anything else goes to onPasswordFailed and stores an error message under
                // error_unlock_msg.
                if (isSettingOrConfirmMode()) {//验证密码是否正确
                    if (currentPw.equals(hintText)) {
                        resetPatternAfterSave();
                    } else if (canTryPassword() && SafeSharedPrefs.getBoolean2("open_mock_space_gesture_password", false) &&
                            currentPw.equals(SafeSharedPrefs.getString2("mock_space_gesture_password", "abcdefg"))) {
                        mPatternLockView.setViewMode(0);
                        mTitleTv.setText(R.string.loading);
                        VaultRepository.setMockSpace(true);
                        new Handler().postDelayed(() -> resetAndOpen(), 200);
                    } else {
                        onPasswordFailed();
                        SafeSharedPrefs.putString("error_unlock_msg", getString(R.string.error_pattern));
                        showErrorAndRetry(R.string.password_error, 700);
                    }
                } else if ((alteringPassword && confirmingOldPattern && currentPw.length() < 4) ||
                        (!alteringPassword && currentPw.length() < 4)) {
                    // The minimum length of 4 applies to every new drawing, but not to the
                    // old-pattern check of the change flow, which only has to equal hintText.
                    showErrorAndRetry(R.string.connect_at_least_4_points, 700);
                } else if (alteringPassword && !confirmingOldPattern) { //确认你的原密码
                    if (!currentPw.equals(hintText)) {
                        showErrorAndRetry(R.string.password_error, 700);
                    } else {
                        // Marks the old pattern as checked and clears at once. showUnlockError
                        // then falls through to the first-drawing prompt, because gesturePassword
                        // is still empty.
                        confirmingOldPattern = true;
                        clearPatternHandler.post(clearPatternRunnable);
                    }
                } else if (TextUtils.isEmpty(gesturePassword)) {
                    // First drawing of a new pattern. When setting the mock-space pattern it may
                    // not equal the stored main pattern, and when changing the main pattern it may
                    // not equal the stored mock-space one; these errors stay 1500 ms instead of
                    // 700.
                    if (settingMockSpacePassword && currentPw.equals(SafeSharedPrefs.getString2("gesture_password", ""))) {
                        showErrorAndRetry(R.string.mock_space_gesture_password_and_gesture_password_same, 1500);
                    } else if (alteringPassword && currentPw.equals(SafeSharedPrefs.getString2("mock_space_gesture_password", ""))) {
                        showErrorAndRetry(R.string.gesture_password_and_mock_space_password_same, 1500);
                    } else {
                        mPatternLockView.setViewMode(0);
                        mTitleTv.setText(R.string.confirm_your_pattern);
                        mPatternLockView.clearPattern();
                        // Stored only after those checks pass; the next completed drawing is
                        // compared against it.
                        gesturePassword = currentPw;
                    }
                } else { //确认密码是否一致
                    if (!gesturePassword.equals(currentPw)) {
                        gesturePassword = "";
                        showErrorAndRetry(R.string.pattern_differ, 700);
                    } else {
                        mPatternLockView.setViewMode(0);
                        if (alteringPassword) { // 修改密码
                            mTitleTv.setText(R.string.password_alter_success);
                            // With an account_name stored, the new pattern is saved directly and
                            // the activity closes after 700 ms. Without one, the vault rows are
                            // rewritten first through the warm-tip dialog, and saving waits for
                            // that to complete.
                            if (!TextUtils.isEmpty(SafeSharedPrefs.getString2("account_name", ""))) {
                                SafeSharedPrefs.putString("gesture_password", gesturePassword);
                                new Handler().postDelayed(() -> finishActivity(), 700);
                            } else {
                                mPatternLockView.clearPattern();
                                showWarmTipDialog();
                            }
                        } else if (settingGesturePassword) {
                            // Both setting flows save under their own key and report RESULT_OK to
                            // the caller.
                            saveAndFinish("gesture_password");
                        } else if (settingMockSpacePassword) {
                            saveAndFinish("mock_space_gesture_password");
                        } else { // 设置新密码
                            // First-time setup, meaning no stored pattern and no flag. It saves
                            // the pattern, then opens the security-question screen if none is
                            // stored, otherwise SafeBoxActivity.
                            SafeSharedPrefs.putString("gesture_password", gesturePassword);
                            // The pattern is the unlock mode from now on, as a first number password makes number mode.
                            SafeSharedPrefs.putInt("unlock_mode", 0);
                            SafeSharedPrefs.putBoolean("unlock", false);
                            VaultRepository.setMockSpace(false);
                            App.setSuspended(true);
                            if (TextUtils.isEmpty(SafeSharedPrefs.getString2("security_question",""))) {
                                openActivity(SetSecurityQuestionActivity.class);
                            } else {
                                openActivity(SafeBoxActivity.class);
                            }
                            finish();
                        }
                    }
                }
            }

            private void resetAndOpen() {
                mPatternLockView.clearPattern();
                openMockSpace();
            }

            private void showErrorAndRetry(int errorResId, long delay) {
                // View mode 2 is PatternLockView's WRONG state. The title shakes for 700 ms, and
                // clearPatternRunnable resets the view after the given delay.
                mPatternLockView.setViewMode(2);
                mTitleTv.setText(errorResId);
                YoYo.with(Techniques.Shake).duration(700).playOn(mTitleTv);
                clearPatternHandler.postDelayed(clearPatternRunnable, delay);
            }

            private void saveAndFinish(String key) {
                SafeSharedPrefs.putString(key, gesturePassword);
                setResult(RESULT_OK);
                finish();
            }

            private void finishActivity() {
                finish();
            }

            @Override
            public void onCleared() {
                Logger.debug("Pattern has been cleared");
            }
        });
    }

    private void updateTactileAndStealth() {
        // Setup and change flows always run without vibration. Only the lock screen follows the
        // vibrate_feedback and pattern_visible preferences, and stealth mode hides the drawn path
        // when visibility is off.
        if (alteringPassword || settingMockSpacePassword || settingGesturePassword) {
            mPatternLockView.setTactileFeedbackEnabled(false);
        } else if (isSettingOrConfirmMode()) {//在绘制密码和验证密码的时候生效
            if (SafeSharedPrefs.getBoolean2("vibrate_feedback", false)) {
                mPatternLockView.setTactileFeedbackEnabled(true);
            } else {
                mPatternLockView.setTactileFeedbackEnabled(false);
            }
            if (SafeSharedPrefs.getBoolean2("pattern_visible", true)) {
                mPatternLockView.setInStealthMode(false);
            } else {
                mPatternLockView.setInStealthMode(true);
            }
        } else {
            mPatternLockView.setTactileFeedbackEnabled(false);
        }
    }

    private void updateViewSettings() {
        updateTactileAndStealth();
        setPatternListener();
    }

    /**
     * True only on the lock screen: no setup or change flag from the intent, and a pattern already
     * stored in hintText. With no stored pattern and no flag, the activity is in first-time setup.
     */
    private boolean isSettingOrConfirmMode() {
        return !alteringPassword && !settingMockSpacePassword && !settingGesturePassword && !TextUtils.isEmpty(hintText);
    }

    @Override
    public void startFingerprintListening() {
        fingerprintHelper.authenticate(6, new RetryingTask.Callback2() {
            @Override
            public void onSuccess() {
                Logger.info("验证指纹成功");
                resetPatternAfterSave();
            }

            @Override
            public void onRetryDelay(int errorsLeft) {
                Logger.error("指纹不匹配，剩余尝试次数: " + errorsLeft);
                // Shows one less than reported. A report of 2 left displays 1 and uses the
                // singular string; a report of 1 displays 0 and shows the disabled message.
                showFailedAttempt(errorsLeft - 1);
            }

            @Override
            public void onFinished(boolean success) {
                Logger.warn("验证指纹错误次数达到上限或者API报错停止了验证 , success: " + success);
                // A finger that matches after earlier misses ends here; a locked sensor ends in onCancel.
                if (success) {
                    resetPatternAfterSave();
                }
                // fingerprintChecked is reset by both end callbacks, whether or not the finger
                // matched.
                fingerprintChecked = false;
            }

            @Override
            public void onCancel() {
                Logger.warn("Device Locked!");
                DialogUtils2.showTip(BaseGesturePasswordActivityN.this, mTitleTv, getString(R.string.authenticate_fingerprinter_disabled));
                fingerprintChecked = false;
            }

            private void showFailedAttempt(final int errorsLeft) {
                if (errorsLeft == 0) {
                    if (mFingerprintGroup.getVisibility() == View.VISIBLE) {
                        mTitleFingerprintTv.setText(R.string.authenticate_fingerprinter_disabled);
                    } else {
                        mTitleTv.setText(R.string.authenticate_fingerprinter_disabled);
                    }
                } else {
                    if (mFingerprintGroup.getVisibility() == View.VISIBLE) {
                        mTitleFingerprintTv.setText(errorsLeft == 1 ? getString(R.string.finger_identification_failed_one)
                                : getString(R.string.finger_identification_failed, errorsLeft));
                    } else {
                        mTitleTv.setText(errorsLeft == 1 ? getString(R.string.finger_identification_failed_one)
                                : getString(R.string.finger_identification_failed, errorsLeft));
                    }
                }
                YoYo.with(Techniques.Shake).duration(700).
                        playOn((mFingerprintGroup.getVisibility() == View.VISIBLE) ? mTitleFingerprintTv : mTitleTv);
                // As with a pattern error, the shared runnable clears the pattern and restores the
                // prompt 700 ms later.
                clearPatternHandler.postDelayed(clearPatternRunnable, 700);
            }
        });
    }

    @Override
    public void onPasswordFinished() {
        DialogUtils2.showTip(this, mTitleTv, getString(R.string.verify_success_draw_pattern));
        mPatternLockView.setInStealthMode(false);
        // Replays the stored pattern with stealth mode off; mode 1 is PatternLockView's AUTO_DRAW.
        mPatternLockView.setPattern(1,
                PatternLockUtils.stringToPattern(mPatternLockView,
                        SafeSharedPrefs.getString2("gesture_password", "")));
    }

    @Override
    public boolean needsLockCheck() {
        // The fingerprint_lock preference counts only on the lock screen; every setup or change
        // flow returns false.
        return SafeSharedPrefs.getBoolean2("fingerprint_lock", false) && isSettingOrConfirmMode();
    }

    @Override
    public void initData() {
        super.initData();
        statusTextView = mTitleTv;
        // Flags come from extras and default to false. hintText is the stored main pattern, which
        // is empty until first setup has finished.
        settingGesturePassword = getIntent().getBooleanExtra("extra_set_gesture_password", false);
        alteringPassword = getIntent().getBooleanExtra("extra_alter_gesture_unlock_password", false);
        settingMockSpacePassword = getIntent().getBooleanExtra("extra_set_mock_space_gesture_password", false);
        hintText = SafeSharedPrefs.getString2("gesture_password", "");
        // Only on the lock screen. When both fingerprint_lock and fingerprint_show are set, the
        // fingerprint group replaces the pattern group and the link below offers pattern entry
        // instead.
        if (isSettingOrConfirmMode() && !alteringPassword && !settingMockSpacePassword && !settingGesturePassword) {
            if (SafeSharedPrefs.getBoolean2("fingerprint_lock", false) && SafeSharedPrefs.getBoolean2("fingerprint_show", true)) {
                mPasswordGroup.setVisibility(View.GONE);
                mFingerprintGroup.setVisibility(View.VISIBLE);
                mForgetPasswordTv.setText(R.string.password_unlock);
            }
        } else {
            // In every setup or change flow, and in first-time setup, the forgot link and the
            // theme button are hidden.
            mForgetPasswordTv.setVisibility(View.GONE);
            mChangeThemeIv.setVisibility(View.GONE);
        }
        // Likewise the number link: during the first setup, or on the lock screen when a number
        // password is stored.
        if (alteringPassword || settingGesturePassword || settingMockSpacePassword
                || (isSettingOrConfirmMode() && TextUtils.isEmpty(SafeSharedPrefs.getString2("number_password", "")))) {
            // In code terms, the number link stays visible in first-time setup, and on the lock
            // screen only when a number password is stored.
            findViewById(R.id.number_unlock_tv).setVisibility(View.GONE);
        }
        // Title and view settings come before the handler exists. The listener code that posts to
        // clearPatternHandler runs only on later touch events.
        showUnlockError();
        updateViewSettings();
        clearPatternHandler = new Handler();
        clearPatternRunnable = () -> onPatternDrawnAgain();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public int getLayoutId2() {
        return R.layout.activity_gesture_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On the lock screen with the unlock preference off, the screen is skipped at once through
        // finishUnlock; otherwise the wallpaper background is applied.
        if (!SafeSharedPrefs.getBoolean2("unlock", false) && isSettingOrConfirmMode()) {
            finishUnlock();
        } else {
            AppUtils.applyWallpaperBackground(mBackground);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending delayed clear so it does not run against the views after destruction.
        if (clearPatternHandler != null) {
            clearPatternHandler.removeCallbacks(clearPatternRunnable);
        }
    }

    @Subscribe
    public void onEvent(PasswordEvent event) {
        // Reapplies the wallpaper background whenever a PasswordEvent is delivered.
        AppUtils.applyWallpaperBackground(mBackground);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In setup and change flows any key, not only back, closes the activity and consumes the
        // event. The lock screen defers to the base class.
        if (settingGesturePassword || alteringPassword || settingMockSpacePassword) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Sending a setup or change flow to the background abandons it, and a pending first
        // drawing in gesturePassword is lost with the activity.
        if (settingGesturePassword || alteringPassword || settingMockSpacePassword) {
            finish();
        }
    }

    @OnClick({R.id.forget_password_tv, R.id.change_theme_iv, R.id.number_unlock_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.forget_password_tv:
                // On the fingerprint view, this link switches to pattern entry and becomes the
                // forgot-password link. Only on the pattern view does it start loadSecurityInfo.
                if (mFingerprintGroup.getVisibility() == View.VISIBLE) {
                    mFingerprintGroup.setVisibility(View.GONE);
                    mPasswordGroup.setVisibility(View.VISIBLE);
                    mForgetPasswordTv.setText(R.string.forget_password_has_link);
                } else{
                    loadSecurityInfo();
                }
                break;
            case R.id.change_theme_iv:
                openActivity(UnlockThemeActivity.class);
                break;
            case R.id.number_unlock_tv:
                // Switching to the number lock replaces this activity rather than stacking on top
                // of it.
                openActivity(NumberPasswordActivityN.class);
                finish();
                break;
        }
    }
}
