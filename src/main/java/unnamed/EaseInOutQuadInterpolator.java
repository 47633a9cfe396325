/*
 * Quadratic ease-in-out curve that accelerates through the first half of the duration, then
 * decelerates through the second.
 */
package unnamed;

import com.daimajia.easing.BaseEasingMethod;

public class EaseInOutQuadInterpolator extends BaseEasingMethod
{
	public EaseInOutQuadInterpolator(float duration)
	{
		super(duration);
	}

	@Override
	public Float calculate(
			float millisecondsElapsed,
			float start,
			float change,
			float duration)
	{
		float time = millisecondsElapsed / (duration / 2);
		if (time < 1) return change / 2 * time * time + start;
		// At halfway time is 1, so this branch gives start + change/2; at the end time is 2,
		// giving start + change.
		float fResult = time - 1;
		return -change / 2 * (fResult * (fResult - 2) - 1) + start;
	}
}
