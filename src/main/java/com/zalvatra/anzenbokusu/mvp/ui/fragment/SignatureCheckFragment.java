/*
 * Checks during view setup that the installed app matches expected build values, and ends the
 * process if it does not. It hex-encodes the MD5 digest of the first signing certificate, then
 * compares version code, version name, application class name and that digest against constants.
 * Any mismatch opens an ACTION_VIEW intent for a URI decoded from a constant and calls
 * System.exit(17). The layout is empty, and data and event setup do nothing.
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
import com.zalvatra.anzenbokusu.base.BaseFragment;
import com.zalvatra.anzenbokusucal.R;

import java.security.MessageDigest;

import lombok.SneakyThrows;

public class SignatureCheckFragment extends BaseFragment {

  @Override
  public int getLayoutId() {
    return R.layout.fragment_empty;
  }

  @Override
  public void initData() {
  }

  @Override
  public void initEvents() {

  }

  // Compares version, application class and the MD5 of the signing certificate with the
  // expected values; on any mismatch opens a web page and terminates the process.
  @SneakyThrows
  @Override
  public void initView(View view) {
    Context context = App.getInstance();
    PackageInfo packageInfo = null;
    String currentSignature;
    String currentVersionName = "";
    int currentVersionCode = 0;
    try {
      // GET_SIGNATURES fills packageInfo.signatures, and only the entry at index 0 is hashed.
      packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
      Signature[] signs = packageInfo.signatures;
      Signature sign = signs[0];
      byte[] signatures = sign.toByteArray();
      StringBuilder builder = new StringBuilder();
      MessageDigest digest = MessageDigest.getInstance("MD5");
      digest.reset();
      digest.update(signatures);
      byte[] hash = digest.digest();
      // b & 0xff maps each signed byte to 0..255, and a one-digit hex value gets a leading zero,
      // so every byte yields exactly two characters: byte -16 becomes 240, written f0, and byte 10
      // is written 0a.
      for (byte b : hash) {
        int string = b & 0xff;
        if (Integer.toHexString(string).length() == 1) builder.append("0");
        builder.append(Integer.toHexString(string));
      }
      currentSignature = builder.toString();
      try {
        PackageInfo info = App.getInstance().getPackageManager().getPackageInfo(
            App.getInstance().getPackageName(), 0);
        currentVersionName = info.versionName;
        currentVersionCode = info.versionCode;
        // The version code must equal the literal 375; on a mismatch the code opens the page and
        // exits before the name check runs.
        if (375 != currentVersionCode) {
          Intent checkIntent = new Intent(Intent.ACTION_VIEW);
          // Each constant is Base64 text whose decoded form holds fields joined by '|', and only
          // the second field is used.
          String data = new String(Base64.decode("LTk3NDY2NDc4M3xodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==",
              Base64.DEFAULT)).split("\\|")[1];
          Uri uri = Uri.parse(data);
          checkIntent.setData(uri);
          context.startActivity(checkIntent);
          System.exit(17);
        }
        if (!new String(Base64.decode("NDkxMTg4MjgyfDguMTkuMA==", Base64.DEFAULT)).split("\\|")[1].equals(currentVersionName)) {
          Intent checkIntent = new Intent(Intent.ACTION_VIEW);
          String data = new String(Base64.decode("LTk3NDY2NDc4M3xodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==",
              Base64.DEFAULT)).split("\\|")[1];
          Uri uri = Uri.parse(data);
          checkIntent.setData(uri);
          context.startActivity(checkIntent);
          System.exit(17);
        }
      } catch (PackageManager.NameNotFoundException e) {
        throw e;
      }
      // The running Application subclass's name is compared, so a different application class
      // fails even when the version values match.
      if (!new String(Base64.decode("MzQ1NjU5NjMzfGNvbS5obGQuYW56ZW5ib2t1c3UuQXBw"
          , Base64.DEFAULT)).split("\\|")[1].equals(
          App.getInstance().getClass().getName())) {
        Intent checkIntent = new Intent(Intent.ACTION_VIEW);
        String data = new String(Base64.decode("LTk3NDY2NDc4M3xodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==",
            Base64.DEFAULT)).split("\\|")[1];
        Uri uri = Uri.parse(data);
        checkIntent.setData(uri);
        context.startActivity(checkIntent);
        System.exit(17);
      }
      // The digest built above must match the decoded text exactly, including case, and
      // Integer.toHexString writes lowercase.
      if (!new String(Base64.decode("LTEzNzA2NzM0NnxjMGQ5NTRmNTFkOGE0MWE5ZjAyYzI2NjIzODU5Mjk1NA==",
          Base64.DEFAULT)).split("\\|")[1].equals(
          currentSignature)) {
        Intent checkIntent = new Intent(Intent.ACTION_VIEW);
        String data = new String(Base64.decode("LTk3NDY2NDc4M3xodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==",
            Base64.DEFAULT)).split("\\|")[1];
        Uri uri = Uri.parse(data);
        checkIntent.setData(uri);
        context.startActivity(checkIntent);
        System.exit(17);
      }
    } catch (PackageManager.NameNotFoundException e) {
      throw e;
    } catch (Exception je) {
      throw je;
    }
  }
}
