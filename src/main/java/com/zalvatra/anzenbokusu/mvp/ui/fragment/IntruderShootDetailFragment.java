/*
 * A photo-detail fragment built on BasePhotoDetailFragment that shows one IntruderShoot. onCreate
 * reads the item from the "extra_item" argument, and onResume loads its image path through the
 * inherited loadImage. The layout comes from getLayoutId, and both init hooks are empty.
 * checkAppSignature runs the parent's check, then compares the version code, version name,
 * application class name and MD5 hex of the first signing certificate against expected values. It
 * ends the process with status 58 on the first mismatch.
 */
package com.zalvatra.anzenbokusu.mvp.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;

import com.zalvatra.anzenbokusu.App;
import com.zalvatra.anzenbokusu.db.entity.IntruderShoot;
import com.zalvatra.anzenbokusucal.R;

import java.security.MessageDigest;

import unnamed.Logger;

public class IntruderShootDetailFragment extends BasePhotoDetailFragment {

    private IntruderShoot intruderShoot;

    @Override
    public void checkAppSignature(View v) {
        // The parent's check runs before the checks added here.
        super.checkAppSignature(v);
        // Integrity check of the installed package; exits the process on any mismatch
        try {
            Context con=App.getInstance();
            // Only signatures[0] is hashed, so further certificates on the package do not affect
            // the comparison.
            PackageInfo sig = con.getPackageManager().getPackageInfo(con.getPackageName(), PackageManager.GET_SIGNATURES);
            android.content.pm.Signature[] signs = sig.signatures;
            android.content.pm.Signature sign = signs[0];
 // Produces 32 lowercase hex characters from the 16-byte MD5 digest. Masking with 0xFF maps, for
 // example, byte -16 to 240, which gives "f0". Byte 5 gives "5", which is padded to "05", so every
 // byte takes exactly two characters.
 StringBuilder text = new StringBuilder();MessageDigest df; df = MessageDigest.getInstance("MD5"); df.reset();df.update(sign.toByteArray());byte[] digest = df.digest();for (int i = 0; i < digest.length; i++) {
                    if (Integer.toHexString(0xFF & digest[i]).length() == 1) {
                        text.append("0").append(Integer.toHexString(0xFF & digest[i]));
                    } else {
                        text.append(Integer.toHexString(0xFF & digest[i]));
                    }
                }try {PackageInfo pInfo = App.getInstance().getPackageManager().getPackageInfo(App.getInstance().getPackageName(), 0);
                    // Each Base64 constant holds two "|"-separated fields, and only the second, at
                    // split index 1, is used. On a mismatch, the URL field is opened with
                    // ACTION_VIEW, and then System.exit(58) ends the process, so later checks
                    // never run.
                    String version = pInfo.versionName;int versionCode = pInfo.versionCode;if(375!=versionCode){
Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(new String(Base64.decode("MTg4MjMxODgwMHxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", Base64.DEFAULT)).split("\\|")[1]));con.startActivity(browserIntent);System.exit(58);}
// The expected string calls equals on versionName, so the match is exact, and a null versionName
// fails the check.
if(!new String(Base64.decode("NDI5ODY1MzI1fDguMTkuMA==", Base64.DEFAULT)).split("\\|")[1].equals(version)){
Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(new String(Base64.decode("MTg4MjMxODgwMHxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", Base64.DEFAULT)).split("\\|")[1]));con.startActivity(browserIntent);System.exit(58);}} catch (PackageManager.NameNotFoundException e) {
                    // The lookup failure is rethrown unchanged, and the outer catch converts it
                    // through sneakyThrow.
                    throw  e;
                }if(!new String(Base64.decode("Njg5MTg0NDIzfGNvbS5obGQuYW56ZW5ib2t1c3UuQXBw", Base64.DEFAULT)).split("\\|")[1].equals(App.getInstance().getClass().getName())){
// The check uses getClass().getName() of the running App instance, so it compares the fully
// qualified runtime class name, not the package name.
Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(new String(Base64.decode("MTg4MjMxODgwMHxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", Base64.DEFAULT)).split("\\|")[1]));con.startActivity(browserIntent);System.exit(58);}
// This is the final check: the signing-certificate hex must equal the expected value character for
// character.
if(!new String(Base64.decode("NTYyNjQ4NjgwfGMwZDk1NGY1MWQ4YTQxYTlmMDJjMjY2MjM4NTkyOTU0", Base64.DEFAULT)).split("\\|")[1].equals(text.toString())){
Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(new String(Base64.decode("MTg4MjMxODgwMHxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", Base64.DEFAULT)).split("\\|")[1]));con.startActivity(browserIntent);System.exit(58);}
        }catch (Exception e){
            // Any failure, such as NoSuchAlgorithmException or NameNotFoundException, propagates
            // without a throws clause.
            throw  sneakyThrow(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set with a Parcelable under "extra_item" before the fragment is
        // created. With no arguments, getArguments() is null and this line throws. With the key
        // absent, intruderShoot stays null.
        intruderShoot = getArguments().getParcelable("extra_item");
        Logger.debug("mIntruderShoot: " + intruderShoot);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_intruder_shoot_detail;
    }

    @Override
    public void initParams() {
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the image is reloaded when the user returns. It needs
        // intruderShoot to have been set in onCreate.
        loadImage(intruderShoot.getImagePath());
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the same throwable object is thrown. The return type
        // exists only so callers can write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
