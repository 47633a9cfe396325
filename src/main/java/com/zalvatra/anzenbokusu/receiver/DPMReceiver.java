package com.zalvatra.anzenbokusu.receiver;

import android.app.admin.DeviceAdminReceiver;

/**
 * The app's device admin. Made device owner with
 * "adb shell dpm set-device-owner <package>/com.zalvatra.anzenbokusu.receiver.DPMReceiver", it lets
 * the app hide other apps without a root shell.
 */
public class DPMReceiver extends DeviceAdminReceiver {
}
