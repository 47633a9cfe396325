/*
 * Keeps a receiver for screen off, screen on and unlock registered for as long as the service
 * runs, and turns each event into a ProcessXposedWriteService job: type 5 on screen off, type 6 on
 * screen on or unlock. start() launches the service, onCreate registers the receiver and onDestroy
 * removes it. The receiver is registered in code because the system does not deliver these screen
 * broadcasts to receivers declared only in the manifest.
 */
package com.zalvatra.anzenbokusu.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Runs while apps are hidden, so that shown apps are hidden again after the screen goes off
 * (auto hide condition "screen off", after the lock delay). Screen off starts the count
 * (ProcessXposedWriteService type 5); screen on and unlock check whether the delay has passed
 * (type 6).
 */
public class AppHideService extends Service {

    private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent or action matches neither branch, so no job is enqueued.
            String action = intent == null ? null : intent.getAction();
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                ProcessXposedWriteService.enqueue(context, new Intent().putExtra("extra_process_type_xposed", 5));
            } else if (Intent.ACTION_SCREEN_ON.equals(action) || Intent.ACTION_USER_PRESENT.equals(action)) {
                ProcessXposedWriteService.enqueue(context, new Intent().putExtra("extra_process_type_xposed", 6));
            }
        }
    };

    public static void start(Context context) {
        context.startService(new Intent(context, AppHideService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(screenReceiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after killing it, and onCreate then
        // registers the receiver again; the intent may be null in that case, which is one reason
        // it is not read here.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Unregisters the same receiver instance that onCreate registered, so the receiver does
        // not outlive the service.
        unregisterReceiver(screenReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
