/*
 * Plays a staged entrance animation on the onboarding screen, then sends the user on to the
 * password activity. initData calls initAnimations first. That builds every spring and fade and
 * also parks each view at its offset and opacity, so the start positions are set before anything
 * is scheduled. startLogoAnimation runs after 500 ms and chains the inner logo and the text
 * animations on further posted delays. The only exit is the login button in onClick, which stores
 * a flag in SafeSharedPrefs and launches NumberPasswordActivityN, finishing this screen at once or
 * one second later in night mode.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalvatra.anzenbokusu.base.BaseActivity;
import com.zalvatra.anzenbokusucal.R;

import unnamed.ActivityTransitionLauncher;
import androidx.dynamicanimation.animation.DynamicAnimation;
import unnamed.AppUtils;
import unnamed.ButtonAnimator;
import unnamed.DimenUtil;
import unnamed.Logger;
import unnamed.SafeSharedPrefs;
import androidx.dynamicanimation.animation.SpringAnimation;

/**
 * Onboarding screen: plays the logo and slogan entrance animation, links to the user agreement and
 * privacy policy, and hands off to NumberPasswordActivityN, where the first password is set
 * before the security question.
 */
public class UseInstructionsActivity extends BaseActivity {

    @BindView(R.id.user_agreement_tv)
    TextView mUserAgreementTv;
    @BindView(R.id.privacy_policy_tv)
    TextView mPrivacyPolicyTv;
    @BindView(R.id.privacy_policy2_tv)
    TextView mPrivacyPolicy2Tv;
    @BindView(R.id.register_desc_group)
    LinearLayout mRegisterDescGroup;
    @BindView(R.id.login_or_register_desc_group)
    FrameLayout mLoginOrRegisterDescGroup;
    @BindView(R.id.login_or_register_btn)
    Button mLoginOrRegisterBtn;
    @BindView(R.id.login_or_register_group)
    FrameLayout mLoginOrRegisterGroup;
    @BindView(R.id.logo_outer_iv)
    ImageView mLogoOuterIv;
    @BindView(R.id.logo_inner_iv)
    ImageView mLogoInnerIv;
    @BindView(R.id.logo_group)
    LinearLayout mLogoGroup;
    @BindView(R.id.slogan_tv)
    TextView mSloganTv;
    @BindView(R.id.set_password_explanation_tv)
    TextView mSetPasswordExplanationTv;
    @BindView(R.id.set_password_explanation2_tv)
    TextView mSetPasswordExplanation2Tv;


    /**
     * Translation springs built once in initAnimations; each is started once by the posted
     * callbacks and is not restarted anywhere in this class.
     */
    private SpringAnimation logoOuterSpring;
    private SpringAnimation logoInnerSpring;
    private SpringAnimation sloganSpring;
    private SpringAnimation loginButtonSpring;
    private SpringAnimation loginDescSpring;
    /**
     * Fades from 0 to 1; their update listeners copy the animated value onto one or two views'
     * alpha, over 600, 300 and 800 ms respectively.
     */
    private ValueAnimator logoAlphaAnimator;
    private ValueAnimator sloganAlphaAnimator;
    private ValueAnimator passwordAlphaAnimator;

    @Override
    public void initData() {
        // Must run before scheduling, because the delayed callbacks use the spring and animator
        // fields, which are null until initAnimations has assigned them.
        initAnimations();
        scheduleLogoAnimation();
        // Only the country part of the configuration locale is checked, so a device set to Japan
        // shows the second privacy-policy view whatever its language; other countries keep the
        // visibility set by the layout.
        String country = getResources().getConfiguration().locale.getCountry();
        Logger.log("locale" + country);
        if ("JP".equals(country)) {
            mPrivacyPolicy2Tv.setVisibility(View.VISIBLE);
        }
        mSetPasswordExplanationTv.setText(getString(R.string.set_password_explanation_vault));
        mSetPasswordExplanation2Tv.setText(getString(R.string.set_password_explanation2_vault));
    }

