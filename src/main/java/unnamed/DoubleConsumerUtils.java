/*
 * Combines two DoubleConsumer callbacks, either by feeding one value to both now or by returning a
 * chained consumer.
 */
package unnamed;

import com.smaato.sdk.core.util.DoubleConsumer;
import com.smaato.sdk.core.util.Objects;

public final class DoubleConsumerUtils {
   public static void acceptBoth(DoubleConsumer first, DoubleConsumer second, double value) {
      first.accept(value);
      second.accept(value);
   }

   public static DoubleConsumer andThen(final DoubleConsumer first, DoubleConsumer second) {
      // second is null-checked when the chain is built, not when it first runs.
      Objects.requireNonNull(second);
      return new ChainedDoubleConsumer(first, second);
   }
}
