/*
 * Wraps three callbacks as a Subscriber that asks for an unbounded stream on subscribe. It routes
 * failures thrown by the item and completion callbacks into the error path. A failure in the error
 * callback itself goes to FlowPlugins.onError.
 */
package com.smaato.sdk.core.flow;

class CallbackSubscriber<T> implements Subscriber<T> {
    private final Action1<? super T> onNextAction;
    private final Action1<? super Throwable> onErrorAction;
    private final Action0 onCompleteAction;

    CallbackSubscriber(Action1<? super T> onNextAction,
                       Action1<? super Throwable> onErrorAction,
                       Action0 onCompleteAction) {
        this.onNextAction = onNextAction;
        this.onErrorAction = onErrorAction;
        this.onCompleteAction = onCompleteAction;
    }

    @Override
    public void onComplete() {
        try {
            onCompleteAction.invoke();
        } catch (Throwable t) {
            onError(t);
        }
    }

    @Override
    public void onError(Throwable t) {
        try {
            onErrorAction.invoke(t);
        } catch (Throwable t2) {
            // The original error is checked for fatality before the error action's own failure is
            // reported globally.
            Exceptions.throwIfFatal(t);
            FlowPlugins.onError(t2);
        }

    }

    @Override
    public void onNext(T t) {
        try {
            onNextAction.invoke(t);
        } catch (Throwable ex) {
            // Fatal throwables are rethrown; any other failure from the item action becomes a
            // terminal error.
            Exceptions.throwIfFatal(ex);
            onError(ex);
        }
    }

    @Override
    public void onSubscribe(Subscription s) {
        // Requests Long.MAX_VALUE, so delivery is never limited by demand.
        s.request(Long.MAX_VALUE);
    }
}
