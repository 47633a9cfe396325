/*
 * Drives a numeric keypad screen that either checks an entered code to unlock or records a new
 * number or mock-space code through an enter-then-confirm pass. initData reads two intent extras
 * that pick the mode and loads the expected code into hintText, either from the stored number
 * password or, in time mode (unlock_mode 2), from the current HHmm clock. It then lays out the
 * keypad. Each digit tap in onClick appends to enteredPassword, ticks a dot and calls
 * checkPassword, which compares or stores the code, or shakes and resets. Fingerprint callbacks
 * and the keypad share enteredPassword and updateTitle, and both unlock paths go through
 * showLoadingAndUnlock.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.aesthetic.AestheticNumberButton;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.zalvatra.anzenbokusu.App;
import com.zalvatra.anzenbokusucal.R;
import com.rey.material.widget.RadioButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import unnamed.DialogUtils2;
import org.greenrobot.eventbus.EventBus;
import unnamed.Logger;
import unnamed.PasswordChangedEvent;
import unnamed.PasswordEvent;
import unnamed.RetryingTask;
import unnamed.SafeSharedPrefs;
import org.greenrobot.eventbus.Subscribe;
import unnamed.VaultRepository;
import unnamed.AppUtils;

/**
 * Registered as the click listener of every digit button, so onClick receives each key press; the
 * delete key uses its own listener.
 */
