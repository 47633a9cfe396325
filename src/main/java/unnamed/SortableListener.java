/*
 * Callbacks a presenter uses to show the app list or an error and to stop its loading indicator;
 * implementing onResumeHook is optional.
 */
package unnamed;

import com.zalvatra.anzenbokusu.mvp.entity.AppInfo;

import java.util.List;

/**
 * A screen that lists installed apps, sorted by their letters, for the user to pick from.
 */
public interface SortableListener {

    void showAppList(List<AppInfo> list);

    void hideProgress();

    void showError(String message);

    /**
     * Runs when the screen resumes; nothing by default.
     */
    default void onResumeHook() {
    }
}
