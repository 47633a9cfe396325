/*
 * Handles each finished gesture on the pattern screen. The drawn dots become a string, which is
 * either checked against the stored password and the mock-space password, or fed to a set or
 * change flow that asks for the new pattern twice. The activity's fields (mFirstPattern,
 * mIsConfirmed, storedPassword, mTitleTv, mHandler) hold the state between draws. Errors switch
 * the view to mode 2, shake the title and schedule mResetRunnable. Starting a new draw cancels any
 * pending reset.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.andrognito.patternlockview.PatternLockView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.zalvatra.anzenbokusu.App;
import unnamed.SafeSharedPrefs;
import com.zalvatra.anzenbokusucal.R;

import java.util.List;

import unnamed.Logger;
import unnamed.PatternConverter;
import unnamed.PatternDrawListener;
import unnamed.SessionState;

class PatternLockListener implements PatternDrawListener {

	final BaseGesturePasswordActivityN activity;

	PatternLockListener(BaseGesturePasswordActivityN baseGesturePasswordActivity) {
		activity = baseGesturePasswordActivity;
	}

	@Override
	public void onPatternProgress(List<PatternLockView.Dot> pattern) {
		Logger.log("Pattern progress");
	}

	@Override
	public void onPatternComplete(List<PatternLockView.Dot> pattern) {
		// When patterns are disabled, the drawing is cleared and nothing is compared or stored.
		if (!activity.isPatternEnabled()) {
			activity.mPatternLockView.clearPattern();
			activity.onPatternDisabled();
			return;
		}

		String password = PatternConverter.toPatternString(activity.mPatternLockView, pattern);
		Logger.log("Pattern complete");

		if (activity.isVerifyMode()) {
			// 判断输入密码是否正确
			if (password.equals(activity.storedPassword)) {
				activity.onPasswordMatched();
			} else if (activity.isMockSpaceAvailable() &&
					SafeSharedPrefs.getBoolean("open_mock_space_gesture_password", false) &&
					password.equals(SafeSharedPrefs.getString("mock_space_gesture_password", "abcdefg"))) {
				// 如果打开了隐私空间，输入的是隐私空间密码则进入隐私空间
				activity.mPatternLockView.setViewMode(0);
				// A mock-space match counts only when that space is available and its preference
				// is switched on. Unlocking then waits 200 ms on a Handler bound to the current
				// thread's looper.
				activity.mTitleTv.setText(R.string.loading);
				SessionState.setLoading(true);
				new Handler().postDelayed(() -> {
					activity.mPatternLockView.clearPattern();
					activity.onUnlockDelayed();
				}, 200);
			} else {
				activity.onVerifyFailed();

				// The error text is also stored under error_unlock_msg before it is shown.
				SafeSharedPrefs.putString("error_unlock_msg", activity.getString(R.string.error_pattern));
				showErrorMessage(R.string.password_error, 700);
			}
		} else {
			// 设置或更换密码模式
			if ((activity.mIsChanging && activity.mIsConfirmed && password.length() < 4) ||
					(!activity.mIsChanging && password.length() < 4)) {
				// A new pattern string must be at least 4 characters long. When changing the
				// password, this check is skipped until the old pattern is confirmed, so that
				// first step only compares against storedPassword.
				showErrorMessage(R.string.connect_at_least_4_points, 700);
			} else if (activity.mIsChanging && !activity.mIsConfirmed) {
				// On a match, mIsConfirmed is set and the reset is posted at once instead of after
				// a delay, so the next draw is the new pattern.
				if (password.equals(activity.storedPassword)) {
					activity.mIsConfirmed = true;
					activity.mHandler.post(activity.mResetRunnable);
				} else {
					showErrorMessage(R.string.password_error, 700);
				}
			} else {
				// On the first draw, a pattern equal to the other stored password (main vs mock
				// space) is rejected. Otherwise it is kept in mFirstPattern and the user is asked
				// to draw it again.
				if (TextUtils.isEmpty(activity.mFirstPattern)) {
					if (activity.mIsMockSpace && password.equals(SafeSharedPrefs.getString("gesture_password", ""))) {
						showErrorMessage(R.string.mock_space_gesture_password_and_gesture_password_same, 1500);
					} else if (activity.mIsChanging && password.equals(SafeSharedPrefs.getString("mock_space_gesture_password", ""))) {
						showErrorMessage(R.string.gesture_password_and_mock_space_password_same, 1500);
					} else {
						activity.mPatternLockView.setViewMode(0);
						activity.mTitleTv.setText(R.string.confirm_your_pattern);
						activity.mPatternLockView.clearPattern();
						activity.mFirstPattern = password;
					}
				} else if (activity.mFirstPattern.equals(password)) {
					activity.mPatternLockView.setViewMode(0);

					if (activity.mIsChanging) {
						activity.mTitleTv.setText(R.string.password_alter_success);
						// With an account_name stored, the pattern is saved here and the activity
						// closes after 700 ms. Otherwise onPasswordChanged takes over.
						if (!TextUtils.isEmpty(SafeSharedPrefs.getString("account_name", ""))) {
							SafeSharedPrefs.putString("gesture_password", activity.mFirstPattern);
							new Handler().postDelayed(() ->
							{activity.finish();}, 700);
						} else {
							activity.mPatternLockView.clearPattern();
							activity.onPasswordChanged();
						}
					} else if (activity.mIsResetting) {
						// Both resetting and mock-space setup store the pattern under their own
						// key and return RESULT_OK to the caller.
						returnResult("gesture_password");
					} else {
						if (activity.mIsMockSpace) {
							returnResult("mock_space_gesture_password");
						} else {
							// On first-time setup, the pattern is saved and the app is marked
							// unlocked. Next comes SetSecurityQuestionActivity if no question is
							// stored yet, otherwise SafeBoxActivity.
							SafeSharedPrefs.putString("gesture_password", activity.mFirstPattern);

							SafeSharedPrefs.putBoolean("unlock", false);
							SessionState.setLoading(false);

							App.setUnlocked(true);

							if (TextUtils.isEmpty(SafeSharedPrefs.getString("security_question", ""))) {
								activity.openActivity(SetSecurityQuestionActivity.class);
							} else {
								activity.openActivity(SafeBoxActivity.class);
							}

							activity.finish();
						}
					}
				} else {
					// On a mismatch, mFirstPattern is cleared, so the next draw starts the
					// two-step entry again.
					activity.mFirstPattern = "";
					showErrorMessage(R.string.pattern_differ, 700);
				}
			}
		}
	}

	@Override
	public void onStarted() {
		Logger.log("Pattern drawing started");
		// This drops a reset queued by showErrorMessage so it cannot fire during the new draw.
		if (activity.mHandler != null) {
			activity.mHandler.removeCallbacks(activity.mResetRunnable);
		}
		activity.mTitleTv.setText(R.string.release_finger_when_finished);
	}

	/**
	 * delayMillis is 700 for most errors and 1500 for the same-password messages, which keeps
	 * those on screen longer.
	 */
	private void showErrorMessage(int messageId, int delayMillis) {
		// 动画展示
		activity.mPatternLockView.setViewMode(2);
		activity.mTitleTv.setText(messageId);
		YoYo.with(Techniques.Shake).duration(700).playOn(activity.mTitleTv);
		activity.mHandler.postDelayed(activity.mResetRunnable, delayMillis);
	}

	private void returnResult(String keyName) {
		SafeSharedPrefs.putString(keyName, activity.mFirstPattern);
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

	@Override
	public void onCleared() {
		Logger.log("Pattern has been cleared");
	}

}
