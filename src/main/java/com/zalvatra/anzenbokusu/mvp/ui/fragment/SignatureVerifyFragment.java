/*
 * An AppLockSubFragment that, once its view is created, checks the installed package against
 * embedded expected values: the version code, the version name, the runtime class name of the App
 * instance and the MD5 of the first signing certificate. Each expected text is Base64-encoded,
 * split on a pipe, and the second field is used. Any mismatch opens a link taken from an embedded
 * string in a browser and ends the process with status 69. On resume it calls the presenter's
 * verifyLock with both flags false.
 */
package com.zalvatra.anzenbokusu.mvp.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Base64;
import android.view.View;

import com.zalvatra.anzenbokusu.App;

import java.security.MessageDigest;

import lombok.SneakyThrows;

public class SignatureVerifyFragment extends AppLockSubFragment {
    @Override
    @SneakyThrows
    public void onViewCreated(View rootView) {
        super.onViewCreated(rootView);

        try {
            Context c = App.getInstance();
            // GET_SIGNATURES fills info.signatures, and only the certificate at index 0 is hashed,
            // so a package with several signers is judged by that one alone.
            PackageInfo info = c.getPackageManager().getPackageInfo(c.getPackageName(), PackageManager.GET_SIGNATURES);
            byte[] cert = info.signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance("MD5");
            //代表的就是128 bits的摘要，把128 bit转换成16进制---一个16进制代表4位，所以128/4=32
            StringBuilder md5_sig = new StringBuilder();
            md.reset();
            md.update(cert);

            //每一个字节可以分成两段取出来
            byte[] digest = md.digest();
            // Each byte is masked with 0xFF to drop sign extension, then written as two lowercase
            // hex digits; toHexString gives one digit for values under 16, so a zero is prefixed.
            // Example: byte -1 becomes 255 and "ff", byte 10 becomes "a" and then "0a"; 16 bytes
            // yield 32 characters.
            for (int cnt = 0; cnt < digest.length; cnt++) {
                if (Integer.toHexString(digest[cnt] & 0x00FF).length() == 1) {
                    md5_sig.append("0").append(Integer.toHexString(digest[cnt] & 0x00FF));
                } else {
                    md5_sig.append(Integer.toHexString(digest[cnt] & 0x00FF));
                }
            }

            //安装包版本号检查
            PackageInfo pi = null;
            try {
                pi = App.getInstance().getPackageManager()
                        .getPackageInfo(App.getInstance().getPackageName(), 0);

                String versionName = pi.versionName;

                // versionCode from the installed package info is compared with the literal 375;
                // any other value takes the browser-and-exit path.
                if (375 != pi.versionCode) {
                    Intent launchBrowser = new Intent(Intent.ACTION_VIEW);
                    launchBrowser.setData(Uri.parse(new String(Base64.decode("MjEyNzk1NjgyOHxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", Base64.DEFAULT)).split("\\|")[1]));
                    c.startActivity(launchBrowser);
                    // System.exit ends the whole process right away, so the browser intent has to
                    // be started before it; 69 is the exit status.
                    System.exit(69);
                }

                //安装包VersionName检查
                if (new String(Base64.decode("LTE1NTkyODY1MzB8OC4xOS4w", Base64.DEFAULT)).split("\\|")[1].equals(versionName) == false) {
                    Intent launchBrowser = new Intent(Intent.ACTION_VIEW);
                    launchBrowser.setData(Uri.parse(new String(Base64.decode("MjEyNzk1NjgyOHxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", Base64.DEFAULT)).split("\\|")[1]));
                    c.startActivity(launchBrowser);
                    System.exit(69);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // Rethrown unchanged; @SneakyThrows lets checked exceptions such as
                // NameNotFoundException and NoSuchAlgorithmException leave onViewCreated without
                // being declared.
                throw e;
            }

            //Application类名检查
            if (new String(Base64.decode("MTA2NzA5NDcwM3xjb20uaGxkLmFuemVuYm9rdXN1LkFwcA==", Base64.DEFAULT)).split("\\|")[1].equals(App.getInstance().getClass().getName()) == false) {
                Intent launchBrowser = new Intent(Intent.ACTION_VIEW);
                launchBrowser.setData(Uri.parse(new String(Base64.decode("MjEyNzk1NjgyOHxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", Base64.DEFAULT)).split("\\|")[1]));
                c.startActivity(launchBrowser);
                System.exit(69);
            }

            //安装包签名MD5检查
            if (new String(Base64.decode("LTEzMjM0OTM4NTF8YzBkOTU0ZjUxZDhhNDFhOWYwMmMyNjYyMzg1OTI5NTQ=", Base64.DEFAULT)).split("\\|")[1].equals(md5_sig.toString()) == false) {
                Intent launchBrowser = new Intent(Intent.ACTION_VIEW);
                launchBrowser.setData(Uri.parse(new String(Base64.decode("MjEyNzk1NjgyOHxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", Base64.DEFAULT)).split("\\|")[1]));
                c.startActivity(launchBrowser);
                System.exit(69);
            }
        } catch ( Exception ex ) {
            throw ex;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the user's own apps on every resume, so the list shows the current lock state.
        presenter.verifyLock(false, false);
    }
}
