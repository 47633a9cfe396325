// Stand-in for the JieCao video player's saved-progress helper (JCUtils in fm.jiecao:jiecaovideoplayer,
// not served here): the last position (ms) of each video, kept per key in the "JCVD_PROGRESS" preferences
// so a reopened video continues where it stopped.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.content.SharedPreferences;

public class ProgressUtils {

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("JCVD_PROGRESS", Context.MODE_PRIVATE);
    }

    public static void saveProgress(Context context, String key, int progress) {
        if (key == null) {
            return;
        }
        getPrefs(context).edit().putInt(key, progress).apply();
    }

    /**
     * 0 when nothing was saved for the key.
     */
    public static int getSavedProgress(Context context, String key) {
        if (key == null) {
            return 0;
        }
        return getPrefs(context).getInt(key, 0);
    }
}
