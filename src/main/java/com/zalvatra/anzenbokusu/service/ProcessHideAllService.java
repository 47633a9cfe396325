/*
 * Runs as a background job that walks the stored hide rows, hides each app that is currently shown
 * and saves the new state. In device-owner mode an app counts as already hidden by asking
 * DevicePolicyManager; otherwise the stored flag decides. After the loop, listeners hear one
 * HideAppsChangedEvent through EventBus, and only when something changed. Then the toast and the
 * closing of screens are posted to the main thread.
 */
package com.zalvatra.anzenbokusu.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.JobIntentService;

import com.zalvatra.anzenbokusu.db.entity.HideApp;
import com.zalvatra.anzenbokusu.utils.DeviceOwnerUtils;
import com.zalvatra.anzenbokusu.utils.ShellCommands;
import com.zalvatra.anzenbokusucal.R;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import unnamed.ActivityStack;
import unnamed.AppHidePresenter;
import unnamed.DialogUtils2;
import unnamed.HideAppRepository;
import unnamed.HideAppsChangedEvent;
import unnamed.Logger;

/**
 * Hides again every app of the lists that is shown ("one-key hide"). Extras: extra_fake picks the
 * black-hole space's list (true) or the normal one (false), without it both are hidden;
 * extra_show_msg tells the user how many apps were hidden; extra_exit (default true) also closes
 * the vault's open screens.
 */
public class ProcessHideAllService extends JobIntentService {

    /**
     * Job id 3 is this class's own; every enqueue of it must use the same id.
     */
    public static void enqueueHideAll(Context context, Intent intent) {
        enqueueWork(context, ProcessHideAllService.class, 3, intent);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        HideAppRepository repository = HideAppRepository.getInstance();
        // For example extra_fake=true gives the black-hole list and extra_fake=false the normal
        // one; the default false is never used, because the extra is known to be present before it
        // is read.
        List<HideApp> apps = intent.hasExtra("extra_fake")
                ? repository.queryHideApps(intent.getBooleanExtra("extra_fake", false))
                : repository.getAllHideApps();
        boolean deviceOwner = DeviceOwnerUtils.isDeviceOwner(this);
        int count = 0;
        for (HideApp app : apps) {
            // Apps that are hidden already are left alone.
            if (deviceOwner && DeviceOwnerUtils.isPackageHidden(app.getPackageName())
                    || !deviceOwner && app.isHided()) {
                continue;
            }
            // A failed hide leaves the row unchanged and uncounted, so the next run tries that app
            // again.
            if (AppHidePresenter.hidePackage(app.getPackageName(), deviceOwner)) {
                app.setIsHided(true);
                app.setIsDeviceOwnerMode(deviceOwner);
                // The stored mode picks the matching command when the app is shown later: mode 1
                // pairs with pm enable, mode 2 with pm unhide.
                app.setMode(ShellCommands.getHideMode());
                repository.update(app);
                count++;
            }
        }
        Logger.d("hidden apps: " + count);
        if (count > 0) {
            EventBus.getDefault().post(new HideAppsChangedEvent());
        }
        final boolean showMsg = intent.getBooleanExtra("extra_show_msg", false);
        final boolean exit = intent.getBooleanExtra("extra_exit", true);
        // With 3 apps hidden the success string is formatted with 3; with 0 the no-app string is
        // used. The values are final so that the main-thread lambda can capture them.
        final String msg = count > 0 ? getString(R.string.hide_apps_success, count) : getString(R.string.no_found_hide_app);
        // Toasts and screens belong to the main thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (showMsg) {
                DialogUtils2.showToast(msg);
            }
            if (exit) {
                ActivityStack.finishAll();
            }
        });
    }
}
