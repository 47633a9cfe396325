/*
 * Runs background jobs that update shared-preference lock flags, choosing each job by the int
 * extra extra_process_type_xposed. The jobs snapshot the locked app list, clear a flag after a
 * pause, open the dialer, react to screen off and check a delayed hide-all. Work arrives through
 * enqueue with job id 2 and runs one item at a time on the JobIntentService worker thread.
 * Screen-off handling either enqueues ProcessHideAllService at once or stores latest_screen_off,
 * which a later type-6 job compares with the configured delay. Any exception is logged and
 * reported as an Answers custom event with version details.
 */
package com.zalvatra.anzenbokusu.service;

import android.content.Context;
import android.content.Intent;
import androidx.core.app.JobIntentService;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zalvatra.anzenbokusu.db.entity.LockApp;
import com.zalvatra.anzenbokusu.mvp.entity.LockAppList;
import com.zalvatra.anzenbokusu.mvp.entity.LockAppMap;
import com.zalvatra.anzenbokusu.mvp.entity.LockAppTemps;
import com.zalvatra.anzenbokusu.utils.AppVersionUtils;
import com.zalvatra.anzenbokusu.utils.DialUtils;
import unnamed.AppUtils;
import unnamed.SafeSharedPrefs;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import unnamed.Logger;
import unnamed.OpenFromDialEvent;

public class ProcessXposedWriteService extends JobIntentService {
    private static final long THREE_MIN = 3 * 60 * 1000L;
    private static final long FIVE_MIN = 5 * 60 * 1000L;

