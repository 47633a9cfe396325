/*
 * Multicasts like a publish subject, but also keeps a bounded buffer of the most recent items.
 * Each new subscriber receives those items first. After the replay it either gets the stored
 * terminal event or is registered for live items. Subscribers sit in a concurrent queue and are
 * cleared on termination. The volatile done flag makes every later event a no-op.
 */
package com.smaato.sdk.core.flow;

import com.smaato.sdk.core.util.Optional;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

class ReplaySubject<T> extends Subject<T> {

    private static class ReplaySubscription<T> implements Subscription {

        private final Subscriber<? super T> downstream;

        ReplaySubscription(Subscriber<? super T> downstream) {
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
            // Validation only; items are emitted without counting demand.
            Subscriptions.validate(downstream, n);
        }
    }

    private volatile boolean done;
    private volatile T value;
    private volatile Throwable error;
    /**
     * Maximum number of items kept for replay.
     */
    private final int capacity;

    private final Queue<T> buffer = new ConcurrentLinkedQueue<>();

    private Queue<ReplaySubscription<? super T>> subscribers = new ConcurrentLinkedQueue<>();

    ReplaySubject(final int capacity) {
        this.capacity = capacity;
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

        for (ReplaySubscription<? super T> value : subscribers) {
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

        // Only reachable when onError is re-entered while subscribers are still being notified,
        // since done is set after the loop.
        if (error != null) {
            FlowPlugins.onError(e);
            return;
        }

        error = e;
        for (ReplaySubscription<? super T> subscriber : subscribers) {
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

        boolean result;
        try {
            // Drops the oldest item when full: with capacity 2 and items a, b, c the buffer ends
            // as b, c. With capacity 0 the size check always passes, and remove on the empty queue
            // throws, which turns the first item into an error.
            if (buffer.size() >= capacity) {
                buffer.remove();
            }
            result = buffer.offer(o);
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            onError(e);
            return;
        }
        // Items are forwarded only after they are buffered, so a failure while buffering
        // terminates the subject instead of emitting the item.
        if (result) {
            for (ReplaySubscription<? super T> subscriber : subscribers) {
                // As with publishing, value is recorded only when at least one subscriber exists.
                value = o;
                subscriber.emitItem(o);
            }
        }
    }

    @Override
    void subscribeActual(Subscriber<? super T> subscriber) {

        ReplaySubscription<T> replaySubscription = new ReplaySubscription<>(subscriber);

        subscriber.onSubscribe(replaySubscription);

        try {

            // Replays buffered items oldest first, before any terminal event or live item.
            for (T t : buffer) {
                replaySubscription.emitItem(t);
            }

            if (done) {
                if (error != null) {
                    replaySubscription.emitError(error);
                } else {
                    replaySubscription.emitComplete();
                }
            } else {
                subscribers.add(replaySubscription);
            }

        } catch (Throwable t) {
            // A non-fatal failure during replay or terminal delivery ends this subscriber with
            // that error, and it is not registered.
            Exceptions.throwIfFatal(t);
            subscriber.onError(t);
        }

    }
}
