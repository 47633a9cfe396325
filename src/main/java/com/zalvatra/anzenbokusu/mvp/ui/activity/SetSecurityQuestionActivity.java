/*
 * Lets the user pick a preset security question or type a custom one, enter an answer, and store
 * the pair as JSON under "security_question" in SafeSharedPrefs. The popup menu and two text
 * watchers keep the question and answer fields current and decide whether the next button is
 * enabled. Pressing next opens a confirmation dialog whose confirm button stays disabled until a
 * countdown runs out, then saves. With the "extra_alter" extra the screen edits the saved pair,
 * preloading it and allowing cancel and back. Without it, back is ignored, and skipping means
 * confirming a warning, after which SafeBoxActivity opens.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalvatra.anzenbokusu.base.BaseActivity;
import com.zalvatra.anzenbokusu.db.entity.SecurityQuestion;
import com.zalvatra.anzenbokusucal.R;

import unnamed.AnimationLoadListener;
import unnamed.AdIntervalChecker;
import unnamed.KeyboardUtils;
import unnamed.AnimationLoader;
import unnamed.LoadItem;
import com.google.gson.Gson;
import unnamed.SafeSharedPrefs;

public class SetSecurityQuestionActivity extends BaseActivity {

    /**
     * True when launched with "extra_alter"; it changes the button labels, whether back works,
     * what the pass button does and where saving leads.
     */
    private boolean alterMode;
    @BindView(R.id.question_select_iv)
    ImageView mQuestionSelectIv;
    @BindView(R.id.question_title_tv)
    TextView mQuestionTitleTv;
    @BindView(R.id.question_content_tv)
    TextView mQuestionContentTv;
    @BindView(R.id.question_et)
    EditText mQuestionEt;
    @BindView(R.id.answer_title_tv)
    TextView mAnswerTitleTv;
    @BindView(R.id.answer_et)
    EditText mAnswerEt;
    @BindView(R.id.pass_btn)
    Button mPassBtn;
    @BindView(R.id.next_btn)
    Button mNextBtn;
    /**
     * The handler, countdown value and tick runnable are shared by startCountdown and
     * stopCountdown; the runnable reads dialog, so it may only be posted after showConfirmDialog
     * has assigned it.
     */
    private Handler handler;
    private int countdown;
    private Runnable countdownRunnable;
    /**
     * Confirmation dialog from showConfirmDialog; the countdown runnable relabels and finally
     * enables its positive button.
     */
    private AlertDialog dialog;
    private PopupMenu questionMenu;
    /**
     * The current question and answer, kept in sync by the menu handler and the text watchers,
     * then read by the next-button check and by saveSecurityQuestion.
     */
    private String question;
    private String answer;

    {
        handler = new Handler();
        countdown = 5;
        // Ticks once per second and enables the confirm button when the countdown reaches zero.
        countdownRunnable = new Runnable() {
            @Override
            public void run() {
                // Worked example: startCountdown posts with no delay, so runs show 4, 3, 2 and 1
                // one second apart, and the fifth run, about four seconds in, reaches 0 and
                // enables the button.
                countdown--;
                if (countdown == 0) {
                    stopCountdown();
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setAlpha(1f);
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setText(R.string.sure);
                } else {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setText(getString(R.string.sure_second, countdown));
                    handler.postDelayed(countdownRunnable, 1000);
                }
            }
        };
    }

    private void stopCountdown() {
        handler.removeCallbacks(countdownRunnable);
    }

    private void startCountdown() {
        // Clearing pending ticks first and resetting to 5 means reopening the dialog starts one
        // fresh countdown instead of two interleaved ones.
        stopCountdown();
        countdown = 5;
        handler.post(countdownRunnable);
    }

    /**
     * Shown when skipping during first-time setup; confirming marks the question as passed and
     * moves on, while cancelling leaves the user on this screen.
     */
    private void showCannotResetTip() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.tip)
                .setMessage(R.string.can_not_reset_password_in_future)
                .setPositiveButton(R.string.sure, (dialog, which) -> {
                    onPassConfirmed(dialog, which);
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private void showConfirmDialog() {
        dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.tip)
                .setMessage(R.string.set_security_question_confirm_msg)
                .setPositiveButton(R.string.sure, (dialog, which) -> {
                    saveSecurityQuestion(dialog, which);
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
        // The confirm button starts disabled and at half opacity (5 * 0.1f = 0.5) until the
        // countdown re-enables it and restores full alpha.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setAlpha(5 * 0.1f);
        startCountdown();
    }

    private void onPassConfirmed(DialogInterface dialog, int which) {
        // Records that setup was skipped; finish removes this screen so that backing out of
        // SafeBoxActivity does not return here.
        SafeSharedPrefs.putBoolean("pass_security_question", true);
        openActivity(SafeBoxActivity.class);
        finish();
    }

    private void saveSecurityQuestion(DialogInterface dialog, int which) {
        // Serializes the current pair with Gson into a single string, overwriting any earlier
        // saved pair.
        SecurityQuestion securityQuestion = new SecurityQuestion(question, answer);
        SafeSharedPrefs.putString("security_question", new Gson().toJson(securityQuestion));
        // In setup mode the keyboard is hidden and the safe box opened; in alter mode finishing
        // simply returns to the caller.
        if (!alterMode) {
            KeyboardUtils.hideKeyboard(this);
            openActivity(SafeBoxActivity.class);
        }
        finish();
    }

    private void showAnswerKeyboard() {
        KeyboardUtils.showKeyboard(mAnswerEt);
    }

    /**
     * Shows the chosen item's title. For a preset question the custom field is hidden, the title
     * becomes question, and next depends only on the answer; for the custom item the custom field
     * appears and question takes its current text.
     */
    private boolean onQuestionSelected(MenuItem item) {
        mQuestionContentTv.setText(item.getTitle());
        if (item.getItemId() != R.id.custom_question) {
            if (TextUtils.isEmpty(mAnswerEt.getText())) {
                mNextBtn.setEnabled(false);
            } else {
                mNextBtn.setEnabled(true);
            }
            mQuestionEt.setVisibility(View.GONE);
            question = item.getTitle().toString();
        } else {
            // This only disables; if the custom text is already filled, the button keeps its
            // previous state.
            if (TextUtils.isEmpty(mQuestionEt.getText())) {
                mNextBtn.setEnabled(false);
            }
            mQuestionEt.setVisibility(View.VISIBLE);
            mQuestionEt.requestFocus();
            question = mQuestionEt.getText().toString();
        }
        return true;
    }

    private void showQuestionMenu() {
        // The menu does not open at all while AdIntervalChecker reports the call as too frequent.
        if (AdIntervalChecker.isTooFrequent()) {
            return;
        }
        // The popup is built and inflated on the first tap only and reused afterwards.
        if (questionMenu == null) {
            questionMenu = new PopupMenu(this, mQuestionContentTv, Gravity.CENTER);
            Menu menu = questionMenu.getMenu();
            questionMenu.getMenuInflater().inflate(R.menu.menu_security_question, menu);
            questionMenu.setOnMenuItemClickListener(item -> {
                return onQuestionSelected(item);
            });
            questionMenu.show();
        } else {
            questionMenu.show();
        }

    }

    @Override
    public void initData() {
        alterMode = getIntent().getBooleanExtra("extra_alter", false);
        if (!alterMode) {
            // The fullAdEnabled flag is cleared during first-time setup.
            fullAdEnabled = false;
        }
        toolbar.setTitle(R.string.security_question_set);
        new Handler().postDelayed(() -> showAnswerKeyboard(), 1000);
        mQuestionEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Next is enabled only when both the custom question text and the answer text are
                // non-empty.
                if (TextUtils.isEmpty(s.toString()) || TextUtils.isEmpty(mAnswerEt.getText())) {
                    mNextBtn.setEnabled(false);
                } else {
                    mNextBtn.setEnabled(true);
                }
                question = mQuestionEt.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mAnswerEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Next is disabled when the answer is empty, or when the custom item is selected
                // and the custom question is empty; with a preset question only the answer
                // matters.
                if (TextUtils.isEmpty(s.toString()) || (mQuestionContentTv.getText().equals(getString(R.string.custom_question)) &&
                        TextUtils.isEmpty(mQuestionEt.getText()))) {
                    mNextBtn.setEnabled(false);
                } else {
                    mNextBtn.setEnabled(true);
                }
                answer = mAnswerEt.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Defaults to the preset birthplace question, so a user who never opens the menu still
        // saves a question.
        question = getString(R.string.my_birthplace);
        if (alterMode) {
            mPassBtn.setText(R.string.cancel);
            mNextBtn.setText(R.string.sure);
            // Parses the saved JSON back; the null check covers nothing having been saved, since
            // Gson returns null for an empty string.
            SecurityQuestion securityQuestion = new Gson().fromJson(SafeSharedPrefs.getString("security_question", ""), SecurityQuestion.class);
            if (securityQuestion != null) {
                // Setting the text fires the answer watcher added above, which also fills the
                // answer field.
                mAnswerEt.setText(securityQuestion.getAnswer());
                // A stored question equal to one of these five preset strings is shown as
                // selected; any other text is treated as a custom question.
                if (getString(R.string.what_was_your_first_car).equals(securityQuestion.getQuestion()) ||
                        getString(R.string.in_what_city_or_town_did_your_mother_and_father_meet).equals(securityQuestion.getQuestion()) ||
                        getString(R.string.when_is_your_anniversary).equals(securityQuestion.getQuestion()) ||
                        getString(R.string.what_is_your_oldest_sibling_s_middle_name).equals(securityQuestion.getQuestion()) ||
                        getString(R.string.my_birthplace).equals(securityQuestion.getQuestion())) {
                    mQuestionContentTv.setText(securityQuestion.getQuestion());
                    question = securityQuestion.getQuestion();
                } else {
                    mQuestionContentTv.setText(getString(R.string.custom_question));
                    // Filling the custom field fires the question watcher, which sets question and
                    // updates the next button.
                    mQuestionEt.setText(securityQuestion.getQuestion());
                    mQuestionEt.setVisibility(View.VISIBLE);
                }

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
    public int getLayoutId2() {
        return R.layout.activity_set_security_question;
    }

    @Override
    public void onBackPressed() {
        // During setup the back press is swallowed, so the screen can only be left through the
        // pass or next buttons.
        if (alterMode) {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.question_select_iv, R.id.question_content_tv, R.id.pass_btn, R.id.next_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.question_select_iv:
                showQuestionMenu();
                break;
            case R.id.question_content_tv:
                showQuestionMenu();
                break;
            case R.id.pass_btn:
                if (alterMode) {
                    finish();
                } else {
                    showCannotResetTip();
                }
                break;
            case R.id.next_btn:
                // Nothing happens if either value is empty, for example a custom question that was
                // selected but never typed.
                if (!TextUtils.isEmpty(question) && !TextUtils.isEmpty(answer)) {
                    KeyboardUtils.hideKeyboard(this);
                    showConfirmDialog();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("login", false)) {
            // Runs only when launched with "login" true, configuring the loader's start and
            // complete callbacks before loading into this activity.
            AnimationLoader.instance().config(new AnimationLoadListener(com.just.library.R.color.white, com.just.library.R.color.white) {
                @Override
                public void onLoadStart(LoadItem item, ImageView imageView) {

                }

                @Override
                public void onLoadComplete(LoadItem item, ImageView imageView) {
                    AnimatorSet animatorSet = new AnimatorSet();
                    // Rotates the loaded image half a turn while shrinking it to nothing,
                    // accelerating, over five quarters of animationDuration.
                    animatorSet.playTogether(
                            ObjectAnimator.ofFloat(imageView, "rotation", 0f, 180f),
                            ObjectAnimator.ofFloat(imageView, "scaleX", 1f, 0f),
                            ObjectAnimator.ofFloat(imageView, "scaleY", 1f, 0f)
                    );
                    animatorSet.setInterpolator(new AccelerateInterpolator());
                    animatorSet.setDuration(animationDuration / 4 * 5).start();
                }
            }).into(this, null);
        }
    }


}
