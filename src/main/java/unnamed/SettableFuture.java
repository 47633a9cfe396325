/*
 * A future completed from outside with a value, an exception or another future. The private
 * constructor leaves create() as the only way to obtain one.
 */
package unnamed;

public final class SettableFuture<V> extends AbstractFuture<V> {

  private SettableFuture() {}

  public static <V> SettableFuture<V> create() {
    return new SettableFuture<V>();
  }

  @Override
  public boolean setFuture(ListenableFuture<? extends V> future) {
    return super.setFuture(future);
  }

  @Override
  public boolean setException(Throwable throwable) {
    return super.setException(throwable);
  }

  @Override
  public boolean set(V value) {
    return super.set(value);
  }
}
