/*
 * Runs the entry screen where a user registers or logs in to a Bmob account and then moves local
 * vault records to that account. initData prepares spring and fade animators and starts the
 * entrance animation 500 ms later. The main button first switches from welcome to login mode, then
 * validates input, checks the network, morphs into a progress indicator and signs up or logs in. A
 * login is checked against the device ids stored on the account, and may bind the current device
 * or offer to unbind or downgrade. Success stores the account in preferences and shows a
 * ten-second countdown dialog. Confirming it reassigns stored records on an io thread, posts a
 * PasswordChangedEvent and finishes.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.LogInListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import com.google.android.material.snackbar.Snackbar;
import com.zalvatra.anzenbokusu.db.entity.FileInfo;
import com.zalvatra.anzenbokusu.db.entity.IntruderShoot;
import com.zalvatra.anzenbokusu.db.entity.Note;
import com.zalvatra.anzenbokusu.db.entity.SafeBox;
import com.zalvatra.anzenbokusu.mvp.entity.MyUser;
import com.zalvatra.anzenbokusucal.R;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;
import java.util.List;

import unnamed.ButtonAnimator;
import io.reactivex.Observer;
import unnamed.DialogUtils2;
import unnamed.DimenUtil;
import io.reactivex.disposables.Disposable;
import io.reactivex.Emitter;
import org.greenrobot.eventbus.EventBus;
import unnamed.Logger;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.NetworkUtils;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import unnamed.PasswordChangedEvent;
import unnamed.SafeSharedPrefs;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.DynamicAnimation;
import unnamed.VaultRepository;
import unnamed.AppUtils;

/**
 * authMode, the email and password snapshot, and the inherited backPressBlocked flag are shared by
 * the UI handlers, the async Bmob callbacks and the back key.
 */
public class WelcomeActivityN extends BasePasswordActivityN {
    /**
     * Both fields are re-read from the edit texts on every onClick, so sign-up, login, error
     * handling and saveAccountAndEnter all use the text as it was at the last click.
     */
    private String email;
    private String password;
    private static final int MODE_WELCOME = 0;
    private static final int MODE_REGISTER = 1;
    private static final int MODE_LOGIN = 2;
    /**
     * Starts at 0, which is MODE_WELCOME; it decides what the main button and the back key do.
     */
    private int authMode;
    private int accentColor;
    /**
     * Starts false, which matches the password field's initial hidden state.
     */
    private boolean passwordVisible;
    /**
     * The animators below are null until prepareEntranceLayout runs from initData;
     * showRegisterMode and showLoginMode start two of them, so they depend on initData having run
     * first.
     */
    private SpringAnimation outerLogoAnimator;
    private SpringAnimation innerLogoAnimator;
    private SpringAnimation sloganAnimator;
    private SpringAnimation loginButtonAnimator;
    private SpringAnimation loginDescAnimator;
    private SpringAnimation emailGroupAnimator;
    private ArrayList<SpringAnimation> titleAnimators;
    private ValueAnimator logoFadeAnimator;
    private ValueAnimator sloganFadeAnimator;
    private ValueAnimator sloganTitleAnimator;
    /**
     * Set false when the "already bound" snackbar appears and true if its action is tapped; read
     * 3500 ms later to decide whether to log out.
     */
    private boolean keepLoggedIn;

    /**
     * Created with the activity, so the countdown ticks run on the UI thread and may touch the
     * dialog's button directly.
     */
    private Handler countdownHandler = new Handler();
    private int countdownSeconds = 10;
    private AlertDialog countdownDialog;
    /**
     * Takes one second off per run and relabels the positive button. startCountdown posts the
     * first run at once, taking 10 to 9, so the button becomes usable about nine seconds after the
     * dialog appears.
     */
    private Runnable countdownTick = new Runnable() {
        @Override
        public void run() {
            countdownSeconds--;
            // At zero the tick is not reposted, and the button is re-enabled, made fully opaque
            // and given its plain label.
            if (countdownSeconds == 0) {
                cancelCountdown();
                countdownDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                countdownDialog.getButton(DialogInterface.BUTTON_POSITIVE).setAlpha(1f);
                countdownDialog.getButton(DialogInterface.BUTTON_POSITIVE).setText(R.string.sure);
            } else {
                countdownDialog.getButton(DialogInterface.BUTTON_POSITIVE).setText(
                        getString(R.string.sure_second, countdownSeconds));
                countdownHandler.postDelayed(countdownTick, 1000);
            }
        }
    };

