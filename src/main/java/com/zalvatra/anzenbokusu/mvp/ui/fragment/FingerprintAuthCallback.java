/*
 * Receives the outcomes of a retrying fingerprint check for AppHideSortModeFragment: a match
 * unlocks the fragment, a mismatch may call AppUtils.goHome, and cancellation or the final stop
 * clear the fragment's authInProgress flag.
 */
package com.zalvatra.anzenbokusu.mvp.ui.fragment;

import unnamed.AppUtils;
import unnamed.SafeSharedPrefs;

import unnamed.RetryingTask;
import unnamed.Logger;

class FingerprintAuthCallback implements RetryingTask.Callback2 {
    final AppHideSortModeFragment fragment;

    FingerprintAuthCallback(AppHideSortModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        Logger.error("Device Locked!");
        fragment.authInProgress = false;
    }

    @Override
    public void onSuccess() {
        Logger.info("验证指纹成功");
        fragment.unlock();
    }

    @Override
    public void onRetryDelay(int remainTimes) {
        Logger.warn("指纹不匹配，剩余尝试次数: " + remainTimes);
        // The preference defaults to true when unset, so by default every mismatch calls goHome
        // with the fragment's activity, while the retry itself continues in the task.
        if (SafeSharedPrefs.getBoolean("fingerprint_incorrect_go_home", true)) {
            AppUtils.goHome(fragment.getActivity());
        }
    }

    @Override
    public void onFinished(boolean success) {
        Logger.error("验证指纹错误次数达到上限或者API报错停止了验证 , success: " + success);
        fragment.authInProgress = false;
        // A finger that matches after earlier misses ends here.
        if (success) {
            fragment.unlock();
        }
    }
}
