/*
 * Applied with compose, it runs the subscription work on the shared io pool and delivers each
 * result on the Android main thread, where views may be touched.
 */
package unnamed;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The app's scheduler helper: work runs on the io pool and results arrive on the main thread.
 */
public final class RxSchedulers {

    public static Scheduler io() {
        return Schedulers.io();
    }

    public static <T> ObservableTransformer<T, T> ioToMain() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
