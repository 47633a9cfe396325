/*
 * Runs a calculator-style keypad whose mode key doubles as a code check. Digit keys are labelled
 * and wired at creation, and each press appends its label to inputBuffer. The transform key ends
 * through finishUnlockWithResult or finishPasswordUnlock when the buffer equals the unlock
 * password or the mock space password. Otherwise it switches between decimal and binary and
 * converts the typed number. A long press runs the same checks without switching. binaryMode and
 * inputBuffer are shared by all handlers, and neither password can match while binaryMode is set.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Space;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.zalvatra.anzenbokusucal.R;

import unnamed.Logger;
import unnamed.SafeSharedPrefs;
import unnamed.AppUtils;

public class FakeActivity extends BaseFakeActivity implements View.OnClickListener {
    @BindView(R.id.number_keyboard_tlyt)
    TableLayout mNumberKeyboardTlyt;
    @BindView(R.id.system_tv)
    TextView mSystemTv;
    @BindView(R.id.input_tv)
    TextView mInputTv;
    private boolean binaryMode;
    private StringBuffer inputBuffer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fake);
        ButterKnife.bind(this);
        // Gives BaseFakeActivity the mode label view through its titleView field.
        titleView = mSystemTv;
        // Created before any key gets its listener, so onClick never sees a null buffer.
        inputBuffer = new StringBuffer();
        // Lets a long entry, up to 54 binary digits, scroll inside the input view.
        mInputTv.setMovementMethod(new ScrollingMovementMethod());
        setupKeyboard();
    }

    private void setupKeyboard() {
        // The last row is fetched separately because the numbering loop skips it, and only its "0"
        // key is set.
        TableRow row = (TableRow) mNumberKeyboardTlyt.getChildAt(mNumberKeyboardTlyt.getChildCount() - 1);
        setupDigitButtons(row);
    }

    @SuppressLint("SetTextI18n")
    private void setupDigitButtons(TableRow row) {
        // Numbers keys in reading order across every row but the last, skipping Space fillers;
        // with three rows of three buttons the keys read 1 to 9. The label set here is also the
        // value onClick appends.
        int nextDigit = 1;

        for (int i = 0; i < mNumberKeyboardTlyt.getChildCount() - 1; i++) {
            TableRow keyboardRow = (TableRow) mNumberKeyboardTlyt.getChildAt(i);

            for (int j = 0; j < keyboardRow.getChildCount(); j++) {
                if (keyboardRow.getChildAt(j) instanceof Space) continue;

                Button keyButton = (Button) keyboardRow.getChildAt(j);
                keyButton.setText(nextDigit + "");
                keyButton.setOnClickListener(this);

                nextDigit++;
            }
        }

        // The last row holds the "0" key at position 2
        Button keyButton = (Button) row.getChildAt(2);
        keyButton.setText("0");
        keyButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (!(v instanceof Button)) return;

        String tag = ((Button) v).getText().toString();

        Logger.log(tag + " onClicked");

        // Second guard for binary mode: only the "0" and "1" labels pass, matching the two keys
        // that updateKeyboardState leaves clickable.
        if (binaryMode && !tag.equals("0") && !tag.equals("1")) return;

        // The limits are 16 decimal digits and 54 binary digits. The largest 16-digit number,
        // 9999999999999999, needs 54 bits because 2^53 is about 9.0e15. Both fit in a long, so
        // convertInput cannot overflow.
        if (!binaryMode && inputBuffer.length() >= 16) return;

        if (binaryMode && inputBuffer.length() >= 54) return;

        inputBuffer.append(tag);

        // When the quick unlock type is none (0; it defaults to tap, 1), both checks run on every
        // key. The screen then opens as soon as the right code is typed, without the mode key.
        if (SafeSharedPrefs.getInt2("quick_unlock_need_equal_type", 1) == 0) {
            // The unlock password is checked before the mock space password, and the display is
            // cleared before finishing so the code does not stay on screen.
            if (isUnlockPasswordMatched()) {
                mInputTv.setText("");
                finishUnlockWithResult(true, true);
                return;
            } else if (isPasswordMatched()) {
                mInputTv.setText("");
                finishPasswordUnlock();
                return;
            }
        }
        // Reached when no code matched or the type is not 0; shows the whole buffer, not just the
        // new key.
        mInputTv.setText(inputBuffer.toString());
    }

    private boolean isUnlockCodeValid() {
        if (isNumberUnlockMode()) {
            // The error path needs at least four characters that pass FileUtils2.isVersionNumber
            // and match neither password. Every call meeting that records an error, whether it
            // comes from the mode key or a long press.
            if (inputBuffer != null && inputBuffer.toString().length() >= 4 && AppUtils.isVersionNumber(inputBuffer.toString())) {
                if (!TextUtils.isEmpty(getUnlockPassword()) && !getUnlockPassword().equals(inputBuffer.toString())) {
                    if (!isPasswordMatched()) {
                        // Wrong code entered: record the attempt and keep a message with the typed input
                        recordPasswordError();
                        SafeSharedPrefs.putString("error_unlock_msg", getString(R.string.error_password, inputBuffer.toString()));
                        return false;
                    }
                }
            }
        }
        // Outside the error path, including whenever number-unlock mode is off, validity is just
        // an exact match with the unlock password.
        return isUnlockPasswordMatched();
    }

    private boolean isUnlockPasswordMatched() {
        // openedFromFakeIcon blocks the match, so a screen opened that way never finishes through
        // a typed code.
        return !openedFromFakeIcon && !binaryMode && !TextUtils.isEmpty(getUnlockPassword()) && getUnlockPassword().equals(inputBuffer.toString());
    }

    private boolean isPasswordMatched() {
        String spacePassword = getMockSpacePassword();
        // Same rules against the mock space password. An empty password never matches, so an empty
        // buffer cannot end the screen this way.
        return !openedFromFakeIcon && !binaryMode && !TextUtils.isEmpty(spacePassword) && spacePassword.equals(inputBuffer.toString());
    }


    @OnClick({R.id.revoke_btn, R.id.transform_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.revoke_btn:
                deleteLastDigit();
                break;
            // Trace for a wrong code: isUnlockCodeValid may record an error and returns false, and
            // isPasswordMatched is false. The display then switches to binary and the wrong number
            // is converted.
            case R.id.transform_btn:
                if (isUnlockCodeValid()) {
                    mInputTv.setText("");
                    finishUnlockWithResult(true, true);
                } else if (isPasswordMatched()) {
                    mInputTv.setText("");
                    finishPasswordUnlock();
                } else {
                    onSystemClicked();
                }
                break;
        }
    }

    /**
     * Returning true consumes the long press, so the normal click handler does not also switch the
     * number system.
     */
    @OnLongClick({R.id.system_tv, R.id.transform_btn})
    public boolean onLongClick(View view) {
        switch (view.getId()) {
            case R.id.system_tv:
                if (openedFromFakeIcon) {
                    setResult(RESULT_OK);
                    finish();
                } else handleLongPressTileUnlock(false);
                break;
            // Same checks as a tap, but when nothing matches, nothing changes.
            case R.id.transform_btn:
                if (isUnlockCodeValid()) {
                    mInputTv.setText("");
                    finishUnlockWithResult(true, true);
                } else if (isPasswordMatched()) {
                    mInputTv.setText("");
                    finishPasswordUnlock();
                }
                break;
        }
        return true;
    }

    private void onSystemClicked() {
        toggleNumberSystem();
    }

    private void deleteLastDigit() {
        // Resetting at one or zero characters avoids deleteCharAt(-1), which throws on an empty
        // buffer.
        if (inputBuffer.length() <= 1) {
            mInputTv.setText("");
            inputBuffer = new StringBuffer();
        } else {
            inputBuffer.deleteCharAt(inputBuffer.length() - 1);
            mInputTv.setText(inputBuffer.toString());
        }
    }

    private void toggleNumberSystem() {
        binaryMode = !binaryMode;

        mSystemTv.setText(binaryMode ? R.string.binary_system : R.string.decimal_system);

        updateKeyboardState();

        // Skipped on an empty buffer, where Long.valueOf("") would throw NumberFormatException.
        if (inputBuffer.length() > 0) convertInput();
    }

    // In binary mode every digit key except "1" is disabled and dimmed
    private void updateKeyboardState() {
        // "0" sits in the last row, which this loop skips, so it stays clickable along with "1".
        for (int i = 0; i < mNumberKeyboardTlyt.getChildCount() - 1; i++) {
            TableRow keyboardRow = (TableRow) mNumberKeyboardTlyt.getChildAt(i);

            for (int j = 0; j < keyboardRow.getChildCount(); j++) {
                if (keyboardRow.getChildAt(j) instanceof Space) continue;

                Button keyButton = (Button) keyboardRow.getChildAt(j);

                if ("1".equals(keyButton.getText())) continue;

                // setClickable(false) stops taps and the 0.5 alpha signals it; switching back
                // restores both.
                keyButton.setClickable(!binaryMode);
                keyButton.setAlpha(binaryMode ? .5F : 1F);
            }
        }
    }

    private void convertInput() {
        String value = inputBuffer.toString();
        // The buffer is emptied and refilled with the converted digits, so onClick's length limits
        // apply to the new form.
        inputBuffer.setLength(0);

        // Example: "10" becomes "1010", and converting back gives "10". Leading zeros are lost, so
        // "007" comes back as "7".
        if (binaryMode) {
            String binaryStr = Long.toBinaryString(Long.valueOf(value));
            inputBuffer.append(binaryStr);
            mInputTv.setText(binaryStr);
        } else {
            String decimalStr = String.valueOf(Long.parseLong(value, 2));
            inputBuffer.append(decimalStr);
            mInputTv.setText(String.valueOf(decimalStr));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
