/*
 * Exposes a package-level hook that wraps a clock source in an adapter.
 */
package unnamed;

public abstract class BridgeSupport {
   static ClockAdapter adapt(ClockSource clock) {
      return ClockAdapter.wrap(clock);
   }
}
