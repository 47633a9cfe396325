/*
 * Robolectric tests of what the app shows on launch. With the manage-external-storage app-op left
 * as it is, starting through Host ends on UseInstructionsActivity. With that op set to ignored,
 * the front stays SplashActivity and a dialog is showing.
 */
package com.zalvatra.anzenbokusu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Process;

import com.zalvatra.anzenbokusu.mvp.ui.activity.SplashActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.UseInstructionsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartWithStorageAccessRoutesToTheInstructions() throws Exception {
        Activity front = Host.start(10000);

        assertEquals(UseInstructionsActivity.class, front.getClass());
    }

    @Test
    public void withoutStorageAccessTheSplashAsksForIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The op is set for this app's own uid and package to MODE_IGNORED, which takes all-files
        // access away before the start; this is the state the splash is expected to answer with a
        // dialog.
        context.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), context.getPackageName(), AppOpsManager.MODE_IGNORED);

        Activity front = Host.start(1000);

        assertEquals(SplashActivity.class, front.getClass());
        // ShadowDialog.getLatestDialog gives the most recently created dialog, or null when none
        // was made, so a splash that showed nothing fails here.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
    }
}