    @BindView(R.id.title_group)
    LinearLayout mTitleGroup;
    @BindView(R.id.email_et)
    MaterialEditText mEmailEt;
    @BindView(R.id.password_et)
    MaterialEditText mPasswordEt;
    @BindView(R.id.login_or_register_desc_group)
    FrameLayout mLoginOrRegisterDescGroup;
    @BindView(R.id.login_tv)
    TextView mLoginTv;
    @BindView(R.id.forget_password_tv)
    TextView mForgetPasswordTv;
    @BindView(R.id.register_desc_group)
    LinearLayout mRegisterDescGroup;
    @BindView(R.id.email_account_explanation_tv)
    TextView mEmailAccountExplanationTv;
    @BindView(R.id.email_use_explanation_tv)
    TextView mEmailUseExplanationTv;
    @BindView(R.id.welcome_desc_group)
    LinearLayout mWelcomeDescGroup;
    @BindView(R.id.login_or_register_btn)
    Button mLoginOrRegisterBtn;
    @BindView(R.id.login_or_register_pb)
    ProgressBar mLoginOrRegisterPb;
    @BindView(R.id.user_agreement_tv)
    TextView mUserAgreementTv;
    @BindView(R.id.privacy_policy2_tv)
    TextView mPrivacyPolicy2Tv;
    @BindView(R.id.privacy_policy_tv)
    TextView mPrivacyPolicyTv;
    @BindView(R.id.show_password_iv)
    ImageView mShowPasswordIv;
    @BindView(R.id.logo_inner_iv)
    ImageView mLogoInnerIv;
    @BindView(R.id.logo_outer_iv)
    ImageView mLogoOuterIv;
    @BindView(R.id.title_slogan_group)
    LinearLayout mTitleSloganGroup;
    @BindView(R.id.email_password_group)
    LinearLayout mEmailPasswordGroup;
    @BindView(R.id.slogan_tv)
    TextView mSloganTv;
    @BindView(R.id.cancel_iv)
    ImageView mCancelIv;
    @BindView(R.id.logo_group)
    LinearLayout mLogoGroup;

    @Override
    public boolean needsLockCheck() {
        return false;
    }

    /**
     * The three password-entry hooks below are left empty; this screen has no password pad.
     */
    @Override
    public void clearFailureState() {

    }

    @Override
    public void onPasswordFinished() {

    }

    @Override
    public void startFingerprintListening() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar so the entrance animation uses the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void initData() {
        // The accent colour comes from preferences, falling back to colorAccent. It tints both
        // edit texts here and the show-password icon in togglePasswordVisibility.
        accentColor = SafeSharedPrefs.getInt2("accent_color", getResources().getColor(R.color.colorAccent));
        mEmailEt.setPrimaryColor(accentColor);
        mEmailEt.setFloatingLabelTextColor(accentColor);
        mPasswordEt.setPrimaryColor(accentColor);
        mPasswordEt.setFloatingLabelTextColor(accentColor);
        // This must come before delayedLogoShow: it creates the animators the delayed runnable
        // starts and sets each view's starting offset and alpha.
        prepareEntranceLayout();
        delayedLogoShow();
        // Only the country code "JP" makes the second privacy-policy link visible; every other
        // country leaves it as laid out.
        String locale = getResources().getConfiguration().locale.getCountry();

        Logger.debug("locale" + locale);
        if ("JP".equals(locale)) {
            mPrivacyPolicy2Tv.setVisibility(View.VISIBLE);
        }
    }

    private void delayedLogoShow() {
        // Posted on a view, so the animation starts on the UI thread half a second after initData.
        mLogoInnerIv.postDelayed(this::startEntranceAnimations, 500);
    }

