package com.zalvatra.anzenbokusu.mvp.ui.activity;

import unnamed.SafeSharedPrefs;

import unnamed.FingerprintAuth;
import unnamed.Logger3;

/**
 * Fingerprint listener for BaseFakeActivity; a match calls onAuthFinished(true, false).
 */
class FakeFingerprintListener implements FingerprintAuth.Listener {

    final BaseFakeActivity activity;

    FakeFingerprintListener(BaseFakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeviceLocked() {
        // Lockout and onError both clear fingerprintRunning; onFailed leaves it set.
        Logger3.error("Device Locked!");
        ((BaseFakeActivity) activity).fingerprintRunning = false;
    }

    @Override
    public void onSuccess() {
        Logger3.info("验证指纹成功");
        activity.onAuthFinished(true, false);
    }

    @Override
    public void onFailed(int failCount) {
        Logger3.warn("指纹不匹配，剩余尝试次数: " + failCount);
        // Defaults to true, so any mismatch calls goHome unless the preference is off. failCount
        // is only logged.
        if (SafeSharedPrefs.getBoolean("fingerprint_incorrect_go_home", true)) {
            activity.goHome();
        }
    }

    @Override
    public void onError(boolean isDeviceLocked) {
        Logger3.error("验证指纹错误次数达到上限或者API报错停止了验证 , isDeviceLocked: " + isDeviceLocked);
        ((BaseFakeActivity) activity).fingerprintRunning = false;
    }
}
