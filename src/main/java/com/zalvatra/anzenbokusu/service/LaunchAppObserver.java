/*
 * Launches the app named by packageName once an observed Boolean stream completes. Emitted values
 * are ignored, and completion starts the launch through the ShortCutService's package manager. An
 * error is only logged, so nothing is started when the stream fails.
 */
package com.zalvatra.anzenbokusu.service;

import android.content.Intent;

import unnamed.Logger;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class LaunchAppObserver implements Observer<Boolean> {
    final ShortCutService shortCutService;
    final String packageName;

    LaunchAppObserver(ShortCutService shortCutService, String packageName) {

        this.shortCutService = shortCutService;
        this.packageName = packageName;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Boolean b) {

    }

    @Override
    public void onError(Throwable e) {
        Logger.e(e.toString());

    }

    @Override
    public void onComplete() {
        try {
            Intent intent = shortCutService.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent != null) {
                // The flag is needed because startActivity is called from a service context. A
                // null launch intent, meaning the package has no launchable activity, is skipped
                // without any message.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shortCutService.startActivity(intent);
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }
}
