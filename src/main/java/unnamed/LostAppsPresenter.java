/*
 * onStart runs loadLostApps through Observable.fromCallable and RxSchedulers.ioToMain and hands
 * the subscription to addDisposable. loadLostApps collects the package names listed in either
 * space and walks every installed package, including disabled ones and those in the uninstalled
 * state. It skips the listed ones and those matched by DeviceOwnerUtils.isUnhideStateMatch(false,
 * ...), and returns the rest as AppInfo rows sorted by letter. The view then gets the list and
 * hides its progress; an error hides the progress and shows the message.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.zalvatra.anzenbokusu.App;
import com.zalvatra.anzenbokusu.db.entity.HideApp;
import com.zalvatra.anzenbokusu.mvp.entity.AppInfo;
import com.zalvatra.anzenbokusu.utils.DeviceOwnerUtils;
import com.zalvatra.anzenbokusu.utils.RankLetterUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.Observable;

/**
 * Loads the lost apps: apps that are installed but hidden or disabled, and in no list of hidden
 * apps, so nothing in the vault can show them again.
 */
public class LostAppsPresenter extends Presenter<SortableListener> {

    @Override
    public void onStart() {
        addDisposable(Observable.fromCallable(this::loadLostApps)
                .compose(RxSchedulers.ioToMain())
                .subscribe(apps -> {
                    // The list is shown before the progress is hidden.
                    view.showAppList(apps);
                    view.hideProgress();
                }, e -> {
                    Logger.e(e.toString());
                    view.hideProgress();
                    view.showError(e.toString());
                }));
    }

    private List<AppInfo> loadLostApps() {
        Context context = App.getAppContext();
        PackageManager pm = context.getPackageManager();
        Set<String> listed = new HashSet<>();
        // getAllHideApps spans both spaces, so an app listed in either one is never reported as
        // lost; the set also drops duplicate names.
        for (HideApp hideApp : HideAppRepository.getInstance().getAllHideApps()) {
            listed.add(hideApp.getPackageName());
        }
        List<AppInfo> apps = new ArrayList<>();
        // Hidden apps are only returned with MATCH_UNINSTALLED_PACKAGES.
        for (ApplicationInfo info : pm.getInstalledApplications(PackageManager.MATCH_UNINSTALLED_PACKAGES
                | PackageManager.MATCH_DISABLED_COMPONENTS)) {
            // The package manager's view holds for both ways of hiding: an app hidden as device
            // owner is not found without MATCH_UNINSTALLED_PACKAGES either.
            if (listed.contains(info.packageName)
                    || DeviceOwnerUtils.isUnhideStateMatch(false, info.packageName)) {
                continue;
            }
            // The package's display label, turned into a String for the rank letter and the row.
            String name = String.valueOf(info.loadLabel(pm));
            // The rank letter is computed from the label, and the ApplicationInfo is kept with the
            // row.
            apps.add(new AppInfo(name, info.packageName, RankLetterUtils.getRankLetter(name), info));
        }
        AppPresenter.sortByLetter(apps);
        return apps;
    }
}
