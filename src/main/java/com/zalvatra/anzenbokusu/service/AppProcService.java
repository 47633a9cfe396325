/*
 * Watches accessibility events for the package now in the foreground and, when that package is a
 * locked app still marked as locked, starts a gesture, number or fake lock screen over it. Locked
 * apps are loaded from the database on a background thread into lockedApps and lockStatusMap, and
 * settings come from SafeSharedPrefs; both are kept in static fields so the static setters can
 * change them from outside. Each event is handled in order on a single-thread executor. Lock
 * status goes back to locked through a timeout in modes 2 to 4, through setLockMode(0), or through
 * reaching a launcher in mode 0. initService, run from onCreate, must finish before events arrive,
 * because it creates the executor.
 */
package com.zalvatra.anzenbokusu.service;

import android.accessibilityservice.AccessibilityService;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.zalvatra.anzenbokusu.db.entity.LockApp;
import com.zalvatra.anzenbokusu.mvp.ui.activity.FakeLockActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.GesturePasswordAppLockActivityN;
import com.zalvatra.anzenbokusu.mvp.ui.activity.NumberPasswordAppLockActivityN;
import com.zalvatra.anzenbokusu.utils.ErrorMessageUtils;
import unnamed.AppUtils;
import unnamed.SafeSharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.DbManager;
import unnamed.Logger;

/**
 * 监听窗口切换.
 */
public class AppProcService extends AccessibilityService {
    /**
     * Keyed by the package name of each locked app. TRUE means the lock screen is shown the next
     * time that package is in the foreground; resetLockStatus sets every value back to TRUE.
     */
    public static Map<String, Boolean> lockStatusMap = new HashMap<>();

    /**
     * Zero means no timeout is running. It starts at 1, so in modes 2 to 4 the first check sees a
     * delta of nearly the whole epoch time and resets everything at once.
     */
    private static long lockStartTime = 1;
    /**
     * Mode 0 relocks when a launcher is reached, mode 1 has no timeout, and modes 2, 3 and 4
     * relock after 10, 30 and 60 seconds.
     */
    static int lockMode;
    private static boolean lockFake;
    private static String gesturePassword;
    private static String numberPassword;
    private static boolean isDefaultLanguage;
    public static List<LockApp> lockedApps = new ArrayList<>();
    /** 当前打开的包名. */
    private static String currentPackage;
    /** 判断屏幕是否熄灭. */
    private static long screenOffTime = 0;
    /** 上一个包名. */
    String previousPackage ="";
    private boolean initialized;
    /**
     * Set once a settings reload still finds no password, so later events skip checking until a
     * password appears in prefs.
     */
    private static boolean skipCheck;
    /**
     * Registered in initService and unregistered in onDestroy.
     */
    BroadcastReceiver screenReceiver = new ScreenStateReceiver(this);
    private AccessibilityNodeInfo rootNode;
    private ExecutorService executor;

    /**
     * 锁定/解锁装APP APP状态重置成默认状态（锁定）.
     */
    private static void resetLockStatus() {
        Logger.d("resetLockApps()");
        // Only changes keys already in the map; apps not loaded yet are not added.
        for (Map.Entry<String, Boolean> entry : lockStatusMap.entrySet()) {
            entry.setValue(Boolean.TRUE);
        }
    }

