/*
 * Wraps a source so that each subscribing observer is wrapped in an ObserverWrapper at
 * subscription time. The wrapper forwards all four signals unchanged and relays dispose to the
 * handle it received.
 */
package unnamed;

// Forwards every event to the downstream observer and hands it this wrapper instead of the upstream disposable.
public final class ObservableWrapper<T> extends Wwwwwwwwwwww<T, T>
{
	public ObservableWrapper(wo0<T> source)
	{
		super(source);
	}

	@Override
	protected void Wwwwwwwwwwwwwwwwwwwwwwwwv(ep0<? super T> observer)
	{
		Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(new ObserverWrapper<>(observer));
	}

	static final class ObserverWrapper<T> implements ep0<T>, wd
	{
		final ep0<? super T> downstream;

		wd upstream;

		ObserverWrapper(ep0<? super T> downstream)
		{
			this.downstream = downstream;
		}

		@Override
		public void dispose()
		{
			upstream.dispose();
		}

		@Override
		public void onComplete()
		{
			downstream.onComplete();
		}

		@Override
		public void onError(Throwable e)
		{
			downstream.onError(e);
		}

		@Override
		public void onNext(T value)
		{
			downstream.onNext(value);
		}

		@Override
		public void onSubscribe(wd disposable)
		{
			// The handle is stored and this wrapper is passed downstream only when this check on
			// the current and new handle returns true; otherwise the downstream observer is never
			// told of the subscription.
			if (zd.Wwwwwwwwwwwwwwwwwwwwwwwww(upstream, disposable)) {
				upstream = disposable;
				downstream.onSubscribe(this);
			}
		}
	}
}
