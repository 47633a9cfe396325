/*
 * Builds a view intent for a file, with a MIME type looked up from its suffix, and starts it
 * directly or through a chooser. If no app can handle it, a message is shown instead.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.zalvatra.anzenbokusucal.R;

import java.io.File;
import java.util.Locale;

/**
 * Opens a plain copy of a vault file in another app, picked by the file's type.
 */
public class FileOpener {

    /**
     * suffix is the extension with its dot, e.g. ".pdf". withChooser lets the user pick the app
     * each time ("open with"); otherwise the default app for the type opens it.
     */
    public static void open(Context context, String path, String suffix, boolean withChooser) {
        String mimeType = null;
        if (!TextUtils.isEmpty(suffix)) {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    suffix.replace(".", "").toLowerCase(Locale.ROOT));
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(PathUtils.getFileUriWithGrant(context, intent, new File(path)),
                mimeType == null ? "*/*" : mimeType);
        Intent target = withChooser ? Intent.createChooser(intent, context.getString(R.string.open_with)) : intent;
        // Starting an activity from a context that is not an Activity needs a new task.
        if (!(context instanceof Activity)) {
            target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(target);
        } catch (ActivityNotFoundException e) {
            DialogUtils2.show(context.getString(R.string.can_not_open));
        }
    }
}
