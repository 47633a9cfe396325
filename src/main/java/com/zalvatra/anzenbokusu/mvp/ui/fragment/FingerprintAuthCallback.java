package com.zalvatra.anzenbokusu.mvp.ui.fragment;

import com.zalvatra.anzenbokusu.utils.ErrorMessageUtils;
import com.zalvatra.anzenbokusu.utils.PreferenceHelper;

import unnamed.FingerprintAuth;
import unnamed.Logger;

class FingerprintAuthCallback implements FingerprintAuth.Callback {
    final AppHideSortModeFragment fragment;

    FingerprintAuthCallback(AppHideSortModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDeviceLocked() {
        Logger.error("Device Locked!");
        // authInProgress is cleared only on lockout and when auth stops; success and a single
        // mismatch leave it set.
        fragment.authInProgress = false;
    }

    @Override
    public void onAuthSuccess() {
        Logger.info("验证指纹成功");
        fragment.unlock();
    }

    @Override
    public void onAuthFailed(int remainTimes) {
        Logger.warn("指纹不匹配，剩余尝试次数: " + remainTimes);
        // Going home after a mismatch is the default when the preference has never been set.
        if (PreferenceHelper.getBoolean("fingerprint_incorrect_go_home", true)) {
            ErrorMessageUtils.goHome(fragment.getActivity());
        }
    }

    @Override
    public void onAuthStopped(boolean isDeviceLocked) {
        Logger.error("验证指纹错误次数达到上限或者API报错停止了验证 , isDeviceLocked: " + isDeviceLocked);
        fragment.authInProgress = false;
    }
}
