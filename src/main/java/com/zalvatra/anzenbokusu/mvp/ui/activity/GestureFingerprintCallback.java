/*
 * Turns fingerprint results into feedback on the gesture-password screen. A match calls
 * resetPatternAfterSave. A mismatch writes a remaining-tries message into whichever title view is
 * visible, shakes that view for 700 ms and schedules clearPatternRunnable for the same moment.
 * Lockout, or a stop while the device is locked, shows a disabled tip, and both lockout and any
 * stop clear fingerprintChecked.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import unnamed.DialogUtils2;
import com.zalvatra.anzenbokusucal.R;

import unnamed.RetryingTask;
import unnamed.Logger;

class GestureFingerprintCallback implements RetryingTask.Callback2 {

    final BaseGesturePasswordActivityN activity;

    GestureFingerprintCallback(BaseGesturePasswordActivityN activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        Logger.error("Device Locked!");
        DialogUtils2.showTip(activity, activity.mTitleTv,
                activity.getString(R.string.authenticate_fingerprinter_disabled));
        ((BasePasswordActivityN) activity).fingerprintChecked = false;
    }

    @Override
    public void onSuccess() {
        Logger.info("验证指纹成功");
        activity.resetPatternAfterSave();
    }

    @Override
    public void onRetryDelay(int failCount) {
        Logger.warn("指纹不匹配，剩余尝试次数: " + failCount);
        // The count is reduced by one before display, e.g. 3 becomes 2 and shows the plural
        // message with 2, while 1 becomes 0 and shows the disabled text.
        showFailedState(failCount - 1);
    }

    /**
     * The fingerprint title is used while mFingerprintGroup is visible, otherwise the main title;
     * the same check picks which view to shake.
     */
    private void showFailedState(int maxFailedTimes) {
        if (maxFailedTimes == 0) { // 没有更多尝试机会了
            if (activity.mFingerprintGroup.getVisibility() == View.VISIBLE) {
                activity.mTitleFingerprintTv.setText(R.string.authenticate_fingerprinter_disabled);
            } else {
                activity.mTitleTv.setText(R.string.authenticate_fingerprinter_disabled);
            }

        } else { // 显示剩余尝试机会
            if (activity.mFingerprintGroup.getVisibility() == View.VISIBLE) {
                // Exactly one try left uses the singular string, so no count is formatted in.
                activity.mTitleFingerprintTv.setText(maxFailedTimes == 1
                        ? activity.getString(R.string.finger_identification_failed_one)
                        : activity.getString(R.string.finger_identification_failed, maxFailedTimes));
            } else {
                activity.mTitleTv.setText(maxFailedTimes == 1
                        ? activity.getString(R.string.finger_identification_failed_one)
                        : activity.getString(R.string.finger_identification_failed, maxFailedTimes));
            }
        }

        // 抖动一下
        YoYo.with(Techniques.Shake)
                .duration(700)
                .playOn(activity.mFingerprintGroup.getVisibility() == View.VISIBLE
                        ? activity.mTitleFingerprintTv : activity.mTitleTv);

        // 700毫秒之后还原
        activity.clearPatternHandler.postDelayed(activity.clearPatternRunnable, 700L);
    }

    @Override
    public void onFinished(boolean isDeviceLocked) {
        Logger.error("验证指纹错误次数达到上限或者API报错停止了验证 , isDeviceLocked: " + isDeviceLocked);
        // The tip appears only when the device is locked, but fingerprintChecked is cleared in
        // both cases.
        if (isDeviceLocked) {
            DialogUtils2.showTip(activity, activity.mTitleTv,
                    activity.getString(R.string.authenticate_fingerprinter_disabled));
        }
        ((BasePasswordActivityN) activity).fingerprintChecked = false;
    }
}
