/*
 * Lets a user request a password-reset email through Bmob's BmobUser.resetPasswordByEmail. A tap
 * on the reset button checks the typed address, connectivity and a five-minute cooldown kept in
 * shared preferences. It then starts the button animator, whose start callback shows the progress
 * bar and sends the request. The asynchronous result either records the send time and shows a
 * success dialog whose button closes the screen, or undoes the progress UI and toasts an error
 * message chosen from the Bmob error code. initData fills the field from the stored account name
 * and tints it with the stored accent color.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import com.zalvatra.anzenbokusu.base.BaseActivity;
import com.zalvatra.anzenbokusucal.R;
import com.rengwuxian.materialedittext.MaterialEditText;

import unnamed.ButtonAnimator;
import unnamed.FileSizeFormatter;
import unnamed.Logger;
import unnamed.NetworkUtils;
import unnamed.DialogUtils2;
import unnamed.SafeSharedPrefs;
import unnamed.AppUtils;
import unnamed.DimenUtil;

public class ForgetPasswordActivity extends BaseActivity {
    @BindView(R.id.email_et)
    MaterialEditText mEmailEt;
    @BindView(R.id.reset_password_btn)
    Button mResetPasswordBtn;
    @BindView(R.id.reset_password_pb)
    ProgressBar mResetPasswordPb;
    // True while a reset mail request is on its way.
    boolean isSending;

    /**
     * Not cancelable, so the confirm button, which finishes the activity, is the only way to leave
     * the dialog.
     */
    void showSuccessDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.sent_verification_mail_successfully)
                .setMessage(R.string.reset_password_success)
                .setCancelable(false)
                .setPositiveButton(R.string.roger, this::onSuccessDialogOk)
                .show();
    }

    private void sendResetEmail(String email) {
        BmobUser.resetPasswordByEmail(email, new UpdateListener()
        {
            @Override
            public void done(BmobException e) {
                isSending = false;
                if (e == null) {
                    Logger.logInfo("重置密码请求成功");
                    showSuccessDialog();
                    // The send time is stored only on success, so a failed request does not start
                    // the five-minute cooldown that onViewClicked checks.
                    SafeSharedPrefs.putLong("latest_send_account_email_time",
                            System.currentTimeMillis());
                } else {
                    Logger.logError("重置密码请求失败：" + e.toString());
                    // Failure undoes what the click started: it hides the progress bar and
                    // reverses the button animation so the user can try again.
                    mResetPasswordPb.setVisibility(View.GONE);
                    ButtonAnimator.reverseButton(mResetPasswordBtn).restore();
                    DialogUtils2.showToast(getResetErrorMessage(e));
                }
            }
        });
    }

    private void onSuccessDialogOk(DialogInterface dialogInterface, int i) {
        finish();
    }

    private void resetPassword(String email) {
        mResetPasswordPb.setVisibility(View.VISIBLE);
        sendResetEmail(email);
    }

    /**
     * Returns true when the address is rejected, and sets the matching error on the field: empty
     * input gets input_email and a malformed address gets email_illegal. Callers go on only when
     * it returns false.
     */
    private boolean validateEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            mEmailEt.setError(getString(R.string.input_email));
            return true;
        } else if (!DimenUtil.isValidEmail(email)) {
            mEmailEt.setError(getString(R.string.email_illegal));
            return true;
        }
        return false;
    }

    String getResetErrorMessage(BmobException exception) {
        String message;
        // Codes 205 and 301 get this screen's own strings; any other code falls back to the shared
        // Bmob message lookup.
        switch (exception.getErrorCode()) {
            case 205:
                message = getString(R.string.unregister_email);
                break;
            case 301:
                message = getString(R.string.email_illegal);
                break;
            default:
                message = AppUtils.getBmobErrorMessage(this, exception);
                break;
        }
        return message;
    }

    @Override
    public void initData() {
        toolbar.setTitle(R.string.forget_password);

        String currentEmail = SafeSharedPrefs.getString2("account_name", "");
        // The empty-string default means no account name is stored, so the field is left
        // untouched.
        if (!"".equals(currentEmail)) {
            mEmailEt.setText(currentEmail);
        }

        int accentColor = SafeSharedPrefs.getInt2("accent_color",
                getResources().getColor(R.color.colorAccent));
        mEmailEt.setPrimaryColor(accentColor);
        mEmailEt.setFloatingLabelTextColor(accentColor);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public int getLayoutId2() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick(R.id.reset_password_btn)
    public void onViewClicked() {
        String email = mEmailEt.getText().toString();
        if (!validateEmail(email)) {
            if (!NetworkUtils.showErrorIfOffline(this)) {
                // Worked example: a mail sent 120000 ms ago gives elapsedTime 120000, which is
                // under 300000, so the toast shows the remaining 180000 ms and the method returns.
                long elapsedTime = System.currentTimeMillis()
                        - SafeSharedPrefs.getLong2("latest_send_account_email_time", 0L);
                // A negative value means the stored time lies ahead of the clock. The stamp is
                // reset to now and the request still goes ahead, because this branch does not
                // return.
                if (elapsedTime < 0L) {
                    SafeSharedPrefs.putLong("latest_send_account_email_time",
                            System.currentTimeMillis());
                } else if (elapsedTime < 300000L) {
                    // a reset mail may only be requested once every five minutes
                    DialogUtils2.showLongToast(getString(R.string.password_already_sent,
                            FileSizeFormatter.formatDuration(
                                    300000L - elapsedTime)));
                    return;
                }
                isSending = true;
                // The button's target width is half the progress bar's height, for example 24 px
                // for a 48 px bar. resetPassword is passed as the start callback.
                ButtonAnimator.animateButton(mResetPasswordBtn)
                        .setWidth(mResetPasswordPb.getHeight() / 2)
                        .start(() -> resetPassword(email));
            }
        }
    }
}
