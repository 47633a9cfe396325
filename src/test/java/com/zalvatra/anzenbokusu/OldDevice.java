/*
 * The parent test and this old-phone process talk through one printed line: the test here prints
 * the migration screen's address behind a fixed prefix, and the parent reads it back. main runs
 * the single test with JUnitCore and turns the result into the exit code. start() launches a JVM
 * with this one's Java, Robolectric properties and class path, and Running pumps the child's
 * merged output into a queue on a daemon thread. shownAddress scans that queue for the prefixed
 * line, exitCode waits for the end, and close kills the child.
 */
package com.zalvatra.anzenbokusu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.TextView;

import com.zalvatra.anzenbokusu.mvp.ui.activity.MigrationFromActivity;
import com.zalvatra.anzenbokusucal.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The old phone of a move to a new device: a process of its own running this program, on this
 * machine. Its vault holds the user's notes and diary; it opens the old-device screen, prints the
 * address that screen shows and waits until the new phone has taken everything. BackupTest starts
 * it with start() and plays the new phone.
 */
@RunWith(RobolectricTestRunner.class)
public class OldDevice {

    /**
     * Both processes use this constant, one to print the line and one to find and strip it, so
     * they stay in step if it changes.
     */
    private static final String SHOWS = "old device shows: ";

    public static void main(String[] args) {
        // JUnitCore honours the class's RunWith, so the test runs under Robolectric in this
        // process too.
        Result result = JUnitCore.runClasses(OldDevice.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Exit code 0 only when the test passed; Running.exitCode reports it to the parent.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void sendsItsVault() throws Exception {
        Device.wipe();
        // The phone is on Wi-Fi; its address there is this machine's loopback address.
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(InetAddress.getLoopbackAddress());
        shadowOf(context.getSystemService(WifiManager.class)).setConnectionInfo(wifi);
        Vault.startUnlocked();
        Vault.hideNotesAndDiary();

        Activity oldDevice = Host.follow(new Intent(context, MigrationFromActivity.class), 500);
        // The whole text of the view follows the prefix on one line; shownAddress returns what
        // comes after the prefix.
        System.out.println(SHOWS + ((TextView) oldDevice.findViewById(R.id.initial_msg1_tv)).getText());
        // Standard output is a pipe to the parent and may be buffered; without the flush the
        // parent could wait out its three-minute limit for a line that is already printed.
        System.out.flush();
        View done = oldDevice.findViewById(R.id.done_view);
        // At most ten rounds of Device.waitUntil, stopping early once the done view shows.
        for (int i = 0; i < 10 && done.getVisibility() != View.VISIBLE; i++) {
            Device.waitUntil(() -> done.getVisibility() == View.VISIBLE);
        }
        // Still hidden after the last round fails the test, so the process exits with 1.
        assertEquals(View.VISIBLE, done.getVisibility());
    }

    /** Starts the old phone's process. */
    static Running start() throws IOException {
        List<String> command = new ArrayList<>();
        // The child runs on the same Java installation as this JVM.
        command.add(Paths.get(System.getProperty("java.home"), "bin", "java").toString());
        command.add("-Xmx2g");
        // Every robolectric.* system property is passed on as -D, so the child's Robolectric is
        // set up like the parent's.
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith("robolectric.")) {
                command.add("-D" + name + "=" + System.getProperty(name));
            }
        }
        command.add("-cp");
        // Same class path, so the child finds this test class and the program's classes.
        command.add(System.getProperty("java.class.path"));
        command.add(OldDevice.class.getName());
        // Standard error is merged into standard output, so failure traces printed by main reach
        // the same queue and end up in shownAddress's failure message.
        return new Running(new ProcessBuilder(command).redirectErrorStream(true).start());
    }

    static final class Running implements AutoCloseable {
        private final Process process;
        /**
         * Unbounded, so the reader thread never blocks on a full queue.
         */
        private final BlockingQueue<String> lines = new LinkedBlockingQueue<>();

        private Running(Process process) {
            this.process = process;
            // Reads the child's output continuously from the start; without a reader the child
            // could stall once the pipe's buffer fills.
            Thread reader = new Thread(() -> {
                try (BufferedReader in = new BufferedReader(
                        new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                    String line;
                    while ((line = in.readLine()) != null) {
                        lines.add(line);
                    }
                } catch (IOException ignored) {
                    // the process has ended
                }
            });
            // A daemon thread does not keep the test JVM alive after the tests end.
            reader.setDaemon(true);
            reader.start();
        }

        /** What the old phone's screen tells the user to type on the new one. */
        String shownAddress() throws InterruptedException {
            StringBuilder output = new StringBuilder();
            // Gives the child up to three minutes to print the address.
            long end = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(3);
            while (System.currentTimeMillis() < end) {
                // The one-second poll makes the loop recheck the deadline and whether the process
                // is alive at least once a second.
                String line = lines.poll(1, TimeUnit.SECONDS);
                if (line != null && line.startsWith(SHOWS)) {
                    return line.substring(SHOWS.length());
                }
                if (line != null) {
                    output.append(line).append('\n');
                } else if (!process.isAlive()) {
                    break;
                }
            }
            // fail throws, so the return below only satisfies the compiler.
            fail("the old device showed no address:\n" + output);
            return null;
        }

        int exitCode() throws InterruptedException {
            // Waits up to two minutes and gives -1 if the child has not ended; the child is not
            // killed here, close does that.
            return process.waitFor(2, TimeUnit.MINUTES) ? process.exitValue() : -1;
        }

        @Override
        public void close() {
            // Used through try-with-resources, so the child is ended even when the test fails.
            process.destroyForcibly();
        }
    }
}
