/*
 * Checks, when the presenter is created, the installed package's signing certificate fingerprint,
 * version code, version name and application class name against fixed encoded values. On any
 * mismatch it opens a fixed web address and ends the process. The MD5 of the first signing
 * certificate is turned into lowercase hex before it is compared. Disposables added through
 * addSubscription are pooled in one CompositeDisposable that onDestroy disposes, and setModel
 * stores the view the presenter drives.
 */
package com.zalvatra.anzenbokusu.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Base64;

import com.zalvatra.anzenbokusu.App;

import java.security.MessageDigest;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import unnamed.PresenterContract;
import unnamed.VaultViewBase;

/**
 * Base presenter that checks the app's signature, version and application class on creation
 * and disposes all collected subscriptions on destruction.
 */
public class AppIntegrityPresenter<T extends VaultViewBase, E> implements LifecyclePresenter, PresenterContract<E> {

    /**
     * Set only through setModel, which casts it unchecked to T; it stays null until that call.
     */
    public T model;
    /**
     * Created lazily on the first addSubscription, so if nothing was ever added it stays null and
     * onDestroy does nothing.
     */
    private CompositeDisposable compositeSubscription;

    public void addSubscription(Disposable s) {
        if (this.compositeSubscription == null) {
            this.compositeSubscription = new CompositeDisposable();
        }
        this.compositeSubscription.add(s);
    }

    @Override
    public void onCreate() {
        try {
            Context context = App.getInstance();
            // 检测apk的签名的正确性
            PackageInfo packageInfo;
            PackageManager pm = context
                    .getPackageManager();
            packageInfo = pm.getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);

            StringBuilder stringBuilder = new StringBuilder();

            // MD5 yields 16 bytes, which the loop below turns into 32 hex characters.
            MessageDigest localMessageDigest = MessageDigest.getInstance("MD5");
            localMessageDigest.reset();
            // Only the first entry of signatures is hashed; any further signers play no part in
            // the comparison.
            localMessageDigest.update(packageInfo.signatures[0].toByteArray());
            byte[] digest = localMessageDigest.digest();
            // Each byte is masked to 0..255 and padded to two digits: byte 0x0A gives "a", length
            // 1, so "0a" is appended; byte -1 masks to 255 and appends "ff" as is.
            for (int i = 0; i < digest.length; i++) {
                if (Integer.toHexString(0xFF & digest[i]).length() == 1) {
                    stringBuilder.append("0").append(Integer.toHexString(0xFF & digest[i]));
                } else {
                    stringBuilder.append(Integer.toHexString(0xFF & digest[i]));
                }
            }
            try {
                PackageInfo pi = App.getInstance().getPackageManager()
                        .getPackageInfo(App.getInstance().getPackageName(), 0);
                String versionName = pi.versionName;
                // The view intent is started before System.exit so the page request goes out even
                // though the process ends right after; each check below repeats this pattern.
                if (375 != pi.versionCode) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(new String(Base64.decode("MTY4ODE4MDQyfGh0dHBzOi8vZ2l0aHViLmNvbS9rYWt1MjAxNS9Qcml2YWN5U2FmZURvY3MvYmxvYi9tYXN0ZXIvU3RhdGVtZW50Lm1k", Base64.DEFAULT)).split("\\|")[1]));
                    context.startActivity(intent);
                    System.exit(89);

                }
                // Each encoded constant is decoded, split on '|', and only the part after the
                // first separator is compared.
                if (!new String(Base64.decode("LTIxMTMwNDA5OTF8OC4xOS4w", Base64.DEFAULT)).split("\\|")[1].equals(versionName)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(new String(Base64.decode("MTY4ODE4MDQyfGh0dHBzOi8vZ2l0aHViLmNvbS9rYWt1MjAxNS9Qcml2YWN5U2FmZURvY3MvYmxvYi9tYXN0ZXIvU3RhdGVtZW50Lm1k", Base64.DEFAULT)).split("\\|")[1]));
                    context.startActivity(intent);
                    System.exit(89);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // The rethrown exception is caught by the outer catch and passed on through
                // sneakyThrow.
                throw e;
            }
            if (!new String(Base64.decode("MTkzMTEzMjIzM3xjb20uaGxkLmFuemVuYm9rdXN1LkFwcA==", Base64.DEFAULT)).split("\\|")[1].equals(App.getInstance().getClass().getName())) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(new String(Base64.decode("MTY4ODE4MDQyfGh0dHBzOi8vZ2l0aHViLmNvbS9rYWt1MjAxNS9Qcml2YWN5U2FmZURvY3MvYmxvYi9tYXN0ZXIvU3RhdGVtZW50Lm1k", Base64.DEFAULT)).split("\\|")[1]));
                context.startActivity(intent);
                System.exit(89);
            }
            // Compared against the lowercase hex built above, so a difference in letter case alone
            // counts as a mismatch.
            if (!new String(Base64.decode("NDA0MDc1OTQ0fGMwZDk1NGY1MWQ4YTQxYTlmMDJjMjY2MjM4NTkyOTU0", Base64.DEFAULT)).split("\\|")[1].equals(stringBuilder.toString())) {//签名不等，退出
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(new String(Base64.decode("MTY4ODE4MDQyfGh0dHBzOi8vZ2l0aHViLmNvbS9rYWt1MjAxNS9Qcml2YWN5U2FmZURvY3MvYmxvYi9tYXN0ZXIvU3RhdGVtZW50Lm1k", Base64.DEFAULT)).split("\\|")[1]));
                context.startActivity(intent);
                System.exit(89);
            }
        } catch (Exception e) {
            // Checked exceptions, such as a missing package or MD5 algorithm, leave unchanged and
            // unwrapped, so callers see the original type although onCreate declares none.
            throw sneakyThrow(e);
        }


    }

    @Override
    public void onDestroy() {
        if (this.compositeSubscription != null) {
            // A disposed CompositeDisposable disposes anything added to it later at once, so an
            // addSubscription after onDestroy does not keep work running.
            this.compositeSubscription.dispose();
        }


    }

    @Override
    public void setModel(VaultViewBase model) {
        // Unchecked cast: a view of the wrong type surfaces only when model is later used as T.
        this.model = (T) model;
    }

    // Rethrows a checked exception without declaring it
    private static <X extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws X {
        // The cast to X is erased, so the throwable is thrown as is; the RuntimeException return
        // type only lets callers write throw sneakyThrow(e), as the method never returns.
        throw (X) thrown;
    }

}
