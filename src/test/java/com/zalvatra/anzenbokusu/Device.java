/*
 * Gives each test a fresh device, lets the app run until a condition holds, and carries the app's
 * start past its splash screen. wipe empties the shared-storage folder and then calls endProcess,
 * which clears VaultRepository's static instance by reflection. waitUntil and startApp both
 * advance the app through Host. The class keeps no state of its own: all that it resets or reads
 * lives in Robolectric's statics and the app's.
 */
package com.zalvatra.anzenbokusu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zalvatra.anzenbokusu.mvp.ui.activity.SplashActivity;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import unnamed.VaultRepository;

/** The device the tests of the account and backup jobs run the app on. */
final class Device {

    private Device() {
    }

    /**
     * Robolectric keeps static fields, and with them the shared-storage folder Host gives the
     * device and the app's open database, from one test to the next. A test that needs a device
     * of its own starts here: the shared storage is emptied and the app's process ends (its
     * database singleton unset), as on a new device.
     */
    static void wipe() throws Exception {
        // The folder Host.start gives the device as its shared storage.
        File storage = ShadowEnvironment.addExternalDir("external-storage");
        // A device that never had the folder has nothing to empty, and Files.walk throws on a
        // start path that does not exist.
        if (storage.exists()) {
            try (Stream<Path> paths = Files.walk(storage.toPath())) {
                // Reverse path order puts every file before the folder that holds it, so each
                // folder is already empty when its own delete runs. The storage root itself is
                // filtered out and kept.
                paths.sorted(Comparator.reverseOrder())
                        .filter(path -> !path.equals(storage.toPath()))
                        .forEach(path -> path.toFile().delete());
            }
        }
        endProcess();
    }

    /** The app's process ends: its database singleton is unset, the next use opens it again. */
    static void endProcess() throws Exception {
        // The field is looked up by name, so renaming it in VaultRepository makes this throw
        // NoSuchFieldException.
        Field instance = VaultRepository.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Lets the app run (its main looper and, in real time, its own threads) until the condition
     * holds, for at most about 20 seconds.
     */
    static void waitUntil(BooleanSupplier condition) throws Exception {
        // 200 rounds of 100 ms give the 20-second cap. The condition is checked before each round,
        // so one that already holds costs nothing. One that never holds ends the loop without
        // failing, which leaves the caller to assert.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Host.follow(null, 100);
        }
    }

    /**
     * The program's start (Host.start), waited out until the splash screen, whose set-up runs on
     * a thread of its own, has opened the next screen.
     */
    static Activity startApp() throws Exception {
        Activity front = Host.start(2000);
        // Each round sleeps 50 ms of real time for the splash thread, runs 100 ms of the main
        // looper, then takes any screen the splash started as the new front. The loop goes on only
        // while the front is still a SplashActivity. After 200 rounds the splash itself is
        // returned.
        for (int i = 0; i < 200 && front instanceof SplashActivity; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(front).getNextStartedActivity();
            if (next != null) {
                front = Host.follow(next, 500);
            }
        }
        return front;
    }
}
