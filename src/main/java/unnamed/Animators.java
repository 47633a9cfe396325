package unnamed;

import android.animation.ValueAnimator;

import com.daimajia.easing.BaseEasingMethod;
import com.daimajia.easing.Skill;

/**
 * Animation related convenience methods.
 */
public class Animators
{
  /**
   * Sets the evaluator that the easing creates for the given duration on an animator.
   *
   * @param easing       Creates the evaluator.
   * @param duration     Passed on to the easing.
   * @param animator     Existing animation to be altered.
   * @param valueHolders Added to the evaluator when not null.
   * @return The provided existing animator.
   */
  public static ValueAnimator withEvaluator(
          Skill easing,
          float duration,
          ValueAnimator animator,
          BaseEasingMethod.EasingListener... valueHolders
  ) {
    BaseEasingMethod evaluator = easing.getMethod(duration);
    // An explicit null array skips this step. An empty varargs call still passes an empty array.
    if (valueHolders != null) {
      evaluator.addEasingListeners(valueHolders);
    }
    // Replaces any evaluator already set on the animator.
    animator.setEvaluator(evaluator);
    return animator;
  }

  /**
   * Sets the evaluator that the easing creates for the given duration on an animator.
   *
   * @param easing   Creates the evaluator.
   * @param duration Passed on to the easing.
   * @param animator Existing animation to be altered
   * @return The provided existing animator.
   */
  public static ValueAnimator withEvaluator(Skill easing, float duration, ValueAnimator animator) {
    // A bare null becomes the varargs array itself, not a one-element array, so the null check
    // above skips it.
    return withEvaluator(easing, duration, animator, null);
  }
}
