/*
 * A lock-list fragment built on AppLockSubFragment that adds two behaviours. checkAppSignature
 * runs the parent's check, then computes an MD5 hex string of the first signing certificate and
 * compares the install's version code, version name, application class name and that hex string
 * against expected values. The first mismatch opens a web page and ends the process with status
 * 48. onResume asks the inherited presenter to reload each time the fragment resumes. Checked
 * exceptions from the package manager or the digest are rethrown unchecked through sneakyThrow, so
 * the override needs no throws clause.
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

public class AppLockCheckFragment extends AppLockSubFragment {

    @Override
    public void checkAppSignature(View v) {
        // The parent's check runs before the checks added here.
        super.checkAppSignature(v);
        // Integrity check of the installed package; exits the process on any mismatch
        try {
            Context con=App.getInstance();
            // GET_SIGNATURES fills PackageInfo.signatures, and only the first entry is hashed
            // below, so further certificates on the package do not change the result.
            PackageInfo sig = con.getPackageManager().getPackageInfo(con.getPackageName(), PackageManager.GET_SIGNATURES);
            android.content.pm.Signature[] signs = sig.signatures;
            android.content.pm.Signature sign = signs[0];
 // Builds a lowercase hex string of the MD5 digest, two characters per byte. The mask 0xFF & turns
 // the signed byte into 0–255, and a one-digit result gets a leading zero. For example, byte 0x0A
 // gives "a", appended as "0a", while byte -1 masks to 255 and gives "ff". A 16-byte digest yields
 // 32 characters.
 StringBuilder text = new StringBuilder();MessageDigest df; df = MessageDigest.getInstance("MD5"); df.reset();df.update(sign.toByteArray());byte[] digest = df.digest();for (int i = 0; i < digest.length; i++) {
                    if (Integer.toHexString(0xFF & digest[i]).length() == 1) {
                        text.append("0").append(Integer.toHexString(0xFF & digest[i]));
                    } else {
                        text.append(Integer.toHexString(0xFF & digest[i]));
                    }
                }try {PackageInfo pInfo = App.getInstance().getPackageManager().getPackageInfo(App.getInstance().getPackageName(), 0);
                    // Each expected value is Base64 text holding two fields separated by "|", and
                    // split("\\|")[1] takes the second field. The version code itself is compared
                    // with a literal, and a mismatch exits before any later check runs.
                    String version = pInfo.versionName;int versionCode = pInfo.versionCode;if(375!=versionCode){
Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(new String(Base64.decode("LTQzNDI4NTgwMXxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", Base64.DEFAULT)).split("\\|")[1]));con.startActivity(browserIntent);System.exit(48);}
// The expected string calls equals on versionName, so the match is exact and case-sensitive, and a
// null versionName counts as a mismatch.
if(!new String(Base64.decode("MTQ5Mzk0NTEyMHw4LjE5LjA=", Base64.DEFAULT)).split("\\|")[1].equals(version)){
Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(new String(Base64.decode("LTQzNDI4NTgwMXxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", Base64.DEFAULT)).split("\\|")[1]));con.startActivity(browserIntent);System.exit(48);}} catch (PackageManager.NameNotFoundException e) {
                    // The lookup failure is rethrown as is, and the outer catch then passes it
                    // through sneakyThrow.
                    throw  e;
                }if(!new String(Base64.decode("MTkzMzIwMzMzMnxjb20uaGxkLmFuemVuYm9rdXN1LkFwcA==", Base64.DEFAULT)).split("\\|")[1].equals(App.getInstance().getClass().getName())){
// Compares the runtime class of the App instance by its fully qualified name, so a different
// Application subclass fails here.
Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(new String(Base64.decode("LTQzNDI4NTgwMXxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", Base64.DEFAULT)).split("\\|")[1]));con.startActivity(browserIntent);System.exit(48);}
// This is the last check: the hex string built above must equal the expected value exactly. It
// relies on toHexString giving lowercase digits.
if(!new String(Base64.decode("NzUwMDYzOTk2fGMwZDk1NGY1MWQ4YTQxYTlmMDJjMjY2MjM4NTkyOTU0", Base64.DEFAULT)).split("\\|")[1].equals(text.toString())){
Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(new String(Base64.decode("LTQzNDI4NTgwMXxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", Base64.DEFAULT)).split("\\|")[1]));con.startActivity(browserIntent);System.exit(48);}
        }catch (Exception e){
            // Any exception reaches the caller unchecked, including the rethrown
            // NameNotFoundException and a NoSuchAlgorithmException from getInstance.
            throw  sneakyThrow(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the system apps on every resume, so the list shows the current lock state.
        presenter.verifyLock(true, false);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown unchanged.
        // The RuntimeException return type only lets callers write throw sneakyThrow(e) so the
        // compiler sees the method end.
        throw (T) thrown;
    }
}
