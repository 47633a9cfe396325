/*
 * Boots the app inside Robolectric the way a launcher would and drives it until it settles. start
 * resolves the launcher activity, then follow alternates between launching each requested screen
 * and idling the main looper in 100 ms steps, so a chain of screens opening screens is followed to
 * the last. launch and the static started map work together across calls: a singleTask activity
 * already built is brought back with the new intent instead of being built again. screenshot lays
 * out the front window at 1080 by 1920 and writes it as a PNG.
 */
package com.zalvatra.anzenbokusu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The host's part, as Android does it: Robolectric creates App from the manifest, then this starts
 * the launcher activity the manifest declares, lets the main looper run and saves a screenshot of
 * the activity in front to target/screenshot.png. Run with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Host {

    // The activities started so far, with what drives their life.
    private static final Map<Activity, ActivityController<? extends Activity>> started = new WeakHashMap<>();

    /**
     * Runs the test below through JUnit, prints each failure's trace to standard error, and exits
     * 0 only if every test passed.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Host.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The launcher intent that PackageManager resolves from the manifest. */
    public static Intent launcherIntent() {
        Context context = RuntimeEnvironment.getApplication();
        // The package manager of the Robolectric application answers for the app's own package, so
        // the result follows the manifest Robolectric loaded.
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    /** Starts the launcher activity and runs the main looper for the given time. */
    public static Activity start(long millis) throws InterruptedException {
        // The device's shared storage, which Robolectric leaves unset.
        ShadowEnvironment.setExternalStorageDirectory(
                ShadowEnvironment.addExternalDir("external-storage").toPath());
        Intent intent = launcherIntent();
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo;
        // An activity-alias resolves to an ActivityInfo whose targetActivity names the real class;
        // launch loads classes by name, so the alias is swapped for its target, while a plain
        // activity has no target and keeps its own name.
        String target = info.targetActivity != null ? info.targetActivity : info.name;
        return follow(intent.setClassName(info.packageName, target), millis);
    }

    /** Lets the looper run and starts each activity the one in front asks for; returns the last. */
    public static Activity follow(Intent next, long millis) throws InterruptedException {
        Activity current = null;
        // Each pass idles 100 ms of looper time, so millis 2000 gives 21 passes (t = 0, 100, ...,
        // 2000); the inner while first launches every pending start.
        for (long t = 0; t <= millis; t += 100) {
            while (next != null) {
                current = launch(next);
                next = nextStarted(current);
            }
            // Work the app runs on its own threads takes real time too.
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            // After idling, the screen in front may have asked for another, which the next pass
            // launches; with nothing launched yet there is nothing to ask.
            next = current == null ? null : nextStarted(current);
        }
        return current;
    }

    /**
     * Starts the activity; one whose manifest gives it the singleTask launch mode, and that runs
     * already, gets the intent and is brought back instead, as Android does (unless the intent
     * clears the task).
     */
    private static Activity launch(Intent intent) {
        Class<? extends Activity> type;
        try {
            // The intent must name an explicit component whose class extends Activity; any other
            // class makes asSubclass throw ClassCastException.
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        if (info != null && info.activityInfo.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
                && (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) == 0) {
            for (Map.Entry<Activity, ActivityController<? extends Activity>> entry : started.entrySet()) {
                Activity running = entry.getKey();
                // Only a live instance of the same class that belongs to the current application
                // is reused, so instances left in the static map from an earlier application are
                // passed over.
                if (running.getClass() == type && !running.isFinishing()
                        && running.getApplication() == RuntimeEnvironment.getApplication()) {
                    // Covered by what started since, it is stopped; it comes back with the intent.
                    entry.getValue().pause().stop().newIntent(intent).restart().resume();
                    return running;
                }
            }
        }
        // setup takes the new activity through create, start, post-create, resume and visible; the
        // controller is kept so a later singleTask launch can drive it again.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        started.put(controller.get(), controller);
        return controller.get();
    }

    private static Intent nextStarted(Activity activity) {
        // A start through the activity's context is recorded on its shadow and one through the
        // application context on the application's shadow, so both are checked, the activity
        // first; getNextStartedActivity removes what it returns, so each request is followed once.
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        if (intent == null) {
            intent = Shadows.shadowOf((android.app.Application) activity.getApplication())
                    .getNextStartedActivity();
        }
        return intent;
    }

    /**
     * The exact measure and layout make the picture independent of any earlier layout pass; the
     * file goes under target relative to the working directory, which must already exist.
     */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void run() throws Exception {
        // Three seconds of looper time, 31 passes of follow, for the start screens to settle.
        Activity activity = start(Duration.ofSeconds(3).toMillis());
        System.out.println("In front: " + activity.getClass().getName());
        System.out.println("Screenshot: " + screenshot(activity, "screenshot.png").getAbsolutePath());
    }
}
