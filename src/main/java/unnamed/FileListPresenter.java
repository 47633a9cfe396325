/*
 * Loads lists of FileInfo on the IO scheduler and hands them to the view on the main thread.
 * loadFilesByType fetches them by type and searchFiles by bucket name. Both build a one-shot
 * Observable that emits at most one list and then completes. Each subscribes with a
 * CompletionSubscriber bound to the view. Each subscription's Disposable is passed to
 * addDisposable on the presenter, which keeps it together with the presenter's other
 * subscriptions.
 */
package unnamed;

import com.zalvatra.anzenbokusu.db.entity.FileInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class FileListPresenter extends BaseListPresenter<FileListView, FileInfo> {

    /**
     * Only types 0 (documents), 2 (videos) and 3 (audio) emit a list. Any other type just
     * completes, so showFiles is never called.
     */
    private void queryFilesByType(final int type) {
        // The query runs inside create, so it starts only on subscription, on the io thread chosen
        // by subscribeOn. observeOn then moves delivery to the main thread, where setFileList
        // touches the view.
        Observable.<List<FileInfo>>create(emitter -> {
            switch (type) {
                case 0:
                    emitter.onNext(FileLoader.queryDocuments());
                    break;
                case 2:
                    emitter.onNext(FileLoader.queryVideos());
                    break;
                case 3:
                    emitter.onNext(FileLoader.queryAudio());
                    break;
            }
            // Completion is signalled after the switch even for unmatched types, so the subscriber
            // finishes without having received a list.
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CompletionSubscriber<List<FileInfo>>(view, true) {

                    @Override
                    public void onNext(List<FileInfo> fileInfos) {
                        // The base subscriber handles the item before the list is pushed into the
                        // view.
                        super.onNext(fileInfos);
                        FileListPresenter.this.view.setFileList(fileInfos);
                    }

                    @Override
                    public void onSubscribe(Disposable handle) {
                        // Handing the handle to addDisposable keeps this subscription with the
                        // presenter's others.
                        super.onSubscribe(handle);
                        FileListPresenter.this.addDisposable(handle);
                    }
                });
    }

    /**
     * Public entry point that passes type through unchanged to queryFilesByType.
     */
    public void loadFilesByType(int type) {
        queryFilesByType(type);
    }

    public void searchFiles(final String name, final boolean isAString) {
        Observable.<List<FileInfo>>create(emitter -> {
            // true asks MediaBucketLoader for the videos in the named bucket. false asks
            // GalleryScanner for all files in that bucket.
            if (isAString) {
                emitter.onNext(MediaBucketLoader.getInstance()
                        .getBucketVideos(name));
            } else {
                emitter.onNext(GalleryScanner.getInstance()
                        .getFilesInBucket(name));
            }
            // Completes after the single emission, so the subscriber finishes after one list.
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CompletionSubscriber<List<FileInfo>>(view, true) {
                    // Same subscriber shape as in queryFilesByType: the list goes to setFileList
                    // and the handle to addDisposable.
                    @Override
                    public void onNext(List<FileInfo> fileInfos) {
                        super.onNext(fileInfos);
                        FileListPresenter.this.view.setFileList(fileInfos);
                    }

                    @Override
                    public void onSubscribe(Disposable handle) {
                        super.onSubscribe(handle);
                        FileListPresenter.this.addDisposable(handle);
                    }
                });

    }

}
