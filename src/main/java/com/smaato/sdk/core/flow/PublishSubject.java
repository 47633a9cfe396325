/*
 * Multicasts items and terminal events to the subscribers registered at the time of each call.
 * Each subscriber is wrapped in a PublishSubscription kept in a concurrent queue. A subscriber
 * that arrives after termination immediately receives the stored error, or completion if no error
 * was stored. Once done is set, every later onNext, onError or onComplete is ignored.
 */
package com.smaato.sdk.core.flow;

import com.smaato.sdk.core.util.Optional;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

class PublishSubject<T> extends Subject<T> {

    private static class PublishSubscription<T> implements Subscription {

        private final Subscriber<? super T> downstream;

        PublishSubscription(Subscriber<? super T> downstream) {
            this.downstream = downstream;
        }

        public void emitItem(T item) {
            downstream.onNext(item);
        }

        public void emitError(Throwable ex) {
            downstream.onError(ex);
        }

        public void emitComplete() {
            downstream.onComplete();
        }

        @Override
        public void cancel() {

        }

        @Override
        public void request(long n) {
            // Only checks the requested amount; demand is not tracked, so items are pushed
            // regardless of request.
            Subscriptions.validate(downstream, n);
        }
    }

    private volatile boolean done;
    private volatile T value;
    private volatile Throwable error;

    private Queue<PublishSubscription<? super T>> subscribers = new ConcurrentLinkedQueue<>();

    PublishSubject() {
    }

    @Override
    public Optional<T> lastValue() {
        return Optional.of(value);
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }

        // done is set only after all subscribers are notified and cleared.
        for (PublishSubscription<? super T> value : subscribers) {
            value.emitComplete();
        }
        subscribers.clear();
        done = true;
    }

    @Override
    public void onError(Throwable e) {
        if (done) {
            return;
        }

        // error can already be set while done is still false only if onError is re-entered during
        // the emission loop below; that second error goes to FlowPlugins instead.
        if (error != null) {
            FlowPlugins.onError(e);
            return;
        }

        error = e;
        for (PublishSubscription<? super T> subscriber : subscribers) {
            subscriber.emitError(e);
        }
        subscribers.clear();
        done = true;
    }

    @Override
    public void onNext(T o) {
        if (done) {
            return;
        }

        for (PublishSubscription<? super T> subscriber : subscribers) {
            // value is assigned inside the loop, so with no subscribers the item is dropped and
            // lastValue keeps its previous content.
            value = o;
            subscriber.emitItem(o);
        }
    }

    @Override
    void subscribeActual(Subscriber<? super T> subscriber) {

        PublishSubscription<T> publishSubscription = new PublishSubscription<>(subscriber);

        // onSubscribe runs before registration or late terminal delivery, so the subscriber holds
        // its subscription before any event reaches it.
        subscriber.onSubscribe(publishSubscription);

        try {

            if (done) {
                if (error != null) {
                    publishSubscription.emitError(error);
                } else {
                    publishSubscription.emitComplete();
                }
            } else {
                subscribers.add(publishSubscription);
            }
        } catch (Throwable t) {
            // A non-fatal throwable raised while delivering a late terminal event is passed to the
            // subscriber's onError.
            Exceptions.throwIfFatal(t);
            subscriber.onError(t);
        }

    }
}
