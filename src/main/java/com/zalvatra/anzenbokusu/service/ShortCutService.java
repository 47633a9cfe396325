/*
 * Runs as a background job that shows the package named in the intent, marks each of its hidden
 * rows as shown and then hands the result to LaunchAppObserver. The Observable has no scheduler,
 * so its whole body runs inside subscribe() before the job ends. The observer gets true when rows
 * changed, false when the package had no hidden row, and an error when showing it failed.
 */
package com.zalvatra.anzenbokusu.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.JobIntentService;

import com.zalvatra.anzenbokusu.db.entity.HideApp;
import com.zalvatra.anzenbokusu.utils.DeviceOwnerUtils;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observable;
import unnamed.AppHidePresenter;
import unnamed.HideAppRepository;
import unnamed.HideAppsChangedEvent;

/**
 * Opens a hidden app from its home-screen shortcut: the app (extra_package_name) is shown, its
 * rows in the lists are marked shown, and then it is started (LaunchAppObserver). An app that
 * cannot be shown is not started.
 */
public class ShortCutService extends JobIntentService {

    /**
     * Job id 4 is this class's own; every enqueue of it must use the same id.
     */
    public static void enqueueUnhideApp(Context context, Intent intent) {
        enqueueWork(context, ShortCutService.class, 4, intent);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        final String packageName = intent.getStringExtra("extra_package_name");
        // A missing or empty package name ends the job before anything is shown or started.
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        // Runs on this worker thread; the observer starts the app once the work completes.
        Observable.<Boolean>create(emitter -> {
            boolean deviceOwner = DeviceOwnerUtils.isDeviceOwner(this);
            boolean changed = false;
            for (HideApp app : HideAppRepository.getInstance().getAllHideApps()) {
                // Rows of other packages and rows already shown are skipped; every hidden row with
                // this package name is shown and updated.
                if (!packageName.equals(app.getPackageName()) || !app.isHided()) {
                    continue;
                }
                // The first failure ends the body with an error: rows updated before it keep their
                // new state, and no change event is posted.
                if (!AppHidePresenter.unhidePackage(packageName, app.getMode(), deviceOwner)) {
                    emitter.onError(new IllegalStateException("unhide failed: " + packageName));
                    return;
                }
                app.setIsHided(false);
                app.setIsDeviceOwnerMode(deviceOwner);
                HideAppRepository.getInstance().update(app);
                changed = true;
            }
            if (changed) {
                EventBus.getDefault().post(new HideAppsChangedEvent());
            }
            // false means no hidden row had this name, so nothing was changed.
            emitter.onNext(changed);
            emitter.onComplete();
        }).subscribe(new LaunchAppObserver(this, packageName));
    }
}