public class BaseNumberPasswordActivityN extends BasePasswordActivityN implements View.OnClickListener {
    @BindView(R.id.background)
    RelativeLayout mBackground;

    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.password_rbtn_group)
    LinearLayout mPasswordRbtnGroup;
    @BindView(R.id.password_rbtn_1)
    RadioButton mPasswordRbtn1;
    @BindView(R.id.password_rbtn_2)
    RadioButton mPasswordRbtn2;
    @BindView(R.id.password_rbtn_3)
    RadioButton mPasswordRbtn3;
    @BindView(R.id.password_rbtn_4)
    RadioButton radioButton4;
    @BindView(R.id.fingerprint_group)
    LinearLayout mFingerprintGroup;
    @BindView(R.id.title_fingerprint_tv)
    TextView mTitleFingerprintTv;
    @BindView(R.id.number_keyboard_tlyt)
    TableLayout mNumberKeyboardTlyt;
    @BindView(R.id.forget_password_tv)
    TextView mForgetPasswordTv;
    @BindView(R.id.change_theme_iv)
    ImageView mChangeThemeIv;
    @BindView(R.id.password_group)
    LinearLayout mPasswordGroup;

    /**
     * 输入密码
     */
    String enteredPassword = "";

    /**
     * 重复确认的密码
     */
    private String confirmPassword = "";

    /**
     * Checked in checkPassword: when empty, saving a new number password also sets unlock_mode to
     * 1.
     */
    private String firstPassword;
    //是否设置数字密码（true：设置数字密码，false：数字密码验证）
    private boolean setNumberPassword;

    //是否设置第二空间密码
    private boolean setMockSpacePassword;
    /**
     * Holds the digits 0 to 9 in shuffled order once shuffleKeyboard has run; fillKeyboardDigits
     * reads it by button position when the random keyboard is on.
     */
    private ArrayList<Integer> keyboardOrder = new ArrayList<>();

    /**
     * Unchecks the four progress dots; called whenever the entry is reset so the dots match an
     * empty enteredPassword.
     */
    private void clearPasswordRadios() {
        mPasswordRbtn1.setChecked(false);
        mPasswordRbtn2.setChecked(false);
        mPasswordRbtn3.setChecked(false);
        radioButton4.setChecked(false);
    }
    private void setupKeyboard() {
        // The last TableRow holds a digit key at child 2 and the delete key at child 4, so it is
        // handled apart from the rows above.
        TableRow tableRow4 = (TableRow) mNumberKeyboardTlyt.getChildAt(mNumberKeyboardTlyt.getChildCount() - 1);
        fillKeyboardDigits(tableRow4);

        // last row
        setupDeleteButton(tableRow4);
    }

    @SuppressLint("SetTextI18n")
    private void fillKeyboardDigits(TableRow tableRow4) {
        // Read once into isInputPassword; true means labels come from the shuffled keyboardOrder.
        Boolean isInputPassword = isRandomKeyboardEnabled();
        if (isRandomKeyboardEnabled()) {
            shuffleKeyboard();
        }
        // Without shuffling, start is the label itself and counts up from 1; with shuffling, it is
        // an index into keyboardOrder from 0. For example, if the upper rows hold nine keys, the
        // plain layout labels them 1 to 9 and the shuffled one uses indexes 0 to 8, leaving index
        // 9 for the last row.
        int start = !isInputPassword ? 1 : 0;
        int digit = 0; // Handle separately
        for (int i = 0; i < mNumberKeyboardTlyt.getChildCount() - 1; i++) {
            TableRow tableRow = (TableRow) mNumberKeyboardTlyt.getChildAt(i);
            for (int j = 0; j < tableRow.getChildCount(); j++) {
                // Space cells are layout gaps; skipping them keeps start counting only real keys.
                if (tableRow.getChildAt(j) instanceof Space) {
                    continue;
                }
                AestheticNumberButton button = (AestheticNumberButton) tableRow.getChildAt(j);
                button.setText("" + (isInputPassword ? keyboardOrder.get(start) : start));
                button.setOnClickListener(this);
                start++;
            }
        }

        // Handle last row separately
        AestheticNumberButton button = (AestheticNumberButton) tableRow4.getChildAt(2);
        // start has by now passed every upper key, so in shuffled mode this key takes the next
        // keyboardOrder entry; in plain mode it shows 0 from digit.
        button.setText("" + (isInputPassword ? keyboardOrder.get(start) : digit));
        button.setOnClickListener(this);
    }


    /**
     * 延时500毫秒后打开下一个界面
     */
    private void delay50CheckCancelFingerprint() {
        // Waits 500 ms, then openNextActivity picks the next screen and finishes this one.
        new Handler().postDelayed(BaseNumberPasswordActivityN.this::openNextActivity, 500);
    }

    /**
     * 密码输入到4位时检查密码
     */
    private void checkPassword() {
        // Runs after every digit and acts once as many digits are held as the stored password has
        // (4 to 8), or four when a new password is set.
        if (enteredPassword.length() != (canUseFingerprint() ? hintText.length() : 4)) {
            return;
        }
        //不满足验证条件时清空输入
        if (!canTryPassword()) {
            // When canTryPassword refuses, the entry is dropped without any shake or error text.
            enteredPassword = "";
            clearPasswordRadios();
            return;
        }

        // Verification branch: either a stored code exists, or time mode is on while nothing is
        // being set. Otherwise the screen is in setup mode and takes the enter-then-confirm
        // branch.
        if (canUseFingerprint() || (!setMockSpacePassword && !setNumberPassword && isTimePassword())) {
            // getUnlockModeHint returns hintText, recomputed from the clock in time mode, so a
            // time code is compared against the current minute.
            if (enteredPassword.equals(getUnlockModeHint())) {
                showLoadingAndUnlock();
            } else {
                //输错密码，用第二空间密码登录
                //设置了第二空间
                //不是锁屏包
                if(isNotLockingPackage() && SafeSharedPrefs.getBoolean2("open_mock_space_number_password", false)
                        && enteredPassword.equals(SafeSharedPrefs.getString2("mock_space_number_password", "abcdefg"))){
                    //进入第二空间
                    mTitleTv.setText(R.string.loading);
                    // Flags the mock space before it opens after 500 ms; showLoadingAndUnlock
                    // clears this flag on a normal unlock.
                    VaultRepository.setMockSpace(true);
                    new Handler().postDelayed(this::openMockSpace,500);
                }else {
                    // A wrong code is reported to onPasswordFailed, and its text is kept under
                    // error_unlock_msg in the preferences.
                    onPasswordFailed();
                    SafeSharedPrefs.putString2("error_unlock_msg", getString(R.string.error_password, enteredPassword));
                    mTitleTv.setText(getString(R.string.password_error));
                    enteredPassword = "";
                    // false keeps the title message short: the prompt returns after 700 ms.
                    playErrorShake(false);
                }
            }
        } else {
            // An empty confirmPassword means this is the first of the two entries.
            if (TextUtils.isEmpty(confirmPassword)) {
                //第二空间密码不能与数字密码相同
                if (setMockSpacePassword && enteredPassword.equals(SafeSharedPrefs.getString2("number_password", ""))) {
                    // The mock-space code must differ from the saved number password; a match
                    // restarts the entry with the longer 1500 ms message.
                    mTitleTv.setText(R.string.mock_space_password_and_password_same);
                    enteredPassword = "";
                    playErrorShake(true);
                } else {
                    mTitleTv.setText(R.string.confirm_your_password);
                    // The first entry is parked in confirmPassword, and the next four digits are
                    // compared with it.
                    confirmPassword = enteredPassword;
                    enteredPassword = "";
                    clearPasswordRadios();
                }
            } else {
                if (enteredPassword.equals(confirmPassword)) {
                    if (setMockSpacePassword) {
                        //保存伪空间密码
                        SafeSharedPrefs.putString2("mock_space_number_password", enteredPassword);
                    } else {
                        //保存数字密码
                        SafeSharedPrefs.putString2("number_password", enteredPassword);
                        if (TextUtils.isEmpty(firstPassword)) {
                            SafeSharedPrefs.putInt2("unlock_mode", 1);
                        }
                        VaultRepository.setMockSpace(false);

                        // Tells EventBus subscribers that the number password changed; the
                        // mock-space branch posts nothing.
                        EventBus.getDefault().post(new PasswordChangedEvent());
                    }

                    // When opened with a setup extra, the screen returns RESULT_OK after 700 ms.
                    // Otherwise there was no stored code, so it clears the unlock flag, suspends
                    // the app and moves on to the security question or vault screen.
                    if (setMockSpacePassword || setNumberPassword) {
                        //设置完成，返回结果
                        new Handler().postDelayed(this::finishWithResult, 700);
                    } else {
                        SafeSharedPrefs.putBoolean2("unlock", false);

                        App.setSuspended(true);

                        delay50CheckCancelFingerprint();
                    }
                } else {
                    mTitleTv.setText(getString(R.string.password_differ));
                    enteredPassword = "";
                    // Both entries are cleared, so a mismatch restarts from the first entry;
                    // updateTitle later shows the set prompt again because enteredPassword is
                    // empty.
                    confirmPassword = "";

                    playErrorShake(false);
                }
            }
        }
    }


    /**
     * 密码输错时的默认动画效果
     *
     * @param difPwd 是否两次密码输入不同
     */
    private void playErrorShake(boolean difPwd) {
        // Shakes the title and the dots for 700 ms, then restores the prompt with updateTitle
        // after 700 ms, or after 1500 ms when difPwd is true.
        YoYo.with(Techniques.Shake)
                .duration(700)
                .playOn(mTitleTv);
        YoYo.with(Techniques.Shake)
                .duration(700)
                .playOn(mPasswordRbtnGroup);
        //延迟显示回原界面
        new Handler().postDelayed(this::updateTitle, difPwd ? 1500 : 700);

        // The dots clear at once, before the shake ends; callers have already emptied
        // enteredPassword.
        clearPasswordRadios();
    }

    /**
     * Clears the mock-space flag, shows the loading text and calls finishUnlock after 500 ms; both
     * the keypad and fingerprint success paths use it.
     */
    void showLoadingAndUnlock() {
        VaultRepository.setMockSpace(false);
        mTitleTv.setText(R.string.loading);
        new Handler().postDelayed(this::finishUnlock, 500);
    }

    /**
     * 删除按钮处理
     */
    private void deleteLastDigit(View v) {
        // Nothing is deleted from an empty entry; this also keeps substring from getting an end
        // index of -1, which would throw.
        if(enteredPassword.length() == 0){
            return;
        }
        // Lengths 1 to 4 have a radio to clear; digits past the fourth (passwords of up to 8)
        // have none. checkPassword resets the radios on every failure path.
        switch (enteredPassword.length()) {
            case 4:
                radioButton4.setChecked(false);
                break;
            case 3:
                mPasswordRbtn3.setChecked(false);
                break;
            case 2:
                mPasswordRbtn2.setChecked(false);
                break;
            case 1:
                mPasswordRbtn1.setChecked(false);
                break;
        }
        // Drops the last character; for example "1234" becomes "123" after dot four is unchecked.
        enteredPassword = enteredPassword.substring(0, enteredPassword.length() - 1);
    }


    private void openNextActivity() {
        // With a stored security question the user goes to the vault; without one, the question
        // setup screen opens first.
        if (TextUtils.isEmpty(SafeSharedPrefs.getString2("security_question", ""))) {
            //设置密保问题
            openActivity(SetSecurityQuestionActivity.class);
        } else {
            //打开密码箱
            openActivity(SafeBoxActivity.class);
        }
        //关闭当前
        finish();
    }

    private void finishWithResult() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    private boolean isTimePassword() {
        // unlock_mode 2 selects the time-based code; the default 0 counts as not time mode.
        return 2 == SafeSharedPrefs.getInt2("unlock_mode", 0);
    }

    private boolean canUseFingerprint(){
        // True only on the lock screen with an expected code in hintText; either setup extra or an
        // empty hint makes it false.
        return !setMockSpacePassword && !setNumberPassword && !TextUtils.isEmpty(hintText);
    }

    private Boolean isRandomKeyboardEnabled(){
        // Setup screens always use the plain layout. Time mode reads time_random_number_keyboard;
        // otherwise shuffling also needs a stored code and number_random_number_keyboard.
        if (setMockSpacePassword || setNumberPassword) {
            return false;
        } else {
            return isTimePassword() ? SafeSharedPrefs.getBoolean2("time_random_number_keyboard", false) :
                    canUseFingerprint() && SafeSharedPrefs.getBoolean2("number_random_number_keyboard", false);
        }
    }

    void updateTitle(){
        // With the fingerprint panel showing, only its own label is reset. On the keypad,
        // verification shows the unlock prompt; in setup, an empty entry shows the set prompt
        // (main or mock space) and a non-empty one shows the confirm prompt.
        if (mFingerprintGroup.getVisibility() == View.VISIBLE) {
            //指纹验证提示
            mTitleFingerprintTv.setText(R.string.use_fingerprint_unlock);
        } else {
            if (canUseFingerprint()) {
                //密码验证提示
                mTitleTv.setText(R.string.input_password_unlock);
            } else {
                //设置密码提示
                if (TextUtils.isEmpty(enteredPassword)) {
                    if (!setMockSpacePassword) {
                        mTitleTv.setText(R.string.set_your_password);
                    } else {
                        //设置第二空间密码
                        mTitleTv.setText(R.string.set_mock_space_password);
                    }
                } else {
                    mTitleTv.setText(R.string.confirm_your_password);
                }
            }
        }
    }

    private void setupDeleteButton(TableRow tableRow4) {
        // Child 4 of the last row is the delete key; its clicks go to deleteLastDigit, not
        // onClick.
        ImageButton imageButton = (ImageButton) tableRow4.getChildAt(4);
        imageButton.setImageResource(R.mipmap.ic_revoke);
        imageButton.setOnClickListener(this::deleteLastDigit);
    }

    private String getUnlockModeHint() {
        if(isTimePassword()){
            // In time mode the code is the current hour and minute, e.g. 09:05 gives "0905", or
            // "5090" with reverse_password on. The result is also written back to hintText, and
            // Locale.ENGLISH keeps the digits ASCII.
            SimpleDateFormat timedf = new SimpleDateFormat("HHmm", Locale.ENGLISH);
            hintText = timedf.format(new Date());
            if(SafeSharedPrefs.getBoolean2("reverse_password", false)){
                hintText = new StringBuffer(hintText).reverse().toString();
            }
        }
        // Logs a masked marker only, never the code itself.
        Logger.log("password: ****");
        return hintText;
    }

    public void shuffleKeyboard() {
        // Draws random digits and keeps only unseen ones until all ten are in keyboardOrder, which
        // gives a permutation of 0 to 9. The loop ends only at ten entries, so a list that already
        // holds ten returns at once.
        ArrayList<Integer> numbers = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            numbers.add(i);
        }
        while (true) {
            if (keyboardOrder.size() == 10) {
                return;
            }
            // (int) (10 * Math.random()) is an index from 0 to 9, since Math.random() stays below
            // 1.
            int digit = numbers.get((int) (10 * Math.random()));
            if (!keyboardOrder.contains(digit)) {
                keyboardOrder.add(digit);
            }
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void startFingerprintListening() {
        // The callbacks below update the same title views and enteredPassword as the keypad does.
        fingerprintHelper.authenticate(6, new RetryingTask.Callback2() {

            /**
             * 验证失败，动画效果处理，文字提示
             */
            private void showFailure(int count) {
                // count 0 shows the disabled message, 1 uses the singular string, and larger
                // counts are formatted into the plural one.
                if (count == 0) {
                    if (mFingerprintGroup.getVisibility() == View.VISIBLE) {
                        mTitleFingerprintTv.setText(R.string.authenticate_fingerprinter_disabled);
                    } else {
                        mTitleTv.setText(R.string.authenticate_fingerprinter_disabled);
                    }

                } else {
                    if (mFingerprintGroup.getVisibility() == View.VISIBLE) {
                        mTitleFingerprintTv.setText(count == 1 ?
                                getString(R.string.finger_identification_failed_one) : getString(R.string.finger_identification_failed, count));
                    } else {
                        mTitleTv.setText(count == 1 ?
                                getString(R.string.finger_identification_failed_one) : getString(R.string.finger_identification_failed, count));
                    }
                }
                enteredPassword = "";

                // Shakes whichever title is visible; when the 700 ms shake ends, onShakeEnd
                // restores the prompt through updateTitle.
                YoYo.with(Techniques.Shake)
                        .duration(700)
                        .onEnd(animator -> onShakeEnd(animator))
                        .playOn(mFingerprintGroup.getVisibility() == View.VISIBLE ? mTitleFingerprintTv : mTitleTv);
            }

            private void onShakeEnd(Animator animator) {
                updateTitle();
            }

            /**
             * 指纹不匹配，显示失败，震动效果
             * @param count 剩余尝试次数
             */
            @Override
            public void onRetryDelay(int count) {
                Logger.logWarn("指纹不匹配，剩余尝试次数: " + count);
                // Shows count minus one: a reported 3 displays 2, and a reported 1 shows the
                // disabled text.
                showFailure(count - 1);
            }

            @Override
            public void onCancel() {
                Logger.logError("Device Locked!");
                DialogUtils2.showMessage(BaseNumberPasswordActivityN.this, mTitleTv,
                        getString(R.string.authenticate_fingerprinter_disabled));
                // fingerprintChecked is cleared both here and in onFinished.
                fingerprintChecked = false;
            }

            @Override
            public void onSuccess() {
                Logger.log("验证指纹成功");
                showLoadingAndUnlock();
            }

            @Override
            public void onFinished(boolean success) {
                Logger.logError("验证指纹错误次数达到上限或者API报错停止了验证 , success: " + success);
                // A finger that matches after earlier misses ends here; a locked sensor ends in onCancel.
                if (success) {
                    // A true success unlocks here as well as in onSuccess.
                    showLoadingAndUnlock();
                }
                fingerprintChecked = false;
            }
        });
    }

    @Override
    public void onPasswordFinished() {
        // Shows the expected code in a dialog that only its button can dismiss; in time mode
        // getUnlockModeHint recomputes the code for the current minute.
        String message = isTimePassword() ? getString(R.string.time_password_is, getUnlockModeHint()) :
                getString(R.string.your_password_is, getUnlockModeHint());
        new AlertDialog.Builder(this)
                .setTitle(R.string.verify_success)
                .setMessage(message)
                .setPositiveButton(R.string.sure, null)
                .setCancelable(false)
                .show();
    }

    @Override
    public boolean needsLockCheck() {
        // Needs both the fingerprint_lock setting and a lock-screen context with a stored code.
        return SafeSharedPrefs.getBoolean2("fingerprint_lock", false) && canUseFingerprint();
    }

    @Override
    public void initData() {
        // statusTextView is pointed at the title view right after the base setup.
        super.initData();
        statusTextView = mTitleTv;

        //不是设置数字密码就是数字密码验证
        setNumberPassword = getIntent().getBooleanExtra("extra_set_number_password", false);
        // Both extras default to false, which selects verification.
        setMockSpacePassword = getIntent().getBooleanExtra("extra_set_mock_space_number_password", false);
        // hintText must be loaded here, before canUseFingerprint is used below, because that check
        // depends on it.
        if (!isTimePassword()) {
            hintText = SafeSharedPrefs.getString2("number_password", "");
        } else {
            hintText = getUnlockModeHint();
        }

        // Setup screens and screens without an expected code hide the forgot-password link and the
        // theme button.
        if (!canUseFingerprint() || setNumberPassword || setMockSpacePassword) {
            //隐藏
            mForgetPasswordTv.setVisibility(View.GONE);
            mChangeThemeIv.setVisibility(View.GONE);
        } else {
            // With fingerprint_lock on and fingerprint_show on (default true), the fingerprint
            // panel replaces the keypad and the link text switches to password unlock.
            if (SafeSharedPrefs.getBoolean2("fingerprint_lock", false) &&
                    SafeSharedPrefs.getBoolean2("fingerprint_show", true)) {
                //直接显示指纹验证
                mPasswordGroup.setVisibility(View.GONE);
                mFingerprintGroup.setVisibility(View.VISIBLE);
                mForgetPasswordTv.setText(R.string.password_unlock);
            }
        }

        // The pattern link sets a first pattern during the first setup only; on the lock screen it
        // shows only when a pattern is stored, so it never opens a way around the password.
        if (setNumberPassword || setMockSpacePassword
                || (canUseFingerprint() && TextUtils.isEmpty(SafeSharedPrefs.getString2("gesture_password", "")))) {
            findViewById(R.id.gesture_unlock_tv).setVisibility(View.GONE);
        }

        updateTitle();

        // setupKeyboard runs last, after the mode flags and hintText are set, because the shuffle
        // choice depends on them.
        setupKeyboard();
    }

    @Override
    public int getLayoutId2() {
        return R.layout.activity_number_password;
    }
    @Override
    public void onClick(View v) {
        // Only views that are TextViews count as key presses, and the label text is the digit that
        // gets appended.
        if (v instanceof TextView) {
            // The dot for the position about to be filled is checked before the digit is appended;
            // for example, length 2 checks dot three. Dot four gets no bounce, and lengths above
            // three tick nothing.
            switch (enteredPassword.length()) {
                case 0:
                    mPasswordRbtn1.setChecked(true);
                    YoYo.with(Techniques.Bounce)
                            .delay(0)
                            .duration(1000)
                            .playOn(mPasswordRbtn1);
                    break;
                case 1:
                    mPasswordRbtn2.setChecked(true);
                    YoYo.with(Techniques.Bounce)
                            .delay(0)
                            .duration(1000)
                            .playOn(mPasswordRbtn2);
                    break;
                case 2:
                    mPasswordRbtn3.setChecked(true);
                    YoYo.with(Techniques.Bounce)
                            .delay(0)
                            .duration(1000)
                            .playOn(mPasswordRbtn3);
                    break;
                case 3:
                    radioButton4.setChecked(true);
                    break;
            }
            //过滤
            if (enteredPassword.length() < 8) {
                enteredPassword += ((TextView) v).getText().toString();
            }
            checkPassword();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On the lock screen, when the unlock flag is false, finishUnlock is called at once and
        // the wallpaper is not applied.
        if (!SafeSharedPrefs.getBoolean2("unlock", false) && canUseFingerprint()) {
            finishUnlock();
        } else {
            AppUtils.applyWallpaperBackground(mBackground);
        }
    }
    @Subscribe
    public void onEvent(PasswordEvent event) {
        AppUtils.applyWallpaperBackground(mBackground);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //拦截返回键并且为 设置数字密码 ||  设置第二空间
        if (setMockSpacePassword || setNumberPassword) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Setup screens also close when they stop, so a half-done entry is discarded instead of
        // resumed.
        if (setNumberPassword || setMockSpacePassword) {
            finish();
        }
    }

    @OnClick({R.id.gesture_unlock_tv, R.id.forget_password_tv, R.id.change_theme_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.gesture_unlock_tv:
                // Switching to the pattern screen finishes this one.
                openActivity(GesturePasswordActivityN.class);
                finish();
                break;
            case R.id.forget_password_tv:
                // The same link toggles between panels. From the fingerprint panel it shows the
                // keypad, otherwise it starts password recovery.
                if (mFingerprintGroup.getVisibility() == View.VISIBLE) {
                    mFingerprintGroup.setVisibility(View.GONE);
                    mPasswordGroup.setVisibility(View.VISIBLE);
                    //切换界面
                    mForgetPasswordTv.setText(R.string.forget_password_has_link);
                } else {
                    loadSecurityInfo();
                }
                break;
            case R.id.change_theme_iv:
                // Unlike the pattern link, opening the theme screen keeps this activity open.
                openActivity(UnlockThemeActivity.class);
                break;
            default:
                break;
        }
    }

}
