/*
 * Lets the user set the password-recovery email kept under "recovery_email" in SafeSharedPrefs.
 * The field is prefilled from that key and tinted with the saved accent color. While no email is
 * saved, focus changes on the field open the system account chooser after a short delay, and the
 * chosen account name is written into the field. Saving checks the text, stores it and closes the
 * screen.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalvatra.anzenbokusu.base.BaseActivity;
import com.zalvatra.anzenbokusucal.R;
import com.rengwuxian.materialedittext.MaterialEditText;

import unnamed.DialogUtils2;
import unnamed.DimenUtil;
import unnamed.Logger;
import unnamed.SafeSharedPrefs;

public class SetRecoverEmailActivity extends BaseActivity {

    @BindView(R.id.email_et)
    MaterialEditText mEmailEt;

    /**
     * Set when the user taps the account link, after which the delayed focus handler no longer
     * opens the chooser; nothing resets it.
     */
    boolean accountPicking = false;

    @Override
    public void initPresenter() {

    }

    @Override
    public void initData() {
        toolbar.setTitle(R.string.password_recovery);
        loadSavedEmail();

        // Falls back to the colorAccent resource when no accent color has been saved.
        int color = SafeSharedPrefs.getInt2("accent_color", getResources().getColor(R.color.colorAccent));
        mEmailEt.setPrimaryColor(color);
        mEmailEt.setFloatingLabelTextColor(color);

        String email = SafeSharedPrefs.getString2("recovery_email", "");
        // The automatic chooser prompt is attached only while no recovery email is stored.
        if (TextUtils.isEmpty(email)) {
            //弹出获取Google账户框
            mEmailEt.setOnFocusChangeListener((view, b) -> onEmailFocusChanged(view, b));
        }
    }

    @Override
    public void initListener() {

    }


    @Override
    public int getLayoutId2() {
        return R.layout.activity_recover_email;
    }

    private void onEmailFocusChanged(View view, boolean b) {
        final Handler handler = new Handler();
        // The check runs when the 500 ms delay ends, so a tap on the account link or a closing
        // activity in the meantime cancels it; the focus flag is ignored, so gaining and losing
        // focus both schedule it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!accountPicking && !SetRecoverEmailActivity.this.isFinishing()) {
                    chooseGoogleAccount();
                }
            }
        }, 500);
    }

    void chooseGoogleAccount() {
        try {
            // Offers only accounts of the two listed types and always shows the picker; request
            // code 0 ties the result to onActivityResult.
            final Intent googleIntent = AccountManager.newChooseAccountIntent(null, null,
                    new String[]{"com.google", "com.google.android.legacyimap"},
                    true, null, null, null, null);

            startActivityForResult(googleIntent, 0);
        } catch (Exception e) {
            // A failure to start the chooser is only logged, and the field stays editable by hand.
            Logger.e(e.toString());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the chooser's request is handled; a cancelled pick or a missing account name leaves
        // the field unchanged.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                if (data == null) {
                    return;
                }
                String accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                Logger.d("Account Name=" + accountName);
                if (accountName != null) {
                    mEmailEt.setText(accountName);
                }
            }
        }
    }

    @OnClick({R.id.save_btn, R.id.select_email_account_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.select_email_account_tv:
                accountPicking = true;
                chooseGoogleAccount();
                break;

            case R.id.save_btn:
                // validateEmail returns true when the text is rejected, so this branch returns
                // with the field's error shown and nothing saved.
                if (validateEmail(mEmailEt.getText().toString())) {
                    return;
                }
                SafeSharedPrefs.putString("recovery_email", mEmailEt.getText().toString());

                DialogUtils2.show(getString(R.string.save_success));
                finish();
                break;

        }
    }

    private boolean validateEmail(String text) {
        // Empty input and malformed input get different error messages; DimenUtil.isEmail decides
        // the second case.
        if (TextUtils.isEmpty(text)) {
            mEmailEt.setError(getString(R.string.input_email));
            return true;
        }

        if (!DimenUtil.isEmail(text)) {
            mEmailEt.setError(getString(R.string.email_illegal));
            return true;
        }
        return false;
    }

    private void loadSavedEmail() {
        mEmailEt.setText(SafeSharedPrefs.getString2("recovery_email", ""));
    }
}
