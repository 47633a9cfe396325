/*
 * Both methods do their database work in fromCallable on the io pool and handle the result on the
 * main thread, registering each subscription with addDisposable. loadData hands the list to the
 * view and also calls onEmpty when the list has no app. updateSort reads the list fresh, moves one
 * app by its sort index, renumbers every app, writes them back, and then posts
 * HideAppsChangedEvent. Errors are logged and passed to the view as text.
 */
package unnamed;

import com.zalvatra.anzenbokusu.db.entity.HideApp;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import io.reactivex.Observable;

/**
 * Loads the hidden apps of a space in their order and stores a new order after a drag.
 */
public class SortAppHidePresenter extends Presenter<SortAppHideView> {

    public void loadData(boolean mockSpacePremium) {
        addDisposable(Observable.fromCallable(() -> HideAppRepository.getInstance().queryHideApps(mockSpacePremium))
                .compose(RxSchedulers.ioToMain())
                .subscribe(apps -> {
                    view.hideProgress();
                    view.showHideApps(apps);
                    if (apps.isEmpty()) {
                        view.onEmpty();
                    }
                }, e -> {
                    Logger.e(e.toString());
                    view.hideProgress();
                    view.showError(e.toString());
                }));
    }

    /**
     * Moves the app at sort index from to the place of the app at sort index to; the apps between
     * move up or down by one, and the list is numbered again from 0.
     */
    public void updateSort(int from, int to, boolean mockSpacePremium) {
        addDisposable(Observable.fromCallable(() -> {
            HideAppRepository repository = HideAppRepository.getInstance();
            List<HideApp> apps = repository.queryHideApps(mockSpacePremium);
            int fromPosition = indexOfSortIndex(apps, from);
            int toPosition = indexOfSortIndex(apps, to);
            // A sort index that no app carries ends the work with false, so nothing is written and
            // no event is posted.
            if (fromPosition < 0 || toPosition < 0) {
                return false;
            }
            // Example with sort indexes 0, 1, 2, 3 for a, b, c, d: moving from 0 to 2 removes a
            // and inserts it at position 2, giving b, c, a, d, which the loop then numbers 0, 1,
            // 2, 3.
            apps.add(toPosition, apps.remove(fromPosition));
            for (int i = 0; i < apps.size(); i++) {
                apps.get(i).setSortIndex(i);
            }
            repository.updateHideApps(apps);
            return true;
        })
                .compose(RxSchedulers.ioToMain())
                .subscribe(moved -> {
                    if (moved) {
                        EventBus.getDefault().post(new HideAppsChangedEvent());
                    }
                }, e -> {
                    Logger.e(e.toString());
                    view.showError(e.toString());
                }));
    }

    private static int indexOfSortIndex(List<HideApp> apps, int sortIndex) {
        for (int i = 0; i < apps.size(); i++) {
            if (apps.get(i).getSortIndex() == sortIndex) {
                return i;
            }
        }
        return -1;
    }
}
