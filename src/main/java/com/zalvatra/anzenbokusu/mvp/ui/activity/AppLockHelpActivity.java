/*
 * Shows the app-lock help screen, whose one button closes it, and runs the same integrity check
 * inside all three verify overrides and getLayoutId before they do anything else. Each check
 * hashes the first signing certificate with MD5 into lowercase hex, reads the installed package's
 * versionCode and versionName, and compares those and the runtime class name of App.getInstance()
 * against expected strings. Each expected string is the text after the '|' in a Base64-decoded
 * literal. A mismatch sends ACTION_VIEW for another decoded URI and ends the process with a status
 * specific to the method (44, 55, 22 or 32). Failures of the lookups are rethrown unchecked
 * through sneakyThrow.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Base64;

import butterknife.OnClick;

import com.zalvatra.anzenbokusu.App;
import com.zalvatra.anzenbokusu.base.BaseActivity;
import com.zalvatra.anzenbokusucal.R;

import java.security.MessageDigest;

public class AppLockHelpActivity extends BaseActivity {
    /**
     * The toolbar title is set before checking, so it is already set even if a check then exits.
     * The four comparisons run in a fixed order (version code, version name, application class
     * name, certificate hash), and the first mismatch ends the process with status 44.
     */
    @Override
    public void verifyAndSetTitle() {
        try {
            mToolbar.setTitle(R.string.help);
            // Tamper check: signing certificate, version and application class must match,
            // otherwise a web page is opened and the process exits.
            Context context = App.getInstance();
            // Only the first entry of signatures is hashed, and toByteArray gives the
            // certificate's encoded bytes, so re-signing the APK with another certificate changes
            // the hash.
            byte[] signature = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0]
                    .toByteArray();
            StringBuilder signatureMd5 = new StringBuilder();
            // MD5 yields 16 bytes, so the finished string is 32 lowercase hex characters.
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(signature);
            byte[] hash = digest.digest();
            for (int i = 0; i < hash.length; i++) {
                // Masking with 0xff maps the signed byte to 0..255, so toHexString prints no
                // sign-extended prefix. For example, byte -1 gives "ff", and byte 5 gives "5",
                // which the next check pads to "05" so every byte takes two characters.
                String hex = Integer.toHexString(hash[i] & 0xff);
                if (hex.length() == 1) {
                    signatureMd5.append("0");
                }
                signatureMd5.append(hex);
            }
            // A second lookup with flags 0 is enough for the version fields; only the signatures
            // needed GET_SIGNATURES above.
            PackageInfo packageInfo = App.getInstance().getPackageManager()
                    .getPackageInfo(App.getInstance().getPackageName(), 0);
            String versionName = packageInfo.versionName;
            // This is an exact match, so any other versionCode, higher or lower, fails.
            if (608 != packageInfo.versionCode) {
                Intent intent = new Intent("android.intent.action.VIEW");
                // The decoded text is split on the regex "\\|", where the bar is escaped because a
                // bare | means alternation, and element 1 (the text after the first bar) becomes
                // the URI. A constant without a bar would throw ArrayIndexOutOfBoundsException,
                // which the catch rethrows.
                intent.setData(Uri.parse(new String(Base64.decode("MTA3MzM2NDIyMXxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==",
                        0)).split("\\|")[1]));
                context.startActivity(intent);
                // startActivity is called before System.exit, so the view request is handed to the
                // system before the process ends.
                System.exit(44);
            }
            // equals needs an exact, case-sensitive match, and a null versionName makes it false,
            // so that case fails the check too.
            if (!new String(Base64.decode("LTgyNDEwNDE0NnwxMC4xLjE=", 0)).split("\\|")[1].equals(versionName)) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(new String(Base64.decode("MTA3MzM2NDIyMXxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==",
                        0)).split("\\|")[1]));
                context.startActivity(intent);
                System.exit(44);
            }
            // getClass().getName() reports the runtime class of the application object, so a
            // subclass or a different Application fails here even though App.getInstance() still
            // returns an object.
            if (!new String(Base64.decode("LTEyODMyNTA1MTZ8Y29tLmhsZC5hbnplbmJva3VzdS5BcHA=", 0)).split("\\|")[1]
                    .equals(App.getInstance().getClass().getName())) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(new String(Base64.decode("MTA3MzM2NDIyMXxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==",
                        0)).split("\\|")[1]));
                context.startActivity(intent);
                System.exit(44);
            }
            // The hex built above is lowercase, so the expected field matches only if it is
            // lowercase too.
            if (!new String(Base64.decode("LTE2NTEyMTM5MjR8YzBkOTU0ZjUxZDhhNDFhOWYwMmMyNjYyMzg1OTI5NTQ=", 0))
                    .split("\\|")[1].equals(signatureMd5.toString())) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(new String(Base64.decode("MTA3MzM2NDIyMXxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==",
                        0)).split("\\|")[1]));
                context.startActivity(intent);
                System.exit(44);
            }
        } catch (Exception e) {
            // Any exception propagates unchanged, such as NameNotFoundException,
            // NoSuchAlgorithmException or a bad split index. sneakyThrow never returns; the throw
            // keyword only lets the compiler see that this path ends.
            throw sneakyThrow(e);
        }
    }

    /**
     * Runs the same four comparisons in the same order without touching the toolbar, exiting with
     * status 55; its constants are separate literals, each decoded on its own.
     */
    @Override
    public void verifyAppIntegrity() {
        try {
            Context context = App.getInstance();
            byte[] signature = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0]
                    .toByteArray();
            StringBuilder signatureMd5 = new StringBuilder();
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(signature);
            byte[] hash = digest.digest();
            for (int i = 0; i < hash.length; i++) {
                String hex = Integer.toHexString(hash[i] & 0xff);
                if (hex.length() == 1) {
                    signatureMd5.append("0");
                }
                signatureMd5.append(hex);
            }
            PackageInfo packageInfo = App.getInstance().getPackageManager()
                    .getPackageInfo(App.getInstance().getPackageName(), 0);
            String versionName = packageInfo.versionName;
            if (608 != packageInfo.versionCode) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(new String(Base64.decode("LTE5NzkzMzA1OTV8aHR0cHM6Ly9naXRodWIuY29tL2tha3UyMDE1L1ByaXZhY3lTYWZlRG9jcy9ibG9iL21hc3Rlci9TdGF0ZW1lbnQubWQ=",
                        0)).split("\\|")[1]));
                context.startActivity(intent);
                System.exit(55);
            }
            if (!new String(Base64.decode("MTY4Mzk5ODg0OHwxMC4xLjE=", 0)).split("\\|")[1].equals(versionName)) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(new String(Base64.decode("LTE5NzkzMzA1OTV8aHR0cHM6Ly9naXRodWIuY29tL2tha3UyMDE1L1ByaXZhY3lTYWZlRG9jcy9ibG9iL21hc3Rlci9TdGF0ZW1lbnQubWQ=",
                        0)).split("\\|")[1]));
                context.startActivity(intent);
                System.exit(55);
            }
            if (!new String(Base64.decode("LTEyNDgyMDUzNzN8Y29tLmhsZC5hbnplbmJva3VzdS5BcHA=", 0)).split("\\|")[1]
                    .equals(App.getInstance().getClass().getName())) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(new String(Base64.decode("LTE5NzkzMzA1OTV8aHR0cHM6Ly9naXRodWIuY29tL2tha3UyMDE1L1ByaXZhY3lTYWZlRG9jcy9ibG9iL21hc3Rlci9TdGF0ZW1lbnQubWQ=",
                        0)).split("\\|")[1]));
                context.startActivity(intent);
                System.exit(55);
            }
            if (!new String(Base64.decode("LTE2OTQ1MTY1NjZ8YzBkOTU0ZjUxZDhhNDFhOWYwMmMyNjYyMzg1OTI5NTQ=", 0))
                    .split("\\|")[1].equals(signatureMd5.toString())) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(new String(Base64.decode("LTE5NzkzMzA1OTV8aHR0cHM6Ly9naXRodWIuY29tL2tha3UyMDE1L1ByaXZhY3lTYWZlRG9jcy9ibG9iL21hc3Rlci9TdGF0ZW1lbnQubWQ=",
                        0)).split("\\|")[1]));
                context.startActivity(intent);
                System.exit(55);
            }
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Runs the same four comparisons in the same order, exiting with status 22 on the first
     * mismatch.
     */
    @Override
    public void verifyAppIntegrityStrict() {
        try {
            Context context = App.getInstance();
            byte[] signature = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0]
                    .toByteArray();
            StringBuilder signatureMd5 = new StringBuilder();
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(signature);
            byte[] hash = digest.digest();
            for (int i = 0; i < hash.length; i++) {
                String hex = Integer.toHexString(hash[i] & 0xff);
                if (hex.length() == 1) {
                    signatureMd5.append("0");
                }
                signatureMd5.append(hex);
            }
            PackageInfo packageInfo = App.getInstance().getPackageManager()
                    .getPackageInfo(App.getInstance().getPackageName(), 0);
            String versionName = packageInfo.versionName;
            if (608 != packageInfo.versionCode) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(new String(Base64.decode("LTE5OTQ1ODAxMzh8aHR0cHM6Ly9naXRodWIuY29tL2tha3UyMDE1L1ByaXZhY3lTYWZlRG9jcy9ibG9iL21hc3Rlci9TdGF0ZW1lbnQubWQ=",
                        0)).split("\\|")[1]));
                context.startActivity(intent);
                System.exit(22);
            }
            if (!new String(Base64.decode("LTEwNzQ2NjcxODF8MTAuMS4x", 0)).split("\\|")[1].equals(versionName)) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(new String(Base64.decode("LTE5OTQ1ODAxMzh8aHR0cHM6Ly9naXRodWIuY29tL2tha3UyMDE1L1ByaXZhY3lTYWZlRG9jcy9ibG9iL21hc3Rlci9TdGF0ZW1lbnQubWQ=",
                        0)).split("\\|")[1]));
                context.startActivity(intent);
                System.exit(22);
            }
            if (!new String(Base64.decode("LTE3MDA2ODQxMjF8Y29tLmhsZC5hbnplbmJva3VzdS5BcHA=", 0)).split("\\|")[1]
                    .equals(App.getInstance().getClass().getName())) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(new String(Base64.decode("LTE5OTQ1ODAxMzh8aHR0cHM6Ly9naXRodWIuY29tL2tha3UyMDE1L1ByaXZhY3lTYWZlRG9jcy9ibG9iL21hc3Rlci9TdGF0ZW1lbnQubWQ=",
                        0)).split("\\|")[1]));
                context.startActivity(intent);
                System.exit(22);
            }
            if (!new String(Base64.decode("MjAyNjEwMzY3M3xjMGQ5NTRmNTFkOGE0MWE5ZjAyYzI2NjIzODU5Mjk1NA==", 0))
                    .split("\\|")[1].equals(signatureMd5.toString())) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(new String(Base64.decode("LTE5OTQ1ODAxMzh8aHR0cHM6Ly9naXRodWIuY29tL2tha3UyMDE1L1ByaXZhY3lTYWZlRG9jcy9ibG9iL21hc3Rlci9TdGF0ZW1lbnQubWQ=",
                        0)).split("\\|")[1]));
                context.startActivity(intent);
                System.exit(22);
            }
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * The layout id is returned only after all four comparisons pass, so a mismatch exits with
     * status 32 before any layout is handed back.
     */
    @Override
    public int getLayoutId() {
        try {
            Context context = App.getInstance();
            byte[] signature = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0]
                    .toByteArray();
            StringBuilder signatureMd5 = new StringBuilder();
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(signature);
            byte[] hash = digest.digest();
            for (int i = 0; i < hash.length; i++) {
                String hex = Integer.toHexString(hash[i] & 0xff);
                if (hex.length() == 1) {
                    signatureMd5.append("0");
                }
                signatureMd5.append(hex);
            }
            PackageInfo packageInfo = App.getInstance().getPackageManager()
                    .getPackageInfo(App.getInstance().getPackageName(), 0);
            String versionName = packageInfo.versionName;
            if (608 != packageInfo.versionCode) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(new String(Base64.decode("LTcwNTExNjg5NXxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==",
                        0)).split("\\|")[1]));
                context.startActivity(intent);
                System.exit(32);
            }
            if (!new String(Base64.decode("LTEzMTg4ODg1ODZ8MTAuMS4x", 0)).split("\\|")[1].equals(versionName)) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(new String(Base64.decode("LTcwNTExNjg5NXxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==",
                        0)).split("\\|")[1]));
                context.startActivity(intent);
                System.exit(32);
            }
            if (!new String(Base64.decode("LTIwMDE5MTU1MjV8Y29tLmhsZC5hbnplbmJva3VzdS5BcHA=", 0)).split("\\|")[1]
                    .equals(App.getInstance().getClass().getName())) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(new String(Base64.decode("LTcwNTExNjg5NXxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==",
                        0)).split("\\|")[1]));
                context.startActivity(intent);
                System.exit(32);
            }
            if (!new String(Base64.decode("MTUxNjI5Mzc4OHxjMGQ5NTRmNTFkOGE0MWE5ZjAyYzI2NjIzODU5Mjk1NA==", 0))
                    .split("\\|")[1].equals(signatureMd5.toString())) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(new String(Base64.decode("LTcwNTExNjg5NXxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==",
                        0)).split("\\|")[1]));
                context.startActivity(intent);
                System.exit(32);
            }
            return R.layout.activity_app_lock_help;
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * AppLockHelpActivity_ViewBinding routes clicks on common_btn here, and the click simply
     * closes the screen.
     */
    @OnClick(R.id.common_btn)
    public void onClick() {
        finish();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Through erasure the cast to T is unchecked and does nothing at run time, and callers
        // infer T as RuntimeException. As a result, the original checked exception leaves the
        // method without any throws clause at the call site.
        throw (T) thrown;
    }
}
