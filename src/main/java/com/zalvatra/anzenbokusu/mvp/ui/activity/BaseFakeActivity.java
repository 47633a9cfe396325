/*
 * Shared unlock logic for the disguise screens: subclasses call the protected helpers from their
 * own input handling, and the settings and counters live in SafeSharedPrefs keys such as
 * error_count, unlock and unlock_mode. onCreate reads the trial flag first, and onResume relies on
 * that flag to keep fingerprint listening off during a trial. onResume and onPause work as a pair,
 * starting and stopping one FingerprintHelper, and fingerprintRunning keeps a second resume from
 * starting another. Every exit path finishes the activity, and every path that unlocks clears
 * error_count first.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalvatra.anzenbokusu.App;
import com.zalvatra.camera.service.RecordService;

import java.util.UUID;

import unnamed.AppUtils;
import unnamed.FingerprintHelper;
import unnamed.PathUtils;
import unnamed.SafeSharedPrefs;
import unnamed.VaultRepository;

/**
 * Base of the disguise screens: they look like another app, and the number password typed on
 * them, or a long press on their title, opens the vault. Opened with "extra_open_fake_icon" they
 * are a trial from the fake icon settings, and the long press only reports RESULT_OK.
 */
public abstract class BaseFakeActivity extends AppCompatActivity {
    /** The disguise's title, the view whose long press unlocks. */
    protected TextView titleView;
    /**
     * Set once in onCreate from the intent extra; true means a trial opened from the fake icon
     * settings.
     */
    protected boolean openedFromFakeIcon;
    /**
     * Takes isEnabled() right after start, so when the helper is not enabled it stays false and
     * the next onResume tries again.
     */
    protected boolean fingerprintRunning;
    /**
     * Kept so onPause can stop it; each onResume that starts listening replaces it with a new
     * helper.
     */
    private FingerprintHelper fingerprintHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the first onResume, which tests this flag.
        openedFromFakeIcon = getIntent().getBooleanExtra("extra_open_fake_icon", false);
    }

    /**
     * With the fingerprint setting on, a finger unlocks the disguise as the password does.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // All three must hold: the fingerprint setting is on, this is not a trial, and no helper
        // is already listening.
        if (SafeSharedPrefs.getBoolean2("fingerprint_lock", false) && !openedFromFakeIcon && !fingerprintRunning) {
            fingerprintHelper = new FingerprintHelper(this);
            fingerprintHelper.start();
            fingerprintRunning = fingerprintHelper.isEnabled();
            // The argument 6 is passed through unchanged; results come back through
            // FakeFingerprintListener, which is given this activity.
            fingerprintHelper.authenticate(6, new FakeFingerprintListener(this));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (fingerprintHelper != null) {
            fingerprintHelper.stop();
        }
        // Cleared even when no helper was made, so the next onResume may start listening again.
        fingerprintRunning = false;
    }

    /**
     * The end of a fingerprint check: a match opens the vault, or with mockSpace the mock space.
     */
    protected void onAuthFinished(boolean unlocked, boolean mockSpace) {
        // With mockSpace set, unlocked is never checked. Otherwise a failed check still leaves the
        // disguise, as finishUnlockWithResult(false, false): RESULT_CANCELED and no vault screen.
        if (mockSpace) {
            finishPasswordUnlock();
        } else {
            finishUnlockWithResult(unlocked, unlocked);
        }
    }

    protected void goHome() {
        AppUtils.goHome(this);
    }

    /**
     * True when the vault is unlocked with the number password (unlock mode 1).
     */
    protected boolean isNumberUnlockMode() {
        // An unset key reads as 0, which counts as not number mode.
        return 1 == SafeSharedPrefs.getInt2("unlock_mode", 0);
    }

    protected String getUnlockPassword() {
        return SafeSharedPrefs.getString2("number_password", "");
    }

    /**
     * The mock space's number password, or "" while that password is off.
     */
    protected String getMockSpacePassword() {
        if (!SafeSharedPrefs.getBoolean2("open_mock_space_number_password", false)) {
            return "";
        }
        return SafeSharedPrefs.getString2("mock_space_number_password", "");
    }

    /**
     * Counts a wrong code like a wrong password on the password screens, and on the chosen try
     * (1st, 3rd or 5th) has the front camera take an intruder photo.
     */
    protected void recordPasswordError() {
        // Example: with mode 1 the threshold is 3, so the photo is taken only when the stored
        // count reaches exactly 3. The 4th and later errors take no photo until an unlock resets
        // the count.
        int errorCount = SafeSharedPrefs.getInt2("error_count", 0) + 1;
        SafeSharedPrefs.putInt("error_count", errorCount);
        int mode = SafeSharedPrefs.getInt2("intruder_shoot_password_failed_time", 0);
        // Mode 2 gives 5, mode 1 gives 3, and any other stored value, including the default 0,
        // gives 1.
        int threshold = mode == 2 ? 5 : mode == 1 ? 3 : 1;
        // The test is equality, not >=, so one run of wrong codes yields at most one photo.
        if (SafeSharedPrefs.getBoolean2("intruder_shoot", false) && threshold == errorCount) {
            Intent service = new Intent(this, RecordService.class);
            // The service gets action 3, a photo path built from the intruder directory plus a
            // random UUID so each photo has its own name, and the front camera id.
            service.putExtra("action", 3);
            service.putExtra("photo", PathUtils.getIntruderDirectory() + UUID.randomUUID());
            service.putExtra("cameraId", Camera.CameraInfo.CAMERA_FACING_FRONT);
            startService(service);
        }
    }

    /**
     * Leaves the disguise. With unlocked the vault counts as unlocked (and the error count is
     * cleared); with openVault the vault's main screen opens.
     */
    protected void finishUnlockWithResult(boolean unlocked, boolean openVault) {
        if (unlocked) {
            // An unlock ends the error run, leaves the mock space and writes false to the unlock
            // key.
            SafeSharedPrefs.putInt("error_count", 0);
            VaultRepository.setMockSpace(false);
            SafeSharedPrefs.putBoolean("unlock", false);
        }
        if (openVault) {
            App.setSuspended(true);
            startActivity(new Intent(this, SafeBoxActivity.class));
        }
        // A caller that started this screen for a result, such as the fake icon trial, sees
        // RESULT_OK only when unlocked.
        setResult(unlocked ? RESULT_OK : RESULT_CANCELED);
        finish();
    }

    /**
     * The mock space password was typed: the mock space opens.
     */
    protected void finishPasswordUnlock() {
        // The same resets as finishUnlockWithResult, except that setMockSpace(true) marks the mock
        // space as the one now open.
        SafeSharedPrefs.putInt("error_count", 0);
        VaultRepository.setMockSpace(true);
        SafeSharedPrefs.putBoolean("unlock", false);
        Intent intent = new Intent(this, MockSpaceSafeBoxActivity.class);
        // Unlike the plain start used for SafeBoxActivity, the mock space screen is launched with
        // NEW_TASK and RESET_TASK_IF_NEEDED.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        startActivity(intent);
        finish();
    }

    /**
     * A long press on the title. Unless that is prohibited, it opens the vault: with skipPassword
     * at once, otherwise through the password screen.
     */
    protected void handleLongPressTileUnlock(boolean skipPassword) {
        // The prohibit setting wins over skipPassword: the press does nothing and the disguise
        // stays open.
        if (SafeSharedPrefs.getBoolean2("prohibit_long_press_tile_unlock", false)) {
            return;
        }
        if (skipPassword) {
            // Skipping the password unlocks fully and opens the vault, the same as a matching
            // fingerprint.
            finishUnlockWithResult(true, true);
            return;
        }
        // The password screen follows the stored password type. The disguise then finishes without
        // setResult, so a caller waiting for a result gets RESULT_CANCELED.
        startActivity(new Intent(this, AppUtils.isGesturePassword()
                ? GesturePasswordActivityN.class : NumberPasswordActivityN.class));
        finish();
    }
}
