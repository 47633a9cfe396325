/*
 * Loads pay orders from VaultRepository each time the presenter starts, then hands the list to the
 * view on the main thread. An Observable emits one list and completes. Its subscriber both
 * forwards the list to the view cast as OrderListener and registers its Disposable with the
 * presenter through addDisposable.
 */
package unnamed;

import android.content.Context;

import com.zalvatra.anzenbokusu.db.entity.PayOrder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class PayOrderPresenter extends BaseListPresenter<OrderListener, PayOrder> {

    Context context;

    private void loadOrders() {
        // With no subscribeOn, the fetch runs on the thread that calls onStart; only delivery
        // moves to the main thread.
        Observable.<List<PayOrder>>create(emitter -> {
            fetchPayOrders(emitter);
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new CompletionSubscriber<List<PayOrder>>(view, true) {
            @Override
            public void onNext(List<PayOrder> orderList) {
                // The base subscriber sees each list before the view receives it.
                super.onNext(orderList);
                ((OrderListener) PayOrderPresenter.this.view).onOrdersLoaded(orderList);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                PayOrderPresenter.this.addDisposable(d);
            }
        });
    }

    private static void fetchPayOrders(ObservableEmitter<List<PayOrder>> emitter) throws Exception {
        // If getPayOrders throws, Observable.create routes the exception to the subscriber's
        // onError instead of emitting.
        emitter.onNext(VaultRepository.getInstance().getPayOrders());
        emitter.onComplete();
    }

    @Override
    public void onStart() {
        super.onStart();
        loadOrders();
    }
}