    /**
     * 注册1个屏幕广播过滤器.
     */
    private void registerScreenReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(screenReceiver, filter);
    }

    /**
     * 判断锁定屏幕是否超时. 超时就重置APP锁定状态
     */
    private void checkLockTimeout() {
        // After a timeout fires, lockStartTime is cleared so the reset happens once until
        // setLockStartTime starts a new period.
        if (0 == lockStartTime) {
            return;
        }
        if (lockMode == 0 || lockMode == 1) {
            return;
        }
        // For example, in mode 3 with a start at T and an event at T+31000, delta is 31000, which
        // is above 30000, so every app is relocked.
        long delta = System.currentTimeMillis() - lockStartTime;

        switch (lockMode) {
            case 2: {
                if (delta > 10000) {
                    lockStartTime = 0;
                    resetLockStatus();
                }
                break;
            }
            case 3: {
                if (delta > 30000) {
                    lockStartTime = 0;
                    resetLockStatus();
                }
                break;
            }
            case 4: {
                if (delta > 60000) {
                    lockStartTime = 0;
                    resetLockStatus();
                }
                break;
            }
            default:
        }
    }

    private boolean isOnLauncher() {
        // previousPackage only moves to a new package other than this app, so it keeps the last
        // outside app that was seen.
        if (!currentPackage.equals(previousPackage) && !currentPackage.equals(getPackageName())) {
            Logger.d("TAG", "Current App in foreground is: " + currentPackage);
            previousPackage = currentPackage;
        }

        // A substring match: any package whose name contains "launcher" or "home" counts as the
        // home screen, but only in mode 0.
        return lockMode == 0 && (previousPackage.contains("launcher") || previousPackage.contains("home"));
    }

    private void loadSettings() {
        gesturePassword = SafeSharedPrefs.getString2("gesture_password", "");
        numberPassword = SafeSharedPrefs.getString2("number_password", "");
        // Defaults to mode 1, so there is no timeout until a mode is stored.
        lockMode = SafeSharedPrefs.getInt2("app_lock_mechanism", 1);
        lockFake = SafeSharedPrefs.getBoolean2("app_lock_fake", false);
        isDefaultLanguage = (SafeSharedPrefs.getInt2("current_language",
                0) == 0);
    }

    private void loadLockedApps() {
        // Loading is asynchronous; until it fills the map, checkAppLock returns early and no app
        // is locked.
        new Thread(() -> {
            try {
                // Cleared first so that apps removed from the database drop out of the map.
                lockStatusMap.clear();
                // Fetching the locked apps
                lockedApps = DbManager.getInstance().getAllLockApps();

                for (LockApp app : lockedApps) {
                    lockStatusMap.put(app.getPackageName(), Boolean.TRUE);
                }
            } catch (Exception e) {
                Logger.e(e.toString());
            }
        }).start();
    }

    private void initService() {
        registerScreenReceiver();
        loadLockedApps();
        loadSettings();

        // onAccessibilityEvent submits all work here, so events are handled one at a time and in
        // arrival order.
        executor = Executors.newSingleThreadExecutor();
        // service is inited
        initialized = true;
        skipCheck = false;
    }

    private Intent getLockIntent() {
        if (!lockFake) {
            // Without the fake screen, AppUtils decides between the gesture and number password
            // screens.
            return AppUtils.isGesturePassword() ?
                    new Intent(AppProcService.this, GesturePasswordAppLockActivityN.class) :
                    new Intent(AppProcService.this, NumberPasswordAppLockActivityN.class);
        } else {
            return new Intent(AppProcService.this, FakeLockActivity.class);
        }
    }

    private void checkAppLock() {
        // With no locked apps there is nothing to check, and the timeout is not evaluated either.
        if (lockStatusMap == null || lockStatusMap.size() == 0) {
            return;
        }

        checkLockTimeout();
        rootNode = getRootInActiveWindow();

        for (LockApp app : lockedApps) {
            if (currentPackage.equals(app.getPackageName())) {
                // check window
                if (rootNode == null || !rootNode.isVisibleToUser()) {
                    continue;
                }
                // Starts the lock only while the app is still marked locked and no lock screen is
                // already showing, so a burst of events for one app does not stack screens.
                if (lockStatusMap.get(currentPackage) && !ErrorMessageUtils.isLockScreenShown()) {
                    if (lockFake) {
                        // Closes any open lock screens before the fake screen is shown.
                        ErrorMessageUtils.closeLockScreens(this);
                    }

                    Intent intent = getLockIntent();
                    intent.putExtra("extra_package_name", currentPackage);
                    intent.putExtra("extra_app_name", app.getAppName());
                    intent.putExtra("extra_lock_fake", lockFake);
                    // Needed because the activity is started from a service rather than from an
                    // activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                }
                // Stops after the first locked app that matches the current package.
                break;
            }
        }
    }

    /** 记录屏幕关闭时系统启动的时间. */
    public static void recordScreenOffTime() {
        // elapsedRealtime keeps counting during deep sleep, unlike uptime.
        screenOffTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (event == null || event.getPackageName() == null) {
            return;
        }
        // Written on the event thread and read later on the executor thread.
        currentPackage = event.getPackageName().toString();

        // ignore events from this app itself
        if (currentPackage.equals(getPackageName())) {
            return;
        }

        executor.execute(() -> {
            try {
                // With no password stored, settings are reloaded once. After that, skipCheck
                // suppresses further checks until a stored password appears.
                if (TextUtils.isEmpty(gesturePassword) && TextUtils.isEmpty(numberPassword)) {
                    if (skipCheck
                            && TextUtils.isEmpty(SafeSharedPrefs.getString2("gesture_password", ""))
                            && TextUtils.isEmpty(SafeSharedPrefs.getString2("number_password", ""))) {
                        return;
                    }
                    loadSettings();
                    if (TextUtils.isEmpty(gesturePassword) && TextUtils.isEmpty(numberPassword)) {
                        skipCheck = true;
                        return;
                    }
                }
                // The lock check runs before the launcher check, so the app that was just opened
                // is checked against its old status.
                checkAppLock();
                if (isOnLauncher()) {
                    resetLockStatus();
                }

            } catch (Exception e) {
                Logger.e(e.toString());
            }
        });

    }

    /** 设置锁定开始时间. */
    public static void setLockStartTime(long start) {
        lockStartTime = start;
    }

    /**
     * 设置锁定方式.
     *
     * @param mode 锁定方式
     */
    public static void setLockMode(int mode) {
        lockMode = mode;
        // Switching to mode 0 relocks every app at once.
        if (lockMode == 0) {
            resetLockStatus();
        }
    }

    /** 设置锁定时界面 (伪装界面) */
    public static void setLockFake(boolean lock) {
        lockFake = lock;
    }

    public static void clearState() {
    }

    public static void refreshLanguage() {
        isDefaultLanguage = (SafeSharedPrefs.getInt2("current_language", 0)
                == 0);
    }

    static void resetLockStatusNow() {
        resetLockStatus();
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        Logger.e("AppProcService", "服务已开启");
    }

    @Override
    public void onInterrupt() {
        Logger.e("AppProcService", "服务已中断");
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.e("AppProcService", "服务已断开");
        return super.onUnbind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.trace();
        initService();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.trace();
        // Covers a service instance whose state was lost; initService also registers the receiver
        // and reloads the apps and settings.
        if (!initialized) {
            Logger.i("cash is cleared, start init again!");
            initService();
            initialized = true;
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(screenReceiver);
    }
}