    private void scheduleLogoAnimation() {
        mLogoInnerIv.postDelayed(this::startLogoAnimation, 500);
    }

    /**
     * Starts the outer-logo spring and the logo fade together and times the rest from this moment.
     * With this call at t=0, the inner spring starts at 150 ms and the text group at 300 ms.
     * Within the text group the slogan fade waits another 100 ms and ends at 700 ms, while the
     * password fade ends at 1100 ms.
     */
    private void startLogoAnimation() {
        logoOuterSpring.start();
        mLogoInnerIv.postDelayed(this::startLogoInnerSpring, 150);
        mSloganTv.postDelayed(this::startTextAnimation, 300);
        logoAlphaAnimator.start();
    }

    private void startTextAnimation() {
        // The start delay shifts only the slogan fade; the springs and password fade below begin
        // immediately, so the slogan appears 100 ms after the other text animations.
        sloganAlphaAnimator.setStartDelay(100);
        sloganAlphaAnimator.start();
        sloganSpring.start();
        loginButtonSpring.start();
        loginDescSpring.start();
        passwordAlphaAnimator.start();
    }

    private void startLogoInnerSpring() {
        logoInnerSpring.start();
    }

    /**
     * delay decides whether this activity finishes at once or after 1000 ms on a new Handler; the
     * caller passes the night-mode flag. Passing 0, 0 to overridePendingTransition suppresses the
     * window animation for the switch.
     */
    private void navigateToSecurityQuestion(boolean delay) {
        openActivity(NumberPasswordActivityN.class);
        overridePendingTransition(0, 0);
        if (delay) {
            new Handler().postDelayed(this::finish, 1000);
        } else {
            finish();
        }
    }

    /**
     * Both logo images are driven by one animator, so they share the same alpha on every frame.
     */
    private void updateLogoAlpha(ValueAnimator animation) {
        mLogoOuterIv.setAlpha((Float) animation.getAnimatedValue());
        mLogoInnerIv.setAlpha((Float) animation.getAnimatedValue());
    }

    private void updatePasswordAlpha(ValueAnimator passwordAlphaAnimator) {
        mSetPasswordExplanationTv.setAlpha((Float) passwordAlphaAnimator.getAnimatedValue());
        mSetPasswordExplanation2Tv.setAlpha((Float) passwordAlphaAnimator.getAnimatedValue());
    }

    private void updateSloganAlpha(ValueAnimator valueAnimator) {
        mSloganTv.setAlpha((Float) valueAnimator.getAnimatedValue());
    }

    private void initAnimations() {
        // The logos rest at +135 dp while hidden, but their springs start from -650 dp, so on
        // start they jump above their final spot and settle down to 0. The slogan, button and
        // description rest at +165 dp with a start value of 0, which equals the springs' target.
        // The button and description stay opaque (alpha 1), while the logos and slogan begin at
        // alpha 0 and rely on their fades.
        int logoLogoTransY = -DimenUtil.dpToPx(650);
        float loginTransY = DimenUtil.dpToPx(135);
        float sloganTransY = DimenUtil.dpToPx(165);
        logoOuterSpring = createEntranceSpring(mLogoOuterIv, logoLogoTransY, loginTransY, 0f);
        logoInnerSpring = createEntranceSpring(mLogoInnerIv, logoLogoTransY, loginTransY, 0f);
        sloganSpring = createEntranceSpring(mSloganTv, 0, sloganTransY, 0f);
        loginButtonSpring = createEntranceSpring(mLoginOrRegisterBtn, 0, sloganTransY, 1f);
        loginDescSpring = createEntranceSpring(mLoginOrRegisterDescGroup, 0, sloganTransY, 1f);

        logoAlphaAnimator = createLogoAlphaAnimator();
        sloganAlphaAnimator = createSloganAlphaAnimator();
        passwordAlphaAnimator = createPasswordAlphaAnimator();

    }

