/*
 * Exponential easing curve that grows slowly at first and fast near the end.
 */
package unnamed;

import com.daimajia.easing.BaseEasingMethod;

public class ExponentialEvaluator extends BaseEasingMethod {
   public ExponentialEvaluator(float duration) {
      super(duration);
   }

   @Override
   public Float calculate(float time, float start, float change, float duration) {
      // Time 0 returns start exactly, because 2^-10 would leave a small offset. At time equal to
      // duration the exponent is 0, giving start + change. Halfway, the exponent is -5, giving
      // start + change/32.
      return time != 0.0F ? start + change * (float)Math.pow(2.0D, (double)((time / duration - 1.0F) * 10.0F)) : start;
   }
}
