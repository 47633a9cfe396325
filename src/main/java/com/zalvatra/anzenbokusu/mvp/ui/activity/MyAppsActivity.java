/*
 * Shows a fixed list of three recommended apps in a vertical RecyclerView and opens the tapped
 * app's store page, falling back to a generic market link and then to an error message. Four
 * overridden methods repeat one integrity check: an MD5 hex digest of the first signing
 * certificate, the version code, the version name and the application class name are compared with
 * expected values, and any mismatch opens a URI and ends the process with System.exit.
 * initAndVerifyIntegrity builds the list through initViews before checking, while getLayoutId
 * checks before returning the layout. Checked exceptions escape the overrides through
 * rethrowUnchecked.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Base64;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalvatra.anzenbokusu.App;
import com.zalvatra.anzenbokusu.base.BaseActivity;
import com.zalvatra.anzenbokusu.mvp.entity.AppRecommend;
import com.zalvatra.anzenbokusu.mvp.ui.adapter.AppRecommendAdapter;
import unnamed.DialogUtils2;
import com.zalvatra.anzenbokusucal.R;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import unnamed.Logger;

/**
 * shows the apps that can be recommended
 */
public class MyAppsActivity extends BaseActivity {

    /**
     * Bound by MyAppsActivity_ViewBinding, and assigned again in initViews by a direct
     * findViewById lookup.
     */
    @BindView(R.id.my_apps_recycler_view)
    RecyclerView mMyAppsRecyclerView;

    /**
     * Created in initViews; loadRecommendApps and bindItemClickListener both use it, so they must
     * run after it is assigned.
     */
    AppRecommendAdapter appAdapter;

