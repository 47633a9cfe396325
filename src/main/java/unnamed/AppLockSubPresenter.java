/*
 * Checks each app whose package has a stored LockApp record. Toggling an app writes its record
 * first, then updates AppProcService's shared lockStatusMap, then reloads lockedApps from the
 * database, so the service sees the new set. The app list is built on the io thread, and the
 * answer is dropped when the view has gone.
 */
package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.zalvatra.anzenbokusu.App;
import com.zalvatra.anzenbokusu.db.entity.HideApp;
import com.zalvatra.anzenbokusu.db.entity.LockApp;
import com.zalvatra.anzenbokusu.mvp.entity.AppInfo;
import com.zalvatra.anzenbokusu.service.AppProcService;
import com.zalvatra.anzenbokusu.utils.CheckedComparator;
import com.zalvatra.anzenbokusu.utils.RankLetterComparator;
import com.zalvatra.anzenbokusu.utils.RankLetterUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.Observable;

/**
 * Lists the apps that can be locked (those the launcher can start, this one excepted), checked
 * when locked, and locks or unlocks an app: DbManager keeps the choice and AppProcService guards
 * the app from then on.
 */
public class AppLockSubPresenter extends Presenter<SortableListener> {

    /**
     * Loads the system's apps or the user's into the view; with hideList the apps in a list of
     * hidden apps are left out.
     */
    public void verifyLock(boolean systemApps, boolean hideList) {
        addDisposable(Observable.fromCallable(() -> loadApps(systemApps, hideList))
                .compose(RxSchedulers.ioToMain())
                .subscribe(apps -> {
                    // The view can be detached while the list loads; in that case the result is
                    // dropped.
                    if (view != null) {
                        view.showAppList(apps);
                        view.hideProgress();
                    }
                }, e -> {
                    Logger.e(e.toString());
                    if (view != null) {
                        view.hideProgress();
                        view.showError(e.toString());
                    }
                }));
    }

    private static List<AppInfo> loadApps(boolean systemApps, boolean hideList) {
        PackageManager pm = App.getAppContext().getPackageManager();
        Set<String> excluded = new HashSet<>();
        excluded.add(App.getAppContext().getPackageName());
        if (hideList) {
            // Apps in any space's hidden list are left out, not only those of the current space.
            for (HideApp hideApp : HideAppRepository.getInstance().getAllHideApps()) {
                excluded.add(hideApp.getPackageName());
            }
        }
        Set<String> locked = new HashSet<>();
        for (LockApp lockApp : DbManager.getInstance().getAllLockApps()) {
            locked.add(lockApp.getPackageName());
        }
        List<AppInfo> apps = new ArrayList<>();
        // Flag 0 lists every installed package, so the checks below decide what shows up.
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            // Every app falls on exactly one side of the system flag, so the two lists never
            // overlap.
            boolean system = (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            // Packages without a launcher entry, such as those with only services, are skipped
            // because they cannot be started.
            if (system != systemApps || excluded.contains(info.packageName)
                    || pm.getLaunchIntentForPackage(info.packageName) == null) {
                continue;
            }
            String name = String.valueOf(info.loadLabel(pm));
            AppInfo app = new AppInfo(name, info.packageName, RankLetterUtils.getRankLetter(name), info);
            app.setChecked(locked.contains(info.packageName));
            apps.add(app);
        }
        // The same order the adapter keeps after each toggle.
        Collections.sort(apps, new CheckedComparator());
        // Collections.sort is stable, so apps that tie on rank letter keep the order
        // CheckedComparator gave them.
        Collections.sort(apps, new RankLetterComparator());
        return apps;
    }

    /**
     * Keeps the app's checked state: checked locks it, unchecked unlocks it.
     */
    public void updateAppInfo(AppInfo app) {
        if (app.isChecked()) {
            DbManager.getInstance().saveLockApp(new LockApp(app.getPackageName(), app.getAppName()));
            // The in-memory map is updated right away, so the service need not wait for the
            // database reload below.
            AppProcService.lockStatusMap.put(app.getPackageName(), Boolean.TRUE);
        } else {
            DbManager.getInstance().deleteLockApp(app.getPackageName());
            AppProcService.lockStatusMap.remove(app.getPackageName());
        }
        // Reloaded after the write so the service's list holds the change just made.
        AppProcService.lockedApps = DbManager.getInstance().getAllLockApps();
    }
}
