/*
 * Runs each download on a new thread, where download copies the response into the file.
 * onDownloaded is then posted to the main thread; it either announces the file for encryption or
 * scans it into the gallery with a success toast. Any failure, including a timeout or an error
 * status, is logged and shown as a toast on the main thread instead.
 */
package unnamed;

import android.app.Activity;

import com.zalvatra.anzenbokusucal.R;

import org.greenrobot.eventbus.EventBus;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads for the in-app browser. The file is fetched on a background thread; an image meant
 * for the vault is then announced with a KeyValuePair event (key: the vault folder, value: the
 * file), which the browser screen encrypts, and one saved to the phone is added to the gallery.
 */
public class HttpClientHolder {

    /**
     * In milliseconds, used both for the connect and for each read.
     */
    private static final int TIMEOUT = 15000;

    public static void downloadImageFile(Activity activity, String url, String filePath, boolean encrypt, String folderName) {
        new Thread(() -> {
            try {
                download(url, filePath);
                // Posted back so that the toast and the event are issued from the main thread.
                activity.runOnUiThread(() -> onDownloaded(activity, filePath, encrypt, folderName));
            } catch (Exception e) {
                Logger.logError(e.toString());
                activity.runOnUiThread(() -> DialogUtils2.showToast(activity.getString(R.string.error_msg, e.toString())));
            }
        }).start();
    }

    private static void onDownloaded(Activity activity, String filePath, boolean encrypt, String folderName) {
        if (encrypt) {
            EventBus.getDefault().post(new KeyValuePair(folderName, filePath));
        } else {
            FileLoader.scanFile(filePath);
            DialogUtils2.showToast(activity.getString(R.string.save_success));
        }
    }

    private static void download(String url, String filePath) throws IOException {
        // FileOutputStream cannot create missing folders, so the parent folder must exist first.
        PathUtils.ensureParentDirectory(filePath);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        // Both streams close before the finally block disconnects.
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(filePath)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            connection.disconnect();
        }
    }
}
