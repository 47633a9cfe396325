/*
 * setVideo picks the source and starts a load. MediaBucketLoader for videos, or GalleryScanner for
 * pictures, is queried on an io thread, and the buckets are delivered on the main thread. The view
 * then hides its progress and shows the albums, plus its no-data state for an empty list. An error
 * hides the progress and shows the message.
 */
package unnamed;

import com.zalvatra.anzenbokusu.App;
import com.zalvatra.anzenbokusu.mvp.entity.ImageBucket;
import com.zalvatra.anzenbokusucal.R;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the device's albums, of pictures or of videos, off the main thread for the album screen.
 */
public class LocalAlbumPresenter extends BaseListPresenter<LocalAlbumView, ImageBucket> {

    /**
     * Read on the io thread when the load runs, so it is set before loadAlbums is called.
     */
    private boolean video;

    /**
     * Chooses pictures or videos and loads their albums.
     */
    public void setVideo(boolean video) {
        this.video = video;
        loadAlbums();
    }

    private void loadAlbums() {
        Observable.<List<ImageBucket>>create(emitter -> {
            emitter.onNext(video ? MediaBucketLoader.getInstance().getBuckets()
                    : GalleryScanner.getInstance().getBuckets());
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<ImageBucket>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Handed to the base presenter's addDisposable along with the presenter's
                        // other subscriptions.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(List<ImageBucket> buckets) {
                        // The view may have gone while the load ran.
                        if (view == null) {
                            return;
                        }
                        view.hideProgress();
                        view.showAlbums(buckets);
                        // The empty list is passed on as well before the no-data state is shown.
                        if (buckets.isEmpty()) {
                            view.showNoData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.logError(e.toString());
                        if (view != null) {
                            view.hideProgress();
                            view.showError(App.getAppContext().getString(R.string.error_msg, e.toString()));
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