    @Override
    public int getLayoutId2() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
    }

    /**
     * Every listed click, even cancel and show-password, first snapshots both fields into email
     * and password.
     */
    @OnClick({R.id.show_password_iv, R.id.login_tv, R.id.privacy_policy_tv, R.id.forget_password_tv, R.id.login_or_register_btn, R.id.user_agreement_tv, R.id.cancel_iv})
    public void onClick(View view) {
        email = mEmailEt.getText().toString();
        password = mPasswordEt.getText().toString();
        switch (view.getId()) {
            case R.id.cancel_iv:
                AppUtils.startBackgroundSimulateBack();
                break;
            case R.id.show_password_iv:
                togglePasswordVisibility();
                break;
            case R.id.login_tv:
                // The login_tv link opens register mode, not login mode.
                showRegisterMode();
                break;
            case R.id.privacy_policy_tv: {
                String closeSource = getString(R.string.app_privacy_policy);
                // Both the title and the URL are passed to AppUtils.openWebView; the URL fills two
                // of its parameters.
                String privacyPolicyUrl1 = "https://docs.example/policy/Privacy%20Policy.md";
                AppUtils.openWebView(this, closeSource, privacyPolicyUrl1, privacyPolicyUrl1);
                break;
            }
            case R.id.forget_password_tv:
                openActivity(ForgetPasswordActivity.class);
                break;
            case R.id.login_or_register_btn:
                onLoginOrRegisterClick();
                break;
            case R.id.user_agreement_tv: {
                String closeSource = getString(R.string.app_user_agreement);
                String privacyPolicyUrl2 = "https://docs.example/policy/Terms%20of%20Service.md";
                AppUtils.openWebView(this, closeSource, privacyPolicyUrl2, privacyPolicyUrl2);
                break;
            }
        }
    }

    /**
     * Switches to registration. It shows the email explanation instead of the account explanation
     * and hides the forgot-password link. It also replays the email-group spring and the
     * title-slogan fade.
     */
    private void showRegisterMode() {
        authMode = MODE_REGISTER;
        mTitleSloganGroup.setVisibility(View.GONE);
        mEmailPasswordGroup.setVisibility(View.VISIBLE);
        mRegisterDescGroup.setVisibility(View.VISIBLE);
        mWelcomeDescGroup.setVisibility(View.GONE);
        mForgetPasswordTv.setVisibility(View.GONE);
        emailGroupAnimator.start();
        sloganTitleAnimator.start();
        mLoginOrRegisterBtn.setText(R.string.register_account);
        mEmailEt.setHint(R.string.email);
        mEmailEt.requestFocus();
        mCancelIv.setVisibility(View.VISIBLE);
        mEmailUseExplanationTv.setVisibility(View.VISIBLE);
        mEmailAccountExplanationTv.setVisibility(View.GONE);
    }

    /**
     * Same layout switch as registration, but with the forgot-password link and account
     * explanation shown and the button labelled for login.
     */
    private void showLoginMode() {
        authMode = MODE_LOGIN;
        mTitleSloganGroup.setVisibility(View.GONE);
        mEmailPasswordGroup.setVisibility(View.VISIBLE);
        mRegisterDescGroup.setVisibility(View.GONE);
        mWelcomeDescGroup.setVisibility(View.GONE);
        mForgetPasswordTv.setVisibility(View.VISIBLE);
        emailGroupAnimator.start();
        sloganTitleAnimator.start();
        mLoginOrRegisterBtn.setText(R.string.login);
        mEmailEt.setHint(R.string.email);
        mEmailEt.requestFocus();
        mCancelIv.setVisibility(View.VISIBLE);
        mEmailUseExplanationTv.setVisibility(View.GONE);
        mEmailAccountExplanationTv.setVisibility(View.VISIBLE);
        // Prefill the last account used on this device
        String latestAccount = SafeSharedPrefs.getString2("account_name_latest", "");
        // When a previous account is stored, it fills the email field and moves focus to the
        // password. With the default empty value, focus stays on email.
        if (!"".equals(latestAccount)) {
            mEmailEt.setText(latestAccount);
            mPasswordEt.requestFocus();
        }
    }

    /**
     * Back-key target from both form modes. It restores the welcome layout without animation and
     * clears both fields, so nothing typed carries over to the next mode.
     */
    private void showWelcomeMode() {
        authMode = MODE_WELCOME;
        mTitleSloganGroup.setVisibility(View.VISIBLE);
        mEmailPasswordGroup.setVisibility(View.GONE);
        mWelcomeDescGroup.setVisibility(View.VISIBLE);
        mRegisterDescGroup.setVisibility(View.GONE);
        mForgetPasswordTv.setVisibility(View.GONE);
        mLoginOrRegisterBtn.setText(R.string.login2);
        mCancelIv.setVisibility(View.GONE);
        mEmailEt.setText("");
        mPasswordEt.setText("");
    }

    /**
     * Pressed in welcome mode, the button only opens login mode; a later press submits. Both
     * validators return true on failure, which aborts. Register uses the stricter validateLogin.
     * Login first asks the base class's canTryPassword, then checks only that both fields are
     * non-empty.
     */
    private void onLoginOrRegisterClick() {
        switch (authMode) {
            case MODE_WELCOME: {
                showLoginMode();
                break;
            }
            case MODE_REGISTER:
                if (validateLogin(email, password))
                    return;
                checkAndSyncAccount();
                break;
            case MODE_LOGIN:
                if (!canTryPassword()) {
                    return;
                }
                if (validateAccountInput(email, password)) {
                    return;
                }
                checkAndSyncAccount();
                break;
            default:
                break;
        }
    }

    /**
     * Logos start 135 dp below their place with alpha 0. Their springs begin at -650 dp, so on
     * start they jump above and settle down to 0. Slogan, button, description and email group
     * start 165 dp below, and their springs begin at 0, their own end position.
     */
    private void prepareEntranceLayout() {
        prepareTitleAnimators();
        int titleOffset = -DimenUtil.dpToPx(650f);
        float logoSlogTyOffset = DimenUtil.dpToPx(135f);
        float loginBtnTyOffset = DimenUtil.dpToPx(165f);
        outerLogoAnimator = createLogoAnimator(mLogoOuterIv, titleOffset, logoSlogTyOffset, 0);
        innerLogoAnimator = createLogoAnimator(mLogoInnerIv, titleOffset, logoSlogTyOffset, 0);
        sloganAnimator = createLogoAnimator(mSloganTv, 0, loginBtnTyOffset, 0);
        loginButtonAnimator = createLogoAnimator(mLoginOrRegisterBtn, 0, loginBtnTyOffset, 1);
        loginDescAnimator = createLogoAnimator(mLoginOrRegisterDescGroup, 0, loginBtnTyOffset, 1);
        logoFadeAnimator = createLogoFadeAnimator();
        sloganFadeAnimator = createSloganAnimator();
        sloganTitleAnimator = createTitleSloganAnimator();
        emailGroupAnimator = createLogoAnimator(mEmailPasswordGroup, 0, loginBtnTyOffset, 1);
    }

    /**
     * Each child of the title group gets its own spring, starting one screen height down with full
     * alpha; startEntranceAnimations staggers them by index.
     */
    private void prepareTitleAnimators() {
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        titleAnimators = new ArrayList<>();
        for (int i = 0; i < mTitleGroup.getChildCount(); i++) {
            View child = mTitleGroup.getChildAt(i);
            SpringAnimation anim = createLogoAnimator(child, 0, screenHeight, 1);
            titleAnimators.add(anim);
        }
    }

    /**
     * Drives mTitleSloganGroup's alpha from 0 to 1 over 300 ms; replayed by both form modes.
     */
    private ValueAnimator createTitleSloganAnimator() {
        ValueAnimator va = ValueAnimator.ofFloat(0f, 1f);
        va.setDuration(300);
        va.addUpdateListener(this::updateSloganGroupAlpha);
        return va;
    }

    private void updateLogoAlpha(ValueAnimator animator) {
        mLogoOuterIv.setAlpha((float) animator.getAnimatedValue());
        mLogoInnerIv.setAlpha((float) animator.getAnimatedValue());
    }

    /**
     * 600 ms fade from 0 to 1, applied to both logo layers together by updateLogoAlpha.
     */
    private ValueAnimator createLogoFadeAnimator() {
        ValueAnimator va = ValueAnimator.ofFloat(0f, 1f);
        va.setDuration(600);
        va.addUpdateListener(this::updateLogoAlpha);
        return va;
    }

    private void updateSloganGroupAlpha(ValueAnimator animator) {
        mTitleSloganGroup.setAlpha((float) animator.getAnimatedValue());
    }

    /**
     * Sets the view's starting translation (logoSlogTyOffset) and alpha (logoSlogOffset) at once.
     * It returns an unstarted spring toward translationY 0 whose start value is titleOffset.
     * Stiffness 200 with damping ratio 0.75, below 1, lets the view overshoot slightly before
     * settling.
     */
    private SpringAnimation createLogoAnimator(View view, int titleOffset,
                                              float logoSlogTyOffset, float logoSlogOffset) {

        view.setTranslationY(logoSlogTyOffset);
        view.setAlpha(logoSlogOffset);

        SpringAnimation alphaAnim = new SpringAnimation(view,
                DynamicAnimation.TRANSLATION_Y, 0);
        alphaAnim.getSpring().setStiffness(200f);
        alphaAnim.getSpring().setDampingRatio(0.75f);
        alphaAnim.setStartValue(titleOffset);
        return alphaAnim;
    }

    /**
     * 300 ms fade of the slogan from 0 to 1, started together with the slogan spring.
     */
    private ValueAnimator createSloganAnimator() {
        ValueAnimator va = ValueAnimator.ofFloat(0f, 1f);
        va.setDuration(300);
        va.addUpdateListener(this::updateSloganAlpha);
        return va;
    }

    private void updateSloganAlpha(ValueAnimator animator) {
        mSloganTv.setAlpha((float) animator.getAnimatedValue());
    }

    /**
     * Timeline from the call: at 0 ms the outer logo spring and the 600 ms logo fade start. At 150
     * ms the inner logo starts. Title child i starts at i × 18 ms, so the sixth child starts at 90
     * ms. At 300 ms the slogan fade and the slogan, button and description springs start.
     */
    private void startEntranceAnimations() {
        outerLogoAnimator.start();
        mLogoInnerIv.postDelayed(this::startInnerLogoSpring,
                150);
        for (SpringAnimation anim : titleAnimators) {
            mTitleGroup.postDelayed(anim::start,
                    titleAnimators.indexOf(anim) * 18L);
        }

        mSloganTv.postDelayed(this::startSloganSprings,
                300);

        logoFadeAnimator.start();
    }

    private void startInnerLogoSpring() {
        innerLogoAnimator.start();
    }

    private void startSloganSprings() {
        sloganFadeAnimator.start();
        sloganAnimator.start();
        loginButtonAnimator.start();
        loginDescAnimator.start();
    }

    @Override
    public void onBackPressed() {
        // checkAndSyncAccount sets this flag, and the sign-up and login callbacks clear it, so
        // back is ignored while a request is in flight.
        if (backPressBlocked) {
            // No backing up while account is being manipulated
            return;
        }

        switch (authMode) {
            case MODE_WELCOME:
                // Leaving from the welcome state also ends any cached Bmob session; an exception
                // from logOut is only printed.
                super.onBackPressed();

                try {
                    BmobUser.logOut();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case MODE_REGISTER:
            case MODE_LOGIN:
                showWelcomeMode();
                break;
            default:
                break;
        }
    }

    /**
     * Cannot be dismissed, and its only button starts disabled and half transparent. That button
     * is the only way forward, and it starts the record migration once the countdown re-enables
     * it.
     */
    private void showChangeEncryptedFilesDialog() {
        countdownDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.import_tips)
                .setMessage(R.string.change_encrypted_files_info_msg)
                .setPositiveButton(R.string.sure, this::showCancelAndEncryptDialog)
                .setCancelable(false).show();
        countdownDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        countdownDialog.getButton(DialogInterface.BUTTON_POSITIVE).setAlpha(0.5f);
        startCountdown();
    }

    private void startCountdown() {
        // Removes any pending tick before resetting to 10, so reopening the dialog never runs two
        // countdown chains.
        cancelCountdown();
        countdownSeconds = 10;
        countdownHandler.post(countdownTick);
    }

    private void cancelCountdown() {
        countdownHandler.removeCallbacks(countdownTick);
    }

    /**
     * Morphs the button into a progress indicator, then signs up or logs in depending on the mode.
     */
    private void checkAndSyncAccount() {
        // Returns early when NetworkUtils reports the device offline, before back is blocked or
        // the button morphs.
        if (NetworkUtils.showErrorIfOffline(this)) {
            return;
        }
        backPressBlocked = true;
        // Rounds the button down to a circle of the progress bar's height. When the morph
        // finishes, updateEncryptedFiles shows the bar and starts sign-up or login according to
        // authMode.
        ButtonAnimator.of(mLoginOrRegisterBtn)
                .setRadius(mLoginOrRegisterPb.getHeight() / 2)
                .start(this::updateEncryptedFiles);
    }

    /**
     * Sends the new user to Bmob. On success it goes through saveAccountAndEnter; on failure the
     * error code is turned into a message and the button is restored.
     */
    private void signUpNewUser() {
        MyUser newUser = buildNewUser();

        newUser.signUp(new SaveListener<MyUser>() {
            @Override
            public void done(MyUser myUser, BmobException e) {
                backPressBlocked = false;
                if (e == null) {
                    Logger.info("注册成功:" + myUser.toString());
                    saveAccountAndEnter();
                } else {
                    Logger.warn("注册失败: " + e.toString());
                    showSignUpError(loginErrorMessage(e));
                }
            }
        });
    }

    /**
     * Shared failure exit: reverts the morphed button, hides the progress bar and shows the
     * message anchored to the button.
     */
    void showSignUpError(String string) {
        ButtonAnimator.revert(mLoginOrRegisterBtn).reset();
        mLoginOrRegisterPb.setVisibility(View.GONE);
        DialogUtils2.showMessage(this, mLoginOrRegisterBtn, string);
    }

    /**
     * Bmob codes 202 and 203 both map to the email-already-exists string; any other code uses the
     * general Bmob message.
     */
    String loginErrorMessage(BmobException e) {
        if (202 == e.getErrorCode() || 203 == e.getErrorCode()) {
            return getString(R.string.email_already_exist);
        } else {
            return AppUtils.getBmobErrorMessage(this, e);
        }
    }

    /**
     * Login-side mapping: code 101 counts a failed attempt through onPasswordFailed and returns
     * the account-or-password message; other codes use the general Bmob message.
     */
    private String loginErrorMessage2(BmobException e) {
        if (101 == e.getErrorCode()) {
            onPasswordFailed();
            SafeSharedPrefs.putString("error_unlock_msg", password);
            return getString(R.string.account_or_password_incorrect);
        } else {
            return AppUtils.getBmobErrorMessage(this, e);
        }
    }

    /**
     * Uses the email as both username and email. The channel and device-id setters are wrapped
     * separately, so a failure in either is logged and the user is still returned.
     */
    private MyUser buildNewUser() {
        MyUser newUser = new MyUser();
        newUser.setUsername(email);
        newUser.setPassword(password);
        newUser.setEmail(email);
        try {
            newUser.setChannel("googleFakeVault10.7.1");
        } catch (Exception e) {
            Logger.error(e.toString());
        }
        try {
            newUser.setImei(AppUtils.getDeviceId(this));
        } catch (Exception e) {
            Logger.error(e.toString());
        }
        return newUser;
    }

    private void loginAccount() {
        BmobUser.loginByAccount(email, password, new LogInListener<MyUser>() {
            @Override
            public void done(final MyUser myUser, BmobException e) {
                backPressBlocked = false;
                // A non-null user means success; otherwise e holds the error and the else branch
                // shows it.
                if (myUser != null) {
                    Logger.info("用户登录成功:" + myUser.toString());
                    try {
                        String imei = AppUtils.getDeviceId(WelcomeActivityN.this);
                        final MyUser user = new MyUser(myUser);
                        // The stored id field may hold several comma-separated ids. An empty
                        // field, or a mismatch while isPremiumAllowed is false, binds this
                        // device's id alone.
                        if (!TextUtils.isEmpty(myUser.getImei())) {
                            if (AppUtils.isPremiumAllowed() || myUser.getImei().equals(imei)) {
                                // Only VIP level 3 may hold several ids; the other levels are
                                // handled from the "else if" further down.
                                if (3 == myUser.getVipLevel()) {
                                    if (myUser.getImei().contains(",")) {
                                        String imeis[] = myUser.getImei().split(",");
                                        boolean isExist = false;
                                        boolean isUU = false;
                                        String finalImei = "";
                                        // Stops at the first id equal to this device's. Otherwise
                                        // the first id not starting with "UU" is replaced by this
                                        // device's id, and each id is re-joined into finalImei.
                                        // Example: "A,UU1" on device X gives "X,UU1"; "UU1,UU2"
                                        // keeps both and replaces nothing.
                                        for (String s : imeis) {
                                            if (s.equals(imei)) {
                                                isExist = true;
                                                break;
                                            } else if (!s.startsWith("UU") && !isUU) {
                                                isUU = true;
                                                s = imei;
                                            }
                                            if ("".equals(finalImei)) {
                                                finalImei = s;
                                            } else {
                                                finalImei = finalImei + "," + s;
                                            }
                                        }
                                        // No match but a replacement was made: store the rewritten
                                        // list. No match and every id starts with "UU": with three
                                        // or more ids the user is offered an unbind (fewer than 3
                                        // used) or a downgrade, otherwise this id is appended,
                                        // e.g. "UU1,UU2" becomes "UU1,UU2,X".
                                        if (!isExist && isUU) {
                                            bindImei(myUser, user, finalImei);
                                        } else if (!isExist) {
                                            if (imeis.length >= 3) {
                                                if (myUser.getUnbindTimes() < 3) {
                                                    promptUnbind(myUser);
                                                } else {
                                                    promptDowngrade(myUser);
                                                }
                                            } else {
                                                bindImei(myUser, user, myUser.getImei() + "," + imei);
                                            }
                                        } else {
                                            SafeSharedPrefs.putBoolean("FIRST_LOGIN", false);
                                            saveAccountAndEnter();
                                        }
                                    } else if (!myUser.getImei().equals(imei)) {
                                        if (!myUser.getImei().startsWith("UU")) {
                                            bindImei(myUser, user, imei);
                                        } else {
                                            bindImei(myUser, user, myUser.getImei() + "," + imei);
                                        }
                                    } else {
                                        SafeSharedPrefs.putBoolean("FIRST_LOGIN", false);
                                        saveAccountAndEnter();
                                    }
                                } else if (AppUtils.isPremiumAllowed() && !myUser.getImei().equals(imei)) {
                                    if (!myUser.getImei().startsWith("UU")) {
                                        bindImei(myUser, user, imei);
                                    } else {
                                        if (myUser.getUnbindTimes() < 3) {
                                            promptUnbind(myUser);
                                        } else {
                                            promptDowngrade(myUser);
                                        }
                                    }
                                } else {
                                    SafeSharedPrefs.putBoolean("FIRST_LOGIN", false);
                                    saveAccountAndEnter();
                                }
                            } else {
                                bindImei(myUser, user, imei);
                            }
                        } else {
                            bindImei(myUser, user, imei);
                        }
                    } catch (Exception ex) {
                        Logger.error(ex.toString());
                        showSignUpError(ex.toString());
                        BmobUser.logOut();
                    }
                } else {
                    Logger.warn("登录失败: " + e.toString());
                    showSignUpError(loginErrorMessage2(e));
                }
            }

            // The update goes through user, a MyUser built from myUser, while myUser's objectId
            // addresses the record. Success clears FIRST_LOGIN and enters through
            // saveAccountAndEnter.
            private void bindImei(final MyUser myUser, MyUser user, String finalImei) {
                user.setImei(finalImei);
                user.update(myUser.getObjectId(), new UpdateListener() {
                    @Override
                    public void done(BmobException e) {
                        if (e == null) {
                            Logger.info("update account imei success!");
                            SafeSharedPrefs.putBoolean("FIRST_LOGIN", false);
                            saveAccountAndEnter();
                        } else {
                            Logger.error("update account imei failed:" + e.toString());
                            showSignUpError(AppUtils.getBmobErrorMessage(WelcomeActivityN.this, e));
                        }
                    }
                });
            }

            private void promptUnbind(MyUser myUser) {
                showBoundSnackbar(myUser, false);
            }

            private void promptDowngrade(MyUser myUser) {
                showBoundSnackbar(myUser, true);
            }

            // Restores the button and shows a 3000 ms snackbar whose action opens the downgrade or
            // unbind dialog. The check 3500 ms later runs after the snackbar is gone and logs out
            // unless the action was tapped.
            private void showBoundSnackbar(final MyUser myUser, boolean downgrade) {
                ButtonAnimator.revert(mLoginOrRegisterBtn).reset();
                mLoginOrRegisterPb.setVisibility(View.GONE);
                keepLoggedIn = false;
                Snackbar.make(mLoginOrRegisterBtn, getString(R.string.account_already_bind), Snackbar.LENGTH_LONG)
                        .setAction(R.string.unbind_simple, view -> {
                            keepLoggedIn = true;
                            if (downgrade) {
                                showDowngradeDialog(myUser);
                            } else {
                                showUnbindDialog(myUser);
                            }
                        })
                        .setDuration(3000)
                        .show();
                new Handler().postDelayed(() -> logOutIfNotKept(), 3500);
            }

            private void logOutIfNotKept() {
                try {
                    if (!keepLoggedIn) {
                        BmobUser.logOut();
                    }
                } catch (Exception ex) {
                    Logger.error(ex.toString());
                }
            }
        });
    }

    /**
     * The message shows the unbinds left as 3 minus those used; with one used it shows 2. Cancel
     * logs out, since the session from the login is still active.
     */
    private void showUnbindDialog(final MyUser myUser) {
        AlertDialog alertDialog = new AlertDialog.Builder(WelcomeActivityN.this)
                .setTitle(R.string.unbind)
                .setMessage(getString(R.string.auto_unbind_msg, 3 - myUser.getUnbindTimes()))
                .setPositiveButton(R.string.unbind_simple, (dialog, which) -> unbindAccount(myUser, dialog, which))
                .setNegativeButton(R.string.cancel, (dialog, which) ->
                        logOutOnConfirm(dialog, which))
                .setCancelable(false).create();
        alertDialog.show();
    }

    private void showDowngradeDialog(final MyUser myUser) {
        AlertDialog alertDialog = new AlertDialog.Builder(WelcomeActivityN.this)
                .setTitle(R.string.unbind)
                .setMessage(getString(R.string.auto_unbind_msg_downgrade))
                .setPositiveButton(R.string.unbind_simple, (dialog, which) -> downgradeAccount(myUser, dialog, which))
                .setNegativeButton(R.string.cancel, (dialog, which) ->
                        logOutOnCancel(dialog, which))
                .setCancelable(false).create();
        alertDialog.show();
    }

    private static void logOutOnConfirm(DialogInterface dialog, int which) {
        BmobUser.logOut();
    }

    private static void logOutOnCancel(DialogInterface dialog, int which) {
        BmobUser.logOut();
    }

    /**
     * Writes an empty device-id field and increases the unbind count by one on the same record.
     * Only a failed update logs out; after success a success message is shown.
     */
    private void unbindAccount(final MyUser myUser, DialogInterface dialog, int which) {
        MyUser user = new MyUser(null);
        user.setImei("");
        user.setUnbindTimes(myUser.getUnbindTimes() + 1);
        showProgress(getString(R.string.processing));
        user.update(myUser.getObjectId(), new UpdateListener() {
            @Override
            public void done(BmobException e) {
                dismissProgressDialog();
                if (e == null) {
                    Logger.info("update account unbindTimes success!");
                    DialogUtils2.showSuccessMessage(WelcomeActivityN.this, mLoginOrRegisterBtn,
                            getString(R.string.unbind_success));
                } else {
                    Logger.error("update account unbindTimes failed:" + e.toString());
                    DialogUtils2.showMessage(WelcomeActivityN.this, mLoginOrRegisterBtn,
                            AppUtils.getBmobErrorMessage(WelcomeActivityN.this, e));
                    BmobUser.logOut();
                }
            }
        });
    }

    /**
     * Sets the VIP level to 0 on the logged-in record; success and failure are handled as in
     * unbindAccount.
     */
    private void downgradeAccount(final MyUser myUser, DialogInterface dialog, int which) {
        MyUser user = new MyUser(null);
        user.setVipLevel(0);
        showProgress(getString(R.string.processing));
        user.update(myUser.getObjectId(), new UpdateListener() {
            @Override
            public void done(BmobException e) {
                dismissProgressDialog();
                if (e == null) {
                    Logger.info("downgrade account success!");
                    DialogUtils2.showSuccessMessage(WelcomeActivityN.this, mLoginOrRegisterBtn,
                            getString(R.string.unbind_success));
                } else {
                    Logger.error("downgrade account failed:" + e.toString());
                    DialogUtils2.showMessage(WelcomeActivityN.this, mLoginOrRegisterBtn,
                            AppUtils.getBmobErrorMessage(WelcomeActivityN.this, e));
                    BmobUser.logOut();
                }
            }
        });
    }

    private boolean validateLogin(String email, String password) {
        if (TextUtils.isEmpty(email)) {
            mEmailEt.setError(getString(R.string.input_email));
            return true;
        } else {
            if (!DimenUtil.isValidEmail(email)) {
                mEmailEt.setError(getString(R.string.email_illegal));
                return true;
            }
        }

        if (TextUtils.isEmpty(password)) {
            mPasswordEt.setError(getString(R.string.input_password_please));
            return true;
        } else {
            if (password.length() < 6) {
                mPasswordEt.setError(getString(R.string.password_length_six));
                return true;
            }
        }
        return false;
    }

    /**
     * Positive-button handler of the countdown dialog.
     */
    private void showCancelAndEncryptDialog(DialogInterface dialogInterface, int which) {
        Logger.logCancel();
        runMigration();
    }

    /**
     * migrateRecords runs on the io scheduler and results return on the main thread. The
     * Disposable is handed to addSubscription when the progress dialog appears. On success the
     * mock-space flag is cleared, listeners get PasswordChangedEvent(true), and the activity
     * finishes. On failure a toast is shown and the session is logged out while the screen stays.
     */
    private void runMigration() {
        Observable.create(this::migrateRecords)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(final Disposable d) {
                        addSubscription(d);
                        showProgress(getString(R.string.changing_password_encrypted_files_info_msg));
                    }

                    @Override
                    public void onNext(Object o) {
                    }

                    @Override
                    public void onComplete() {
                        dismissProgressDialog();
                        VaultRepository.setMockSpace(false);
                        EventBus.getDefault().post(new PasswordChangedEvent(true));
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error(e.toString());
                        dismissProgressDialog();
                        DialogUtils2.showToast(getString(R.string.error_msg, e.toString()));
                        try {
                            BmobUser.logOut();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                });
    }

    // Moves records stored under the gesture or number password to the logged-in account
    private void migrateRecords(final Emitter emitter) throws Exception {
        // A record is reassigned when its account equals either stored password value; the four
        // record kinds are handled in turn.
        final String account = SafeSharedPrefs.getString2("account_name", "");
        final String gesturePassword = SafeSharedPrefs.getString2("gesture_password", "");
        final String numberPassword = SafeSharedPrefs.getString2("number_password", "");
        List<SafeBox> safeBoxes = VaultRepository.getInstance().getSafeBoxes();
        for (SafeBox safeBox : safeBoxes) {
            if (gesturePassword.equals(safeBox.getAccount()) || numberPassword.equals(safeBox.getAccount())) {
                safeBox.setAccount(account);
                VaultRepository.getInstance().updateSafeBox(safeBox);
            }
        }
        // Up to 1000 files are loaded in one list; larger tables go through the paged
        // reassignFileInfoAccount.
        if (VaultRepository.getInstance().countAllFiles() <= 1000) {
            List<FileInfo> fileInfos = VaultRepository.getInstance().getAccountFiles();
            for (FileInfo fileInfo : fileInfos) {
                if (gesturePassword.equals(fileInfo.getAccount()) || numberPassword.equals(fileInfo.getAccount())) {
                    fileInfo.setAccount(account);
                    VaultRepository.getInstance().updateFileInfo(fileInfo);
                }
            }
        } else {
            reassignFileInfoAccount(account, gesturePassword, numberPassword, 0);
        }
        List<IntruderShoot> intruderShoots = VaultRepository.getInstance().getIntruderShoots();
        for (IntruderShoot intruderShoot : intruderShoots) {
            if (gesturePassword.equals(intruderShoot.getAccount()) || numberPassword.equals(intruderShoot.getAccount())) {
                intruderShoot.setAccount(account);
                VaultRepository.getInstance().updateIntruderShoot(intruderShoot);
            }
        }
        List<Note> notes = VaultRepository.getInstance().getNotes();
        for (Note note : notes) {
            if (gesturePassword.equals(note.getAccount()) || numberPassword.equals(note.getAccount())) {
                note.setAccount(account);
                VaultRepository.getInstance().updateNote(note);
            }
        }
        // Reached only after all four kinds are processed. An exception thrown above reaches the
        // observer's onError instead of onComplete.
        emitter.onComplete();
    }

    // Pages through the files 1000 at a time; a page with changes is queried again
    private void reassignFileInfoAccount(String account, String gesturePassword
            , String numberPassword, int pageNumber) {
        List<FileInfo> fileInfos = VaultRepository.getInstance().getAllFilesPage(pageNumber);
        int size = 0;
        for (FileInfo fileInfo : fileInfos) {
            if (gesturePassword.equals(fileInfo.getAccount()) || numberPassword.equals(fileInfo.getAccount())) {
                fileInfo.setAccount(account);
                VaultRepository.getInstance().updateFileInfo(fileInfo);
                size++;
            }
        }
        Logger.debug("fileinfos size: " + fileInfos.size());
        if (fileInfos.size() >= 1000) {
            if (size > 0) {
                reassignFileInfoAccount(account, gesturePassword, numberPassword, pageNumber);
            } else {
                reassignFileInfoAccount(account, gesturePassword, numberPassword, pageNumber + 1);
            }
        }
    }

    /**
     * Runs when the button morph ends. It shows the progress bar, then dispatches on authMode;
     * welcome mode does nothing here.
     */
    private void updateEncryptedFiles() {
        mLoginOrRegisterPb.setVisibility(View.VISIBLE);
        switch (authMode) {
            case MODE_REGISTER: {
                signUpNewUser();
                break;
            }
            case MODE_LOGIN: {
                loginAccount();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Shared success step for sign-up and login. Switching to a different, previously stored
     * account first calls resetPremiumFeatures. The account name, latest account and password are
     * then stored, the button is restored and the countdown dialog opened.
     */
    void saveAccountAndEnter() {
        String accountOld = SafeSharedPrefs.getString2("account_name", "");

        if (!TextUtils.isEmpty(accountOld) && !email.equals(accountOld)) {
            resetPremiumFeatures();
        }
        SafeSharedPrefs.putString("account_name", email);
        SafeSharedPrefs.putString("account_name_latest", email);
        SafeSharedPrefs.putString("account_password", password);
        ButtonAnimator.revert(mLoginOrRegisterBtn).reset();
        mLoginOrRegisterPb.setVisibility(View.GONE);
        showChangeEncryptedFilesDialog();
    }

    /**
     * Login only requires both fields to be non-empty; format and length are left to the server.
     * Like validateLogin, it returns true on failure.
     */
    private boolean validateAccountInput(String email, String password) {
        if (TextUtils.isEmpty(email)) {
            mEmailEt.setError(getString(R.string.input_email));
            return true;
        }
        if (TextUtils.isEmpty(password)) {
            mPasswordEt.setError(getString(R.string.input_password_please));
            return true;
        }
        return false;
    }

    /**
     * Flips the icon, the input type and the tint together. The visible type sets only the
     * visible-password variation; the hidden type pairs TYPE_CLASS_TEXT with the password
     * variation.
     */
    private void togglePasswordVisibility() {
        passwordVisible = !passwordVisible;
        mShowPasswordIv.setImageResource(
                passwordVisible ? R.mipmap.ic_show_password :
                        R.mipmap.ic_hide_password);
        if (passwordVisible) {
            mPasswordEt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            mShowPasswordIv.setColorFilter(accentColor);
        } else {
            mPasswordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mShowPasswordIv.clearColorFilter();
        }
        // Puts the cursor back at the end of the text after the input type changes.
        mPasswordEt.setSelection(mPasswordEt.getText().length());
    }
}