    /**
     * Runs the full integrity check before returning the layout resource. On any mismatch the
     * process exits and nothing is returned, while a lookup or digest failure propagates as an
     * exception instead.
     */
    @Override
    public int getLayoutId() {
        try {
            Context context = App.getAppContext();
            try {
                // Only the first entry of the signatures array is hashed; other certificates, if
                // present, are not checked.
                byte[] bytes = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0].toByteArray();
                StringBuilder sb = new StringBuilder();
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                md5.reset();
                md5.update(bytes);
                bytes = md5.digest();
                // Turns the 16-byte digest into 32 lowercase hex characters. Byte 0x0A masks to 10
                // and toHexString gives "a", so "0" is prefixed to make "0a"; byte -1 masks to 255
                // and gives "ff". Without the mask a negative byte would expand to eight hex
                // digits.
                for (int i = 0; i < bytes.length; i++)
                    sb.append(Integer.toHexString(bytes[i] & 0xFF).length() == 1 ? "0" + Integer.toHexString(bytes[i] & 0xFF) : Integer.toHexString(bytes[i] & 0xFF));
                try {
                    PackageInfo pi = App.getAppContext().getPackageManager().getPackageInfo(App.getAppContext().getPackageName(), 0);
                    String vn = pi.versionName;
                    // The version code must equal 375 exactly; any other value opens the decoded
                    // URI and exits with status 83, so the later checks never run.
                    if (375 != pi.versionCode) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // Each Base64 literal is decoded and split at '|', and only the part after
                        // the first '|' is used; the part before it is ignored.
                        intent.setData(Uri.parse(new String(Base64.decode("MTg3NDEwNTk5MXxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", Base64.DEFAULT)).split("\\|")[1]));
                        context.startActivity(intent);
						System.exit(83);
                    }
                    // Compares the part after '|' in the decoded literal with versionName; a null
                    // versionName also counts as a mismatch, since equals(null) is false.
                    if (!new String(Base64.decode("LTEzNzI0Njk0NDB8OC4xOS4w", Base64.DEFAULT)).split("\\|")[1].equals(vn)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(new String(Base64.decode("MTg3NDEwNTk5MXxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", Base64.DEFAULT)).split("\\|")[1]));
                        context.startActivity(intent);
						System.exit(83);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // Rethrown unchanged, so it reaches the outer Throwable handler.
                    throw e;
                }
                // Compares the runtime class name of the application context with the expected
                // name, so a different Application subclass fails the check.
                if (!new String(Base64.decode("LTEzNjk1MjQyOTV8Y29tLmhsZC5hbnplbmJva3VzdS5BcHA=", Base64.DEFAULT)).split("\\|")[1].equals(App.getAppContext().getClass().getName())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(new String(Base64.decode("MTg3NDEwNTk5MXxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", Base64.DEFAULT)).split("\\|")[1]));
                    context.startActivity(intent);
					System.exit(83);
                }
                // Compares against the signature hex string built above; the comparison is
                // case-sensitive, so the expected value must be lowercase to match the digest
                // output.
                if (!new String(Base64.decode("MTgyOTA5MzI2MHxjMGQ5NTRmNTFkOGE0MWE5ZjAyYzI2NjIzODU5Mjk1NA==", Base64.DEFAULT)).split("\\|")[1].equals(sb.toString())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(new String(Base64.decode("MTg3NDEwNTk5MXxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", Base64.DEFAULT)).split("\\|")[1]));
                    context.startActivity(intent);
					System.exit(83);
                }
            } catch (Exception e) {
                throw e;
            }
            // Reached only when all four checks pass.
            return R.layout.activity_my_apps;
        } catch (Throwable thrown) {
            // rethrowUnchecked always throws; its RuntimeException return type only lets this
            // statement be written as a throw, so the compiler sees the method end here.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Same checks in the same order as getLayoutId, with no return value; a mismatch exits with
     * status 15.
     */
    @Override
    public void verifyAppIntegrity() {
        try {
            Context context = App.getAppContext();
            try {
                byte[] bytes = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0].toByteArray();
                StringBuilder sb = new StringBuilder();
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                md5.reset();
                md5.update(bytes);
                bytes = md5.digest();
                for (int i = 0; i < bytes.length; i++)
                    sb.append(Integer.toHexString(bytes[i] & 0xFF).length() == 1 ? "0" + Integer.toHexString(bytes[i] & 0xFF) : Integer.toHexString(bytes[i] & 0xFF));
                try {
                    PackageInfo pi = App.getAppContext().getPackageManager().getPackageInfo(App.getAppContext().getPackageName(), 0);
                    String vn = pi.versionName;
                    if (375 != pi.versionCode) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(new String(Base64.decode("LTE3Mjk0MTIzMDJ8aHR0cHM6Ly9naXRodWIuY29tL2tha3UyMDE1L1ByaXZhY3lTYWZlRG9jcy9ibG9iL21hc3Rlci9TdGF0ZW1lbnQubWQ=", Base64.DEFAULT)).split("\\|")[1]));
                        context.startActivity(intent);
						System.exit(15);
                    }
                    if (!new String(Base64.decode("MjEzMzk5NjY1NHw4LjE5LjA=", Base64.DEFAULT)).split("\\|")[1].equals(vn)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(new String(Base64.decode("LTE3Mjk0MTIzMDJ8aHR0cHM6Ly9naXRodWIuY29tL2tha3UyMDE1L1ByaXZhY3lTYWZlRG9jcy9ibG9iL21hc3Rlci9TdGF0ZW1lbnQubWQ=", Base64.DEFAULT)).split("\\|")[1]));
                        context.startActivity(intent);
						System.exit(15);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    throw e;
                }
                if (!new String(Base64.decode("LTE4ODUyNTc5NTZ8Y29tLmhsZC5hbnplbmJva3VzdS5BcHA=", Base64.DEFAULT)).split("\\|")[1].equals(App.getAppContext().getClass().getName())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(new String(Base64.decode("LTE3Mjk0MTIzMDJ8aHR0cHM6Ly9naXRodWIuY29tL2tha3UyMDE1L1ByaXZhY3lTYWZlRG9jcy9ibG9iL21hc3Rlci9TdGF0ZW1lbnQubWQ=", Base64.DEFAULT)).split("\\|")[1]));
                    context.startActivity(intent);
					System.exit(15);
                }
                if (!new String(Base64.decode("LTE4NjAxODg4MTl8YzBkOTU0ZjUxZDhhNDFhOWYwMmMyNjYyMzg1OTI5NTQ=", Base64.DEFAULT)).split("\\|")[1].equals(sb.toString())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(new String(Base64.decode("LTE3Mjk0MTIzMDJ8aHR0cHM6Ly9naXRodWIuY29tL2tha3UyMDE1L1ByaXZhY3lTYWZlRG9jcy9ibG9iL21hc3Rlci9TdGF0ZW1lbnQubWQ=", Base64.DEFAULT)).split("\\|")[1]));
                    context.startActivity(intent);
					System.exit(15);
                }
            } catch (Exception e) {
                throw e;
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Same checks as verifyAppIntegrity; a mismatch exits with status 36.
     */
    @Override
    public void verifyAppIntegrityAlt() {
        try {
            Context context = App.getAppContext();
            try {
                byte[] bytes = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0].toByteArray();
                StringBuilder sb = new StringBuilder();
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                md5.reset();
                md5.update(bytes);
                bytes = md5.digest();
                for (int i = 0; i < bytes.length; i++)
                    sb.append(Integer.toHexString(bytes[i] & 0xFF).length() == 1 ? "0" + Integer.toHexString(bytes[i] & 0xFF) : Integer.toHexString(bytes[i] & 0xFF));
                try {
                    PackageInfo pi = App.getAppContext().getPackageManager().getPackageInfo(App.getAppContext().getPackageName(), 0);
                    String vn = pi.versionName;
                    if (375 != pi.versionCode) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(new String(Base64.decode("LTE2NDQ5MTE5MnxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", Base64.DEFAULT)).split("\\|")[1]));
                        context.startActivity(intent);
						System.exit(36);
                    }
                    if (!new String(Base64.decode("LTM2NTk5NTMyMnw4LjE5LjA=", Base64.DEFAULT)).split("\\|")[1].equals(vn)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(new String(Base64.decode("LTE2NDQ5MTE5MnxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", Base64.DEFAULT)).split("\\|")[1]));
                        context.startActivity(intent);
						System.exit(36);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    throw e;
                }
                if (!new String(Base64.decode("MTI5Njk1MjU3Mnxjb20uaGxkLmFuemVuYm9rdXN1LkFwcA==", Base64.DEFAULT)).split("\\|")[1].equals(App.getAppContext().getClass().getName())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(new String(Base64.decode("LTE2NDQ5MTE5MnxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", Base64.DEFAULT)).split("\\|")[1]));
                    context.startActivity(intent);
					System.exit(36);
                }
                if (!new String(Base64.decode("LTc1OTA3MDU3OXxjMGQ5NTRmNTFkOGE0MWE5ZjAyYzI2NjIzODU5Mjk1NA==", Base64.DEFAULT)).split("\\|")[1].equals(sb.toString())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(new String(Base64.decode("LTE2NDQ5MTE5MnxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvUHJpdmFjeVNhZmVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", Base64.DEFAULT)).split("\\|")[1]));
                    context.startActivity(intent);
					System.exit(36);
                }
            } catch (Exception e) {
                throw e;
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Sets the toolbar title and builds the list before running the same checks, so the list is
     * already populated when a mismatch exits with status 61.
     */
    @Override
    public void initAndVerifyIntegrity() {
        try {
            // toolbar is inherited from BaseActivity and must already be initialized when this
            // method runs.
            toolbar.setTitle(R.string.my_apps);
            initViews();
            Context context = App.getAppContext();
            try {
                byte[] bytes = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0].toByteArray();
                StringBuilder sb = new StringBuilder();
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                md5.reset();
                md5.update(bytes);
                bytes = md5.digest();
                for (int i = 0; i < bytes.length; i++)
                    sb.append(Integer.toHexString(bytes[i] & 0xFF).length() == 1 ? "0" + Integer.toHexString(bytes[i] & 0xFF) : Integer.toHexString(bytes[i] & 0xFF));
                try {
                    PackageInfo pi = App.getAppContext().getPackageManager().getPackageInfo(App.getAppContext().getPackageName(), 0);
                    String vn = pi.versionName;
                    if (375 != pi.versionCode) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(new String(Base64.decode("LTE1NjY3NTE0NzZ8aHR0cHM6Ly9naXRodWIuY29tL2tha3UyMDE1L1ByaXZhY3lTYWZlRG9jcy9ibG9iL21hc3Rlci9TdGF0ZW1lbnQubWQ=", Base64.DEFAULT)).split("\\|")[1]));
                        context.startActivity(intent);
						System.exit(61);
                    }
                    if (!new String(Base64.decode("NTE2MTk4NDU1fDguMTkuMA==", Base64.DEFAULT)).split("\\|")[1].equals(vn)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(new String(Base64.decode("LTE1NjY3NTE0NzZ8aHR0cHM6Ly9naXRodWIuY29tL2tha3UyMDE1L1ByaXZhY3lTYWZlRG9jcy9ibG9iL21hc3Rlci9TdGF0ZW1lbnQubWQ=", Base64.DEFAULT)).split("\\|")[1]));
                        context.startActivity(intent);
						System.exit(61);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    throw e;
                }
                if (!new String(Base64.decode("MjkwMzUxMjQ5fGNvbS5obGQuYW56ZW5ib2t1c3UuQXBw", Base64.DEFAULT)).split("\\|")[1].equals(App.getAppContext().getClass().getName())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(new String(Base64.decode("LTE1NjY3NTE0NzZ8aHR0cHM6Ly9naXRodWIuY29tL2tha3UyMDE1L1ByaXZhY3lTYWZlRG9jcy9ibG9iL21hc3Rlci9TdGF0ZW1lbnQubWQ=", Base64.DEFAULT)).split("\\|")[1]));
                    context.startActivity(intent);
					System.exit(61);
                }
                if (!new String(Base64.decode("LTIwMzQ2NDg5MTd8YzBkOTU0ZjUxZDhhNDFhOWYwMmMyNjYyMzg1OTI5NTQ=", Base64.DEFAULT)).split("\\|")[1].equals(sb.toString())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(new String(Base64.decode("LTE1NjY3NTE0NzZ8aHR0cHM6Ly9naXRodWIuY29tL2tha3UyMDE1L1ByaXZhY3lTYWZlRG9jcy9ibG9iL21hc3Rlci9TdGF0ZW1lbnQubWQ=", Base64.DEFAULT)).split("\\|")[1]));
                    context.startActivity(intent);
					System.exit(61);
                }
            } catch (Exception e) {
                throw e;
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Configures the RecyclerView as a fixed-size vertical list with dividers, fills the adapter,
     * attaches it and registers the click handler.
     */
    private void initViews() {
        // Looks the view up directly, overwriting the field set by the binding class for the same
        // view id.
        mMyAppsRecyclerView
                = (RecyclerView) findViewById(R.id.my_apps_recycler_view);
        mMyAppsRecyclerView.setHasFixedSize(true);
        mMyAppsRecyclerView.setLayoutManager(
                new LinearLayoutManager(this));
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL);
        mMyAppsRecyclerView.addItemDecoration(
                mDividerItemDecoration);
        // The adapter is created and filled before setAdapter, so the list shows its three entries
        // on first layout.
        appAdapter = new AppRecommendAdapter();
        loadRecommendApps();
        mMyAppsRecyclerView.setAdapter(appAdapter);
        // Must come after the adapter exists, since the listener is set on appAdapter.
        bindItemClickListener();
        mMyAppsRecyclerView.setNestedScrollingEnabled(false);
        mMyAppsRecyclerView.setHasFixedSize(true);
        mMyAppsRecyclerView.setFocusable(false);
    }

    /**
     * Handles taps by resolving the tapped entry, logging it and passing it to openInMarket.
     */
    private void bindItemClickListener() {
        appAdapter.setOnItemClickListener(
                (BaseQuickAdapter adapter, View view, int position) -> {
                    AppRecommend item;
                    // getItem with a cast can throw, for instance ClassCastException if the item
                    // is not an AppRecommend; the error is logged and the tap ignored.
                    try {
                        item = (AppRecommend) adapter.getItem(position);
                    } catch (Exception e) {
                        Logger.logError(e.toString());
                        return;
                    }
                    // A null item is ignored without logging.
                    if (null == item) {
                        return;
                    }
                    Logger.logDebug((Object) ("position: " + position + " ,item："
                            + item.toString()));
                    openInMarket(view, item);
                });
    }

    /**
     * Builds three entries in fixed order: screen monitor, app lock, audio recorder. Names and
     * descriptions come from string resources, except the literal "App Lock". setNewData replaces
     * whatever the adapter held before, so calling this twice does not duplicate entries.
     */
    private void loadRecommendApps() {
        List<AppRecommend> apps = new ArrayList<>();
        AppRecommend app = new AppRecommend();
        app.setAppName(getString(R.string.screen_monitor));
        app.setPackageName("com.zalvatra.screenmonitor");
        app.setIconId(R.mipmap.ic_screen_monitor);
        app.setDescription(
                getString(
                        R.string.screen_monitor_intruduce));
        apps.add(app);
        // A new AppRecommend is created for each entry; reusing the previous object would make the
        // list hold one object three times.
        app = new AppRecommend();
        app.setAppName("App Lock");
        app.setPackageName("com.zalvatra.apuriroku");
        app.setIconId(R.mipmap.ic_applock);
        app.setDescription(
                getString(
                        R.string.app_lock_intruduce));
        apps.add(app);
        app = new AppRecommend();
        app.setAppName(getString(R.string.audio_recorder));
        app.setPackageName("com.zalvatra.audiorecorder");
        app.setIconId(R.mipmap.ic_launcher_audio_recorder);
        app.setDescription(
                getString(
                        R.string.audio_recorder_intruduce));
        apps.add(app);
        appAdapter.setNewData(apps);
    }

    private void openInMarket(View view, AppRecommend app) {
        try {
            // If that package has no launch intent, getLaunchIntentForPackage returns null and
            // setComponent throws NullPointerException, which the empty catch absorbs so the
            // second attempt runs.
            Intent intent = getPackageManager().getLaunchIntentForPackage(
                    "com.android.vending");
            intent.setComponent(
                    new ComponentName(
                            "com.android.vending",
                            "com.google.android.finsky.activities.LaunchUrlHandlerActivity"));
            Uri uri = Uri.parse("market://details?id=" + app.getPackageName());
            intent.setData(uri);
            // startActivity throws ActivityNotFoundException if the component cannot be resolved,
            // which also falls through to the next attempt.
            startActivity(intent);
            return;
        } catch (Exception e) {
        }
        try {
            Uri uri = Uri.parse("market://details?id=" + app.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            return;
        } catch (Exception e) {
        }
        // Reached only when both launch attempts threw.
        DialogUtils2.showMessage(MyAppsActivity.this, view, getString(R.string.launch_market_fail));
    }

    /**
     * Rethrows any throwable, checked ones included, without declaring it.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so thrown is thrown as is, while the compiler infers
        // T as unchecked and requires no throws clause. Checked exceptions therefore escape
        // callers that do not declare them.
        throw (T) thrown;
    }
}
