/*
 * showProgress sets the two filters in fields, and onStart reads them on the io thread when it
 * builds the list. Call showProgress before onStart, or the defaults apply: user apps, listed for
 * hiding. The finished list goes to showAppList, followed by hideProgress; a failure goes to
 * showError.
 */
package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.zalvatra.anzenbokusu.App;
import com.zalvatra.anzenbokusu.db.entity.HideApp;
import com.zalvatra.anzenbokusu.mvp.entity.AppInfo;
import com.zalvatra.anzenbokusu.utils.RankLetterUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.Observable;

/**
 * Loads the installed apps that can be started from the launcher, the user's own or the
 * system's, sorted by their letters. Listing apps to hide leaves out this app and the apps already
 * in a list of hidden apps.
 */
public class AppPresenter extends Presenter<SortableListener> {
    private boolean systemApps;
    /**
     * Starts true, so without showProgress apps that are already hidden are left out.
     */
    private boolean hideList = true;

    /**
     * Picks what start() lists: the system's apps or the user's, and whether the list is one to
     * hide apps from.
     */
    public void showProgress(boolean systemApps, boolean hideList) {
        // Only the next onStart uses these; a list already loading keeps whichever values it read.
        this.systemApps = systemApps;
        this.hideList = hideList;
    }

    @Override
    public void onStart() {
        addDisposable(Observable.fromCallable(this::loadApps)
                .compose(RxSchedulers.ioToMain())
                .subscribe(apps -> {
                    view.showAppList(apps);
                    view.hideProgress();
                }, e -> {
                    Logger.e(e.toString());
                    view.hideProgress();
                    view.showError(e.toString());
                }));
    }

    private List<AppInfo> loadApps() {
        PackageManager pm = App.getAppContext().getPackageManager();
        Set<String> excluded = new HashSet<>();
        excluded.add(App.getAppContext().getPackageName());
        if (hideList) {
            for (HideApp hideApp : HideAppRepository.getInstance().getAllHideApps()) {
                excluded.add(hideApp.getPackageName());
            }
        }
        List<AppInfo> apps = new ArrayList<>();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            boolean system = (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            // The same filter as AppLockSubPresenter: the wrong side of the system flag, this app,
            // hidden apps, and packages without a launcher entry are all skipped.
            if (system != systemApps || excluded.contains(info.packageName)
                    || pm.getLaunchIntentForPackage(info.packageName) == null) {
                continue;
            }
            String name = String.valueOf(info.loadLabel(pm));
            apps.add(new AppInfo(name, info.packageName, RankLetterUtils.getRankLetter(name), info));
        }
        sortByLetter(apps);
        return apps;
    }

    /**
     * A to Z, then "#"; by name within a letter.
     */
    static void sortByLetter(List<AppInfo> apps) {
        // "#" is placed last by its own check, because in compareTo '#' sorts before the letters
        // and would otherwise come first.
        Collections.sort(apps, (a, b) -> {
            boolean aOther = "#".equals(a.getRankLetter());
            boolean bOther = "#".equals(b.getRankLetter());
            if (aOther != bOther) {
                return aOther ? 1 : -1;
            }
            // Example: "B" against "A" is positive, so A comes first. Apps under the same letter
            // are compared by name, ignoring case, so "apple" comes before "Banana".
            int byLetter = a.getRankLetter().compareTo(b.getRankLetter());
            return byLetter != 0 ? byLetter : a.getAppName().compareToIgnoreCase(b.getAppName());
        });
    }
}
