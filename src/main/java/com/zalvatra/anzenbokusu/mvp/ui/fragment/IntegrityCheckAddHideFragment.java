/*
 * Extends the add-hide list fragment with a self-check that runs each time its view is created,
 * after the parent's setup and after progress is shown. Each expected value is stored
 * Base64-encoded as text split on '|', and only the part after the bar is compared. The checks run
 * in a fixed order: version code, version name, application class name, certificate digest. The
 * first mismatch sends a view intent and ends the process, so later checks never run. Any
 * exception from the lookups escapes unchecked.
 */
package com.zalvatra.anzenbokusu.mvp.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.util.Base64;
import android.view.View;

import com.zalvatra.anzenbokusu.App;

import java.security.MessageDigest;

/**
 * Checks the installed version, the application class and the MD5 of the signing certificate;
 * on a mismatch it opens the encoded link and exits the process.
 */
public class IntegrityCheckAddHideFragment extends AddHideAppSubFragment {


    @Override
    public void onViewCreated(View view) {
        // The parent's view setup runs first, so the progress call below uses the presenter it
        // leaves in place.
        super.onViewCreated(view);
        mPresenter.showProgress(true, true);
        try {
            Context context = App.getInstance();
            // Reads the first certificate returned for this package; if none comes back, the
            // access throws and the catch below rethrows it.
            Signature sig = context.getPackageManager().getPackageInfo(context.getPackageName(), 64).signatures[0];
            byte[] chs = sig.toByteArray();
            int i = 0;

            StringBuilder md5Str = new StringBuilder();

            // reset clears any earlier input before the certificate bytes are fed in and digested.
            MessageDigest algorithm = MessageDigest.getInstance("MD5");
            algorithm.reset();
            algorithm.update(chs);
            byte[] md5Bytes = algorithm.digest();

            // Builds a lowercase hex string, two characters per byte, left-padding single digits
            // with 0: byte 0x0A gives "0a" and byte -1 gives "ff", so a 16-byte digest yields 32
            // characters.
            for (i = 0; i < md5Bytes.length; i++) {
                if (Integer.toHexString(0xFF & md5Bytes[i]).length() == 1) {
                    md5Str.append("0").append(
                            Integer.toHexString(0xFF & md5Bytes[i] & 0xFF));
                } else {
                    md5Str.append(Integer.toHexString(0xFF & md5Bytes[i] & 0xFF));
                }
            }

            int myappVersionCode = 0;
            String myappVersionName = "";
            try {
                // Flags 0 asks for basic package info only; versionName and versionCode feed the
                // first two checks.
                PackageInfo myAppInfo = App.getInstance().getPackageManager().getPackageInfo(App.getInstance().getPackageName(), 0);
                myappVersionName = myAppInfo.versionName;
                myappVersionCode = myAppInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                // 丟出錯誤
                throw e;
            }

            String msg = "";
            // The installed version code must equal 608 exactly; any other value leads to the
            // exit.
            if (608 != myappVersionCode) {
                msg = "MjAyMDc0MTIzOHxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==";
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The decoded text is split on '|' and its second part becomes the intent's data
                // URI; System.exit then ends the process with status 46 once the start request has
                // been sent.
                intent.setData(Uri.parse(new String(Base64.decode(msg, Base64.DEFAULT)).split("\\|")[1]));
                context.startActivity(intent);
                System.exit(46);
            }

            msg = "NTQ4MzcwNjE1fDEwLjEuMQ==";
            // Only the part after the bar is compared with the installed version name; a null
            // versionName makes equals return false, which also exits.
            if (!new String(Base64.decode(msg, Base64.DEFAULT)).split("\\|")[1].equals(myappVersionName)) {
                msg = "MjAyMDc0MTIzOHxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==";
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(new String(Base64.decode(msg, Base64.DEFAULT)).split("\\|")[1]));
                context.startActivity(intent);
                System.exit(46);
            }

            msg = "LTE1NjA1MDUxNjJ8Y29tLmhsZC5hbnplbmJva3VzdS5BcHA=";
            // Compares with the runtime class name of the application object, so any other
            // application class fails here.
            if (!new String(Base64.decode(msg, Base64.DEFAULT)).split("\\|")[1].equals(App.getInstance().getClass().getName())) {
                msg = "MjAyMDc0MTIzOHxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==";
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(new String(Base64.decode(msg, Base64.DEFAULT)).split("\\|")[1]));
                context.startActivity(intent);
                System.exit(46);
            }

            msg = "NzI3NzU1MjV8YzBkOTU0ZjUxZDhhNDFhOWYwMmMyNjYyMzg1OTI5NTQ=";
            // Compared with the hex string built above, so the stored value must use the same
            // lowercase, zero-padded form.
            if (!new String(Base64.decode(msg, Base64.DEFAULT)).split("\\|")[1].equals(md5Str.toString())) {
                msg = "MjAyMDc0MTIzOHxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==";
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(new String(Base64.decode(msg, Base64.DEFAULT)).split("\\|")[1]));
                context.startActivity(intent);
                System.exit(46);
            }

        } catch (Exception e) {
            // 丟出錯誤
            throw sneakyThrow(e);
        }

    }

    /**
     * Only defers to the parent; the check is done in onViewCreated.
     */
    @Override
    public void onResume() {
        super.onResume();

    }

    // Rethrows checked exceptions unchanged without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast does no check at runtime and the caller's throw is never
        // reached; the return type only satisfies the compiler at the call site.
        throw (T) thrown;
    }
}
