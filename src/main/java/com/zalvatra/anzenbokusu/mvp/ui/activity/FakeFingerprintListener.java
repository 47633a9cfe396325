/*
 * Reacts to fingerprint results for BaseFakeActivity. A match reports onAuthFinished(true, false),
 * a mismatch may send the user to the home screen, and cancellation or the end of checking clears
 * the activity's fingerprintRunning flag. onFinished also reports success when its flag is true.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import unnamed.SafeSharedPrefs;

import unnamed.Logger;
import unnamed.RetryingTask;

class FakeFingerprintListener implements RetryingTask.Callback2 {

    final BaseFakeActivity activity;

    FakeFingerprintListener(BaseFakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        // Lockout and onFinished both clear fingerprintRunning; onRetryDelay leaves it set.
        Logger.error("Device Locked!");
        ((BaseFakeActivity) activity).fingerprintRunning = false;
    }

    @Override
    public void onSuccess() {
        Logger.info("验证指纹成功");
        activity.onAuthFinished(true, false);
    }

    @Override
    public void onRetryDelay(int failCount) {
        Logger.warn("指纹不匹配，剩余尝试次数: " + failCount);
        // The preference defaults to true, so with no stored value each mismatch calls goHome.
        if (SafeSharedPrefs.getBoolean("fingerprint_incorrect_go_home", true)) {
            activity.goHome();
        }
    }

    @Override
    public void onFinished(boolean success) {
        Logger.error("验证指纹错误次数达到上限或者API报错停止了验证 , success: " + success);
        // A finger that matches after earlier misses ends here.
        if (success) {
            activity.onAuthFinished(true, false);
        }
        ((BaseFakeActivity) activity).fingerprintRunning = false;
    }
}