    /**
     * Applies the hidden offset and alpha to the view immediately, then returns an unstarted
     * spring aimed at translationY 0. setStartValue overrides the current property value when the
     * spring starts, so the view leaves transY for startValue at that moment. A damping ratio of
     * 0.75, below 1, makes the spring overshoot slightly before it settles.
     */
    private SpringAnimation createEntranceSpring(View view, int startValue, float transY, float alpha) {
        view.setTranslationY(transY);
        view.setAlpha(alpha);
        SpringAnimation viewSpringAnimation = new SpringAnimation(view, DynamicAnimation.TRANSLATION_Y, 0f);
        viewSpringAnimation.getSpring().setStiffness(200.0F);
        viewSpringAnimation.getSpring().setDampingRatio(0.75F);
        viewSpringAnimation.setStartValue(startValue);
        return viewSpringAnimation;
    }

    private ValueAnimator createLogoAlphaAnimator() {
        ValueAnimator logoAlphaAnimator = ValueAnimator.ofFloat(0f, 1f);
        logoAlphaAnimator.setDuration(600);
        logoAlphaAnimator.addUpdateListener(this::updateLogoAlpha);
        return logoAlphaAnimator;
    }

    private ValueAnimator createPasswordAlphaAnimator() {
        ValueAnimator passwordAlphaAnimator = ValueAnimator.ofFloat(0f, 1f);
        passwordAlphaAnimator.setDuration(800);
        passwordAlphaAnimator.addUpdateListener(this::updatePasswordAlpha);
        return passwordAlphaAnimator;
    }

    private ValueAnimator createSloganAlphaAnimator() {
        ValueAnimator sloganAlphaAnimator = ValueAnimator.ofFloat(0f, 1f);
        sloganAlphaAnimator.setDuration(300);
        sloganAlphaAnimator.addUpdateListener(this::updateSloganAlpha);

        return sloganAlphaAnimator;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public int getLayoutId2() {
        return R.layout.activity_use_instructions;
    }

    /**
     * ButterKnife routes taps on these three views here through the generated binding, and the
     * branch is chosen by view id.
     */
    @OnClick({R.id.user_agreement_tv, R.id.privacy_policy_tv, R.id.login_or_register_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.privacy_policy_tv:
                AppUtils.openWebView(this,
                        getString(R.string.app_privacy_policy),
                        "https://docs.example/policy/Privacy%20Policy.md",
                        "https://docs.example/policy/Privacy%20Policy.md");
                break;
            case R.id.user_agreement_tv:
                AppUtils.openWebView(this, getString(R.string.app_user_agreement),
                        "https://docs.example/policy/Terms%20of%20Service.md",
                        "https://docs.example/policy/Terms%20of%20Service.md");
                break;
            case R.id.login_or_register_btn:
                // The flag is written before either navigation branch runs, so it is recorded
                // whichever path is taken below.
                SafeSharedPrefs.putBoolean("read_use_instructions", true);
                boolean isNightModel = AppUtils.isNightMode();
                // Below API 24, ButterKnife's ButtonAnimator plays a white colour animation on the
                // button, and navigation happens in its completion callback. From API 24 on, the
                // intent, which carries the "login" extra set to true, goes to
                // ActivityTransitionLauncher together with the button.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    ButtonAnimator
                            .animate(this, mLoginOrRegisterBtn)
                            .withColor(com.just.library.R.color.white)
                            .then(() -> navigateToSecurityQuestion(isNightModel));
                } else {
                    Intent intent = new Intent(this, NumberPasswordActivityN.class);
                    intent.putExtra("login", true);
                    ActivityTransitionLauncher.launch(this, intent, mLoginOrRegisterBtn);

                    // Same timing as navigateToSecurityQuestion: in night mode finishing waits
                    // 1000 ms, otherwise this activity finishes right after the launch call.
                    if (isNightModel) {
                        new Handler().postDelayed(this::finish, 1000);
                    } else {
                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar so the entrance animation spans the whole window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
