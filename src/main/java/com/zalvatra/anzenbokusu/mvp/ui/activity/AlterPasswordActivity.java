/*
 * Lets the user change either the numeric unlock password or the account login password; the mode
 * comes from the boolean intent extra read in initData. initData loads the stored old password and
 * sets up the three fields. onViewClicked either toggles a field's visibility or calls submit.
 * submit runs the checks in a fixed order, because checkNewPassword fills newPassword, which
 * checkConfirmPassword then compares against. Numeric mode saves the new password directly. When
 * no account name is stored, it first confirms with a dialog and rewrites record accounts on a
 * background thread. Account mode animates the button, then sends the change to the Bmob server
 * and saves the password only on success.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import com.zalvatra.anzenbokusu.base.BaseActivity;
import com.zalvatra.anzenbokusu.db.entity.FileInfo;
import com.zalvatra.anzenbokusu.db.entity.IntruderShoot;
import com.zalvatra.anzenbokusu.db.entity.Note;
import com.zalvatra.anzenbokusu.db.entity.SafeBox;
import com.zalvatra.anzenbokusucal.R;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.List;

import unnamed.ButtonAnimator;
import io.reactivex.Emitter;
import io.reactivex.Observer;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.VaultRepository;
import unnamed.Logger;
import unnamed.NetworkUtils;
import unnamed.PasswordChangedEvent;
import io.reactivex.disposables.Disposable;
import unnamed.DialogUtils2;
import unnamed.SafeSharedPrefs;
import unnamed.AppUtils;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class AlterPasswordActivity extends BaseActivity {

    @BindView(R.id.sure_btn)
    Button mSureBtn;
    @BindView(R.id.origin_password_et)
    MaterialEditText mOriginPasswordEt;
    @BindView(R.id.show_password_iv)
    ImageView mShowPasswordIv;
    @BindView(R.id.new_password_et)
    MaterialEditText mNewPasswordEt;
    @BindView(R.id.confirm_new_password_et)
    MaterialEditText mConfirmNewPasswordEt;
    @BindView(R.id.sure_pb)
    ProgressBar mSurePb;
    @BindView(R.id.show_new_password_iv)
    ImageView mShowNewPasswordIv;
    @BindView(R.id.show_confirm_new_password_iv)
    ImageView mShowConfirmNewPasswordIv;
    /**
     * Visibility flags, one per field; false means the field is masked, and each eye-icon click
     * flips its own flag.
     */
    private boolean originPasswordVisible;
    private boolean newPasswordVisible;
    private boolean confirmPasswordVisible;
    // True while the account password change is on its way to the server.
    boolean updating;
    /**
     * newPassword is written by checkNewPassword; originPassword holds the stored old password and
     * is also the account key that matching records are moved away from.
     */
    String newPassword, originPassword;
    private boolean isNumberPassword;
    private int accentColor;

    @Override
    public void initData() {
        Intent intent = getIntent();
        // A missing extra means account-password mode.
        isNumberPassword = intent.getBooleanExtra("extra_alter_number_unlock_password",
                false);
        toolbar.setTitle(isNumberPassword ? getString(R.string.alter_number_password)
                : getString(R.string.alter_login_password));
        // The stored password is read from a different key per mode; if nothing is stored it is
        // the empty string.
        originPassword = SafeSharedPrefs.getString2(isNumberPassword ? "number_password" :
                        "account_password",
                "");
        // In numeric mode all three fields accept masked digits only, and each is capped at 8
        // characters.
        if (isNumberPassword) {
            mOriginPasswordEt.setInputType(getNumberInputType());
            mNewPasswordEt.setInputType(getNumberInputType());
            mConfirmNewPasswordEt.setInputType(getNumberInputType());

            limitPasswordLength(mOriginPasswordEt);
            limitPasswordLength(mNewPasswordEt);
            limitPasswordLength(mConfirmNewPasswordEt);
        }

        // A saved accent colour wins; otherwise the colorAccent resource is used, and it tints
        // field labels and active eye icons.
        accentColor = SafeSharedPrefs.getInt2("accent_color",
                getResources().getColor(R.color.colorAccent));

        mOriginPasswordEt.setPrimaryColor(accentColor);
        mOriginPasswordEt.setFloatingLabelTextColor(accentColor);

        mNewPasswordEt.setPrimaryColor(accentColor);
        mNewPasswordEt.setFloatingLabelTextColor(accentColor);

        mConfirmNewPasswordEt.setPrimaryColor(accentColor);
        mConfirmNewPasswordEt.setFloatingLabelTextColor(accentColor);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public int getLayoutId2() {
        return R.layout.activity_alter_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Passed as the end callback of the button-to-circle animation, so the bar appears and the
     * request starts only once the morph finishes.
     */
    private void showProgress() {
        mSurePb.setVisibility(View.VISIBLE);
        updateBmobPassword();
    }

    /**
     * On success the new password is stored under "account_password", RESULT_OK is set and the
     * screen closes; on failure an error dialog is shown, the bar is hidden and the button morphs
     * back so the user can retry.
     */
    private void updateBmobPassword() {
        BmobUser.updateCurrentUserPassword(originPassword, newPassword, new UpdateListener() {
            @Override
            public void done(BmobException e) {
                updating = false;
                if (e == null) {
                    Logger.log("密码修改成功");
                    SafeSharedPrefs.putString("account_password", newPassword);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Logger.logFailure("密码修改失败:" + e.toString());
                    DialogUtils2.showErrorDialog(AlterPasswordActivity.this, toolbar, AppUtils.getBmobErrorMessage(AlterPasswordActivity.this, e));
                    mSurePb.setVisibility(View.GONE);
                    ButtonAnimator.revert(mSureBtn).start();
                }
            }
        });
    }

    /**
     * Returns true when the input is invalid, as do the other two checks; an empty field and a
     * mismatch with the stored password each set their own error on the field.
     */
    private boolean checkOriginPassword() {
        String originPassword = mOriginPasswordEt.getText().toString();
        if (TextUtils.isEmpty(originPassword)) {
            mOriginPasswordEt.setError(getString(R.string.input_password_please));
            return true;
        }

        if (!this.originPassword.equals(originPassword)) {
            mOriginPasswordEt.setError(getString(R.string.password_error));
            return true;
        }

        return false;
    }

    /**
     * Besides validating, this stores the field text in newPassword. Minimum length is 4 in
     * numeric mode and 6 otherwise, so "123" fails in numeric mode and "12345" fails in account
     * mode. Numeric mode also rejects a value equal to the stored "mock_space_number_password".
     */
    private boolean checkNewPassword() {
        newPassword = mNewPasswordEt.getText().toString();
        if (TextUtils.isEmpty(newPassword)) {
            mNewPasswordEt.setError(getString(R.string.input_new_password_please));
            return true;
        }

        if (isNumberPassword && newPassword.length() < 4) {
            mNewPasswordEt.setError(getString(R.string.input_number4_8));
            return true;
        }

        if (!isNumberPassword && newPassword.length() < 6) {
            mNewPasswordEt.setError(getString(R.string.password_length_six));
            return true;
        }

        if (originPassword.equals(newPassword)) {
            mNewPasswordEt.setError(getString(R.string.new_password_same));
            return true;
        }

        if (isNumberPassword
                && newPassword.equals(SafeSharedPrefs.getString2("mock_space_number_password", ""))) {
            mNewPasswordEt.setError(getString(R.string.number_password_and_mock_space_password_same));
            return true;
        }

        return false;
    }

    private boolean checkConfirmPassword() {
        String confirmPassword = mConfirmNewPasswordEt.getText().toString();
        // No separate empty check is needed: newPassword is non-empty by now, so an empty
        // confirmation fails the equality.
        if (!newPassword.equals(confirmPassword)) {
            mConfirmNewPasswordEt.setError(getString(R.string.confirm_new_password_differ));
            return true;
        }

        return false;
    }

    private int getNumberInputType() {
        // Digits-only keyboard with masked display.
        return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
    }

    @OnClick({R.id.sure_btn, R.id.show_password_iv, R.id.show_new_password_iv,
            R.id.show_confirm_new_password_iv})
    public void onViewClicked(View view) {
        // Each eye icon flips only its own flag and restyles only its own field.
        switch (view.getId()) {
            case R.id.show_confirm_new_password_iv:
                confirmPasswordVisible = !confirmPasswordVisible;
                togglePasswordVisibility(mConfirmNewPasswordEt, mShowConfirmNewPasswordIv,
                        confirmPasswordVisible);
                break;
            case R.id.show_new_password_iv:
                newPasswordVisible = !newPasswordVisible;
                togglePasswordVisibility(mNewPasswordEt, mShowNewPasswordIv, newPasswordVisible);
                break;
            case R.id.show_password_iv:
                originPasswordVisible = !originPasswordVisible;
                togglePasswordVisibility(mOriginPasswordEt, mShowPasswordIv, originPasswordVisible);
                break;
            case R.id.sure_btn:
                submit();
                break;
        }
    }

    /**
     * A visible field shows plain text and gets an accent-tinted icon; a hidden field goes back to
     * masked dots with the tint cleared. The cursor is then put after the last character.
     */
    private void togglePasswordVisibility(MaterialEditText editText, ImageView showImageView,
                                          boolean visible) {
        showImageView.setImageResource(
                visible ? R.mipmap.ic_show_password : R.mipmap.ic_hide_password);
        if (visible) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            showImageView.setColorFilter(accentColor);
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            showImageView.clearColorFilter();
        }
        editText.setSelection(editText.getText().length());
    }

    private void limitPasswordLength(MaterialEditText editText) {
        // setFilters replaces any filters already on the field with this single 8-character limit.
        InputFilter lengthFilter = new InputFilter.LengthFilter(8);
        editText.setFilters(new InputFilter[]{lengthFilter});
    }

    private void submit() {
        // validate
        if (checkOriginPassword() || checkNewPassword() || checkConfirmPassword()) {
            return;
        }

        if (isNumberPassword) {
            Logger.log("数字解锁密码修改成功");
            // Without a stored account name, saving goes through the dialog and the record
            // rewrite; otherwise the new number password is saved at once.
            boolean isEmpty = TextUtils.isEmpty(SafeSharedPrefs.getString2("account_name", ""));
            if (isEmpty) {
                showRememberPasswordDialog();
            } else {
                SafeSharedPrefs.putString("number_password", newPassword);
                setResult(RESULT_OK);
                finish();
            }
        } else {
            // The helper returns true when offline, so nothing is sent.
            if (NetworkUtils.showErrorIfOffline(this)) {
                return;
            }
            updating = true;
            // The button shrinks to a circle whose radius is half the progress bar height, for
            // example 24 for a 48-pixel bar.
            ButtonAnimator.animate(mSureBtn).toCircle(mSurePb.getHeight() / 2)
                    .onEnd(this::showProgress);
        }
    }

    private void showRememberPasswordDialog() {
        // The dialog cannot be cancelled; its only button leads to updatePassword.
        new AlertDialog.Builder(this)
                .setTitle(R.string.important_tips)
                .setMessage(R.string.remember_password_msg)
                .setPositiveButton(R.string.sure, this::onRememberDialogConfirmed)
                .setCancelable(false)
                .show();
    }

    private void onRememberDialogConfirmed(DialogInterface dialog, int which) {
        updatePassword();
    }

    private void updatePassword() {
        // updateRecordAccounts runs on the io scheduler while callbacks arrive on the main thread.
        // The disposable is registered through addSubscription, and a progress dialog stays up
        // until completion or error.
        Observable<Object> observable = Observable.create(this::updateRecordAccounts);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                        showProgress(getString(R.string.changing_password_encrypted_files_info_msg));
                    }

                    @Override
                    public void onComplete() {
                        dismissProgressDialog();
                        // The new number password is stored only after every record has been
                        // re-keyed. On error it is left unchanged and the screen stays open.
                        SafeSharedPrefs.putString("number_password", newPassword);
                        VaultRepository.setMockSpace(false);
                        EventBus.getDefault().post(new PasswordChangedEvent());
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.logError(e.toString());
                        dismissProgressDialog();
                        DialogUtils2.show(getString(R.string.error_msg, e.toString()));
                    }

                    @Override
                    public void onNext(Object o) {
                    }
                });
    }

    /**
     * The new key is the stored "gesture_password" if it is non-empty, else newPassword. Safe
     * boxes, files, intruder shots and notes whose account equals originPassword are moved to it.
     * An exception thrown here reaches onError through Observable.create.
     */
    private void updateRecordAccounts(Emitter emitter) throws Exception {
        // 更新保险箱账号
        String newAccountName = SafeSharedPrefs.getString2("gesture_password", "");
        if (TextUtils.isEmpty(newAccountName)) {
            newAccountName = newPassword;
        }

        List<SafeBox> safeBoxes = VaultRepository.getInstance().getSafeBoxes();
        for (SafeBox safeBox : safeBoxes) {
            if (originPassword.equals(safeBox.getAccount())) {
                safeBox.setAccount(newAccountName);
                VaultRepository.getInstance().updateSafeBox(safeBox);
            }
        }

        // 更新文件账号
        // 如果文件太多了就分页取
        if (VaultRepository.getInstance().countAllFiles() <= 1000L) {
            List<FileInfo> fileInfos = VaultRepository.getInstance().getAccountFiles();
            for (FileInfo fileInfo : fileInfos) {
                if (originPassword.equals(fileInfo.getAccount())) {
                    fileInfo.setAccount(newAccountName);
                    VaultRepository.getInstance().updateFileInfo(fileInfo);
                }
            }
        } else {
            updateFileInfoAccountsPage(newAccountName, 0);
        }

        // 更新截屏拍照的账号
        List<IntruderShoot> intruderShoots = VaultRepository.getInstance().getIntruderShoots();
        for (IntruderShoot shoot : intruderShoots) {
            if (originPassword.equals(shoot.getAccount())) {
                shoot.setAccount(newAccountName);
                VaultRepository.getInstance().updateIntruderShoot(shoot);
            }
        }

        // 更新私密笔记保存的账号
        List<Note> notes = VaultRepository.getInstance().getNotes();
        for (Note note : notes) {
            if (originPassword.equals(note.getAccount())) {
                note.setAccount(newAccountName);
                VaultRepository.getInstance().updateNote(note);
            }
        }

        // Completes only after all four record groups are processed.
        emitter.onComplete();
    }

    /**
     * Re-keys matching files one page at a time, recursing while a page comes back full (1000 or
     * more rows). If any row on the page was updated, the same page index is fetched again;
     * otherwise the next index is fetched. For example, page 0 with 1000 rows and 5 updates
     * reloads page 0, while a page of 400 rows ends the recursion.
     */
    private void updateFileInfoAccountsPage(String newAccount, int pageIndex) {
        List<FileInfo> fileInfos = VaultRepository.getInstance().getAllFilesPage(pageIndex);
        int updatingCount = 0;
        for (FileInfo fileInfo : fileInfos) {
            if (originPassword.equals(fileInfo.getAccount())) {
                fileInfo.setAccount(newAccount);
                VaultRepository.getInstance().updateFileInfo(fileInfo);
                updatingCount++;
            }
        }
        Logger.logDebug("fileinfos size: " + fileInfos.size());
        if (fileInfos.size() >= 1000) {
            if (updatingCount > 0) {
                updateFileInfoAccountsPage(newAccount, pageIndex);
            } else {
                updateFileInfoAccountsPage(newAccount, pageIndex + 1);
            }
        }
    }
}
