package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.zalvatra.anzenbokusu.App;
import com.zalvatra.anzenbokusu.db.entity.IntruderShoot;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * Camera use: the system camera for a photo or a video into a given file, the front camera
 * check, and the intruder photo the camera service hands back.
 */
public class CameraIntents {

    public static boolean hasFrontCamera() {
        return App.getAppContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
    }

    /**
     * Opens the camera (MediaStore.ACTION_IMAGE_CAPTURE or ACTION_VIDEO_CAPTURE) to write into
     * path; the result comes back to the activity with requestCode. Returns the Uri given to the
     * camera.
     */
    public static Uri startCapture(Activity activity, String action, String path, int requestCode) {
        File file = new File(path);
        DimenUtil.ensureDirectory(path);
        Intent intent = new Intent(action);
        Uri uri = PathUtils.getFileUri(activity, file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Logger.logError(e.toString());
        }
        return uri;
    }

    /**
     * Stores the photo taken of someone who typed a wrong password, with the message of that
     * attempt, and tells the intruder list to reload.
     */
    public static void onPictureTaken(String photoPath) {
        if (TextUtils.isEmpty(photoPath)) {
            return;
        }
        IntruderShoot shoot = new IntruderShoot(null, photoPath,
                FileSizeFormatter.format(System.currentTimeMillis()),
                SafeSharedPrefs.getString2("error_unlock_msg", ""),
                AppUtils.getStoredCredential(), false);
        VaultRepository.getInstance().saveIntruderShoot(shoot);
        EventBus.getDefault().post(new IntruderEvent(true));
    }
}
