/*
 * Immutable value that carries an application context, a wall clock, a monotonic clock and a
 * backend name. All four are checked for null when it is built. Equality is by value against any
 * BaseCreationContext, read through its getters, and the hash combines the same four fields in the
 * same order.
 */
package unnamed;

import android.content.Context;

final class CreationContext extends BaseCreationContext {
  private final Context applicationContext;
  private final Clock wallClock;
  private final Clock monotonicClock;
  private final String backendName;

  /**
   * Arguments are checked in order, and the first null throws with that field's name before any
   * later argument is looked at.
   */
  CreationContext(Context applicationContext, Clock wallClock, Clock monotonicClock, String backendName) {
    if (applicationContext == null) {
      throw new NullPointerException("Null applicationContext");
    }
    this.applicationContext = applicationContext;
    if (wallClock == null) {
      throw new NullPointerException("Null wallClock");
    }
    this.wallClock = wallClock;
    if (monotonicClock == null) {
      throw new NullPointerException("Null monotonicClock");
    }
    this.monotonicClock = monotonicClock;
    if (backendName == null) {
      throw new NullPointerException("Null backendName");
    }
    this.backendName = backendName;
  }

  @Override
  public Clock getWallClock() {
    return wallClock;
  }

  @Override
  public Clock getMonotonicClock() {
    return monotonicClock;
  }

  @Override
  public String getBackendName() {
    return backendName;
  }

  @Override
  public Context getApplicationContext() {
    return applicationContext;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any BaseCreationContext with equal getter values counts as equal, not only this class.
    if (o instanceof BaseCreationContext) {
      BaseCreationContext that = (BaseCreationContext) o;
      return applicationContext.equals(that.getApplicationContext())
          && wallClock.equals(that.getWallClock())
          && monotonicClock.equals(that.getMonotonicClock())
          && backendName.equals(that.getBackendName());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 1000003 and XORs in the next field, so field order matters; swapping
    // the wall and monotonic clocks gives a different hash.
    return (((applicationContext.hashCode() ^ 1000003) * 1000003
        ^ wallClock.hashCode()) * 1000003 ^ monotonicClock.hashCode())
        * 1000003 ^ backendName.hashCode();
  }

  @Override
  public String toString() {
    return "CreationContext{applicationContext=" + applicationContext + ", wallClock="
        + wallClock + ", monotonicClock=" + monotonicClock
        + ", backendName=" + backendName + "}";
  }
}
