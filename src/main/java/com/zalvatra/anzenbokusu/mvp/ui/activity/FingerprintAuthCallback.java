/*
 * Handles fingerprint results from a RetryingTask for a number-password screen. On success it logs
 * and starts the activity's loading-and-unlock step. On each mismatch it writes the remaining
 * tries into a title, clears the typed password and shakes that title. A cancel or a final stop
 * clears the activity's fingerprintChecked flag; a cancel or a stop caused by a device lock also
 * shows a disabled message. Hints go to the fingerprint title while the fingerprint group is
 * visible, and to the plain title otherwise.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import unnamed.DialogUtils2;
import com.zalvatra.anzenbokusucal.R;

import unnamed.RetryingTask;
import unnamed.Logger;

class FingerprintAuthCallback implements RetryingTask.Callback2 {
  final BaseNumberPasswordActivityN activity;

  FingerprintAuthCallback(BaseNumberPasswordActivityN activity) {
    this.activity = activity;
  }

  @Override
  public void onCancel() {
    Logger.logAuthError("Device Locked!");
    DialogUtils2.showMessage(activity, activity.mTitleTv, activity.getString(R.string.authenticate_fingerprinter_disabled));
    ((BasePasswordActivityN)activity).fingerprintChecked = false;
  }

  @Override
  public void onSuccess() {
    Logger.logAuthSuccess("验证指纹成功");
    activity.showLoadingAndUnlock();
  }

  @Override
  public void onRetryDelay(int remainTimes) {
    Logger.logAuthFailed("指纹不匹配，剩余尝试次数: " + remainTimes);
    // The count is lowered by one before it is shown. A report of 3 shows 2, a report of 2 uses
    // the single-try text, and a report of 1 reaches the disabled text.
    updateFailureHint(remainTimes - 1);
  }

  private void updateFailureHint(int remainingTimes) {
    // No tries left shows the disabled text instead of a number.
    if (remainingTimes == 0) {
      if (activity.mFingerprintGroup.getVisibility() == View.VISIBLE) {
        activity.mTitleFingerprintTv.setText(R.string.authenticate_fingerprinter_disabled);
      } else {
        activity.mTitleTv.setText(R.string.authenticate_fingerprinter_disabled);
      }
    } else {
      if (activity.mFingerprintGroup.getVisibility() == View.VISIBLE) {
        // One remaining try has its own string. Any other count is put into the formatted message.
        activity.mTitleFingerprintTv.setText(remainingTimes == 1
          ? activity.getString(R.string.finger_identification_failed_one)
          : activity.getString(R.string.finger_identification_failed, remainingTimes));
      } else {
        activity.mTitleTv.setText(remainingTimes == 1
          ? activity.getString(R.string.finger_identification_failed_one)
          : activity.getString(R.string.finger_identification_failed, remainingTimes));
      }
    }
    // The typed digits are reset, so the next password entry after a fingerprint failure starts
    // empty.
    activity.enteredPassword = "";
    // The 700 ms shake plays on the same title that got the hint. updateTitle runs only when the
    // shake ends, so the hint stays on screen for the whole animation.
    YoYo.with(Techniques.Shake).duration(700).onEnd(animation -> {
      activity.updateTitle();
    }).playOn(activity.mFingerprintGroup.getVisibility() == View.VISIBLE
      ? activity.mTitleFingerprintTv
      : activity.mTitleTv);
  }

  @Override
  public void onFinished(boolean isDeviceLocked) {
    Logger.logAuthError("验证指纹错误次数达到上限或者API报错停止了验证 , isDeviceLocked: " + isDeviceLocked);
    // Only a stop caused by a device lock shows a message. Other stops just log and clear the
    // flag.
    if (isDeviceLocked) {
      DialogUtils2.showMessage(activity, activity.mTitleTv, activity.getString(R.string.authenticate_fingerprinter_disabled));
    }
    ((BasePasswordActivityN)activity).fingerprintChecked = false;
  }
}