    public static void enqueue(Context context, Intent intent) {
        enqueueWork(context, ProcessXposedWriteService.class, 2, intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onHandleWork(Intent intent) {
        try {
            // dispatch on the process type passed in the intent
            switch (intent.getIntExtra("extra_process_type_xposed", 0)) {
                case 0:
                    SafeSharedPrefs.putXposedLong("last_unlock_app_time_xposed", 0L);
                    saveLockAppsTemp();
                    break;

                case 2:
                    try {
                        // Waits one second on the worker thread before clearing
                        // none_lock_app_xposed. If the thread is interrupted, the error is logged
                        // and the clear is skipped.
                        Thread.sleep(1000);
                        SafeSharedPrefs.putString("none_lock_app_xposed", "");
                    } catch (InterruptedException e) {
                        Logger.e(e.toString());
                    }
                    break;

                case 3:
                    handleDialOpen(this);
                    break;

                case 4:
                    // Type 4 refreshes the snapshot before the screen-off handling, while type 5
                    // runs the screen-off handling alone.
                    saveLockAppsTemp();
                    handleScreenOff();
                    break;

                case 5:
                    handleScreenOff();
                    break;

                case 6:
                    checkDelayedHide();
                    break;
            }
        } catch (Exception e) {
            Logger.e(e.toString());
            String errMsg = "ProcessXposedWriteService:" + e.toString();
            Answers.getInstance().logCustom(new CustomEvent(errMsg)
                    .putCustomAttribute("versionCode", String.valueOf(AppUtils.getVersionCode()))
                    .putCustomAttribute("versionName", AppVersionUtils.getVersionName()));
        }
    }

    private void saveLockAppsTemp() {
        try {
            String string = SafeSharedPrefs.getString("lock_apps_xposed", null);
            LockAppList lockAppList = new Gson().fromJson(string, LockAppList.class);
            // Gson returns null for a null or empty stored string, so with no saved list nothing
            // is written. Malformed JSON is caught below.
            if (lockAppList == null) return;
            List<LockApp> lockApps = lockAppList.getLockApps();
            Logger.d("lockApps: " + lockApps);

            List<LockAppMap> lockAppMapList = new ArrayList<>();
            // Each locked app becomes a LockAppMap with its boolean set to true, and the whole
            // list replaces lock_apps_xposed_temp.
            for (LockApp lockApp : lockApps) {
                lockAppMapList.add(new LockAppMap(lockApp.getAppName(), lockApp.getPackageName(), true));
            }
            LockAppTemps lockAppTemps = new LockAppTemps(lockAppMapList);
            String lockAppTempsJson = new Gson().toJson(lockAppTemps);
            Logger.d("save lockAppTemps json: " + lockAppTempsJson);
            SafeSharedPrefs.putString("lock_apps_xposed_temp", lockAppTempsJson);
        } catch (JsonSyntaxException e) {
            Logger.e(e.toString());
        }
    }

    private void checkDelayedHide() {
        // Reads the non-Xposed auto_hide_condition key, unlike handleScreenOff, and treats a
        // missing value as on.
        boolean isCountOn = 1 == SafeSharedPrefs.getInt("auto_hide_condition", 1);
        if (!isCountOn) return;
        int delay = SafeSharedPrefs.getInt("lock_delay_hide_mode", 0);
        if (delay == 0) return;

        long timeDiff = System.currentTimeMillis() - SafeSharedPrefs.getLong("latest_screen_off", 0);
        // A negative gap, such as after the clock is set back, skips hiding. With no stored
        // screen-off time, the default of 0 makes the gap the full current epoch time.
        if (timeDiff < 0) return;

        // Mode 1 waits one minute, mode 2 three minutes and mode 3 five minutes. For example, mode
        // 2 with a 200000 ms gap is at least 180000, so everything is hidden.
        switch (SafeSharedPrefs.getInt("lock_delay_hide_mode", 0)) {
            case 1:
                if (timeDiff >= 60 * 1000L) {
                    startHideAllService();
                }
                break;
            case 2:
                if (timeDiff >= THREE_MIN) {
                    startHideAllService();
                }
                break;
            case 3:
                if (timeDiff >= FIVE_MIN) {
                    startHideAllService();
                }
                break;
        }
    }

    private void handleScreenOff() {
        int screenLockAction = SafeSharedPrefs.getXposedInt("screen_off_action_xposed", 1);
        // Action 0 leaves the unlock flag alone, and 1 sets it through onUnlockRequest. Action 2
        // also deletes temp files whatever the deletion setting is. A missing value defaults to 1.
        switch (screenLockAction) {
            case 0:
                break;
            case 1:
                onUnlockRequest();
                break;
            case 2:
                onUnlockRequest();
                AppUtils.deleteTempFiles();
                break;
        }

        // start count
        boolean isCountOn = 1 == SafeSharedPrefs.getXposedInt("auto_hide_condition_xposed", 1);
        if (!isCountOn) return;

        int delay = SafeSharedPrefs.getInt("lock_delay_hide_mode", 0);
        // Delay mode 0 hides everything at once. Any other mode stores the screen-off time for a
        // later type-6 check.
        if (delay == 0) {
            startHideAllService();
        } else {
            SafeSharedPrefs.putLong("latest_screen_off", System.currentTimeMillis());
        }
    }

    private void startHideAllService() {
        ProcessHideAllService.enqueueHideAll(ProcessXposedWriteService.this, new Intent().putExtra("extra_exit", false));
    }


    private void handleDialOpen(Context context) {
        // The flag is written before OpenFromDialEvent is posted, so subscribers already see it
        // set. The unlock flag is cleared only when dial_need_unlock is false.
        SafeSharedPrefs.putBoolean("open_from_dial", true);
        if (!SafeSharedPrefs.getBoolean("dial_need_unlock", true)) {
            SafeSharedPrefs.putBoolean("unlock", false);
        }
        EventBus.getDefault().post(new OpenFromDialEvent());
        DialUtils.openDial(context);
    }

    protected void onUnlockRequest() {
        SafeSharedPrefs.putBoolean("unlock", true);
        // Temp files are deleted here only when the deletion mechanism is 0, which is the default.
        if (0 == SafeSharedPrefs.getXposedInt("temp_file_delete_mechanism_xposed", 0)) {
            AppUtils.deleteTempFiles();
        }
    }
}
