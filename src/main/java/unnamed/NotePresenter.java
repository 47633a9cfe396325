/*
 * Loads notes from VaultRepository on the io scheduler and hands them to the attached view on the
 * main thread. The subscription is registered through addDisposable, so destroying the presenter
 * cancels it. The view field comes from the base class and may be null after detach, so every
 * callback checks it first.
 */
package unnamed;

import com.zalvatra.anzenbokusu.App;
import com.zalvatra.anzenbokusu.db.entity.Note;
import com.zalvatra.anzenbokusucal.R;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the notes of the current account, in the stored sort order, and deletes notes.
 */
public class NotePresenter extends BaseListPresenter<NoteView, Note> {

    public void loadNotes() {
        // An exception thrown by getNotes inside create is routed to onError instead of crashing.
        Observable.<List<Note>>create(emitter -> {
            emitter.onNext(VaultRepository.getInstance().getNotes());
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Note>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(List<Note> notes) {
                        if (view == null) {
                            return;
                        }
                        view.hideProgress();
                        view.showNotes(notes);
                        // An empty list is still passed to showNotes, then onEmptyDataLoaded
                        // follows.
                        if (notes.isEmpty()) {
                            view.onEmptyDataLoaded();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.logError(e.toString());
                        if (view != null) {
                            view.hideProgress();
                            // The throwable's text fills the error_msg string resource.
                            view.showError(App.getAppContext().getString(R.string.error_msg, e.toString()));
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Calls the repository on the caller's thread; this method neither reloads the list nor
     * updates the view.
     */
    public void deleteNotes(List<Note> notes) {
        VaultRepository.getInstance().deleteNotes(notes);
    }
}
