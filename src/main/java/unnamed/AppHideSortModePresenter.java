/*
 * Replaces only reloadApps: it skips toSections and sends the repository's list unchanged to
 * showHideApps. Every other operation comes from AppHidePresenter.
 */
package unnamed;

import io.reactivex.Observable;

/**
 * AppHidePresenter for the grid of hidden apps in their own order (sort mode "draggable"): the
 * apps are delivered as one list in their sort order instead of letter sections.
 */
public class AppHideSortModePresenter extends AppHidePresenter {

    @Override
    public void reloadApps(boolean mockSpacePremium) {
        addDisposable(Observable.fromCallable(() -> HideAppRepository.getInstance().queryHideApps(mockSpacePremium))
                .compose(RxSchedulers.ioToMain())
                .subscribe(apps -> view.showHideApps(apps), this::onError));
    }
}
