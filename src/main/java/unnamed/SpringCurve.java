/*
 * Base for curves driven by a rebound Spring: subclasses implement computeCurve, and the shorter
 * constructors default count and offset to 1 and the rest value to the spring's end value.
 */
package unnamed;

import com.facebook.rebound.Spring;

public abstract class SpringCurve
{
	protected Spring spring;
	protected double restValue;
	protected int count;
	protected int offset;

	protected abstract double computeCurve(float xVal);

	protected SpringCurve(Spring s)
	{
		this(s, 1, 1);
	}

	protected SpringCurve(
			Spring s,
			int count,
			int offset)
	{
		this(s, s.getEndValue(), count, offset);
	}

	protected SpringCurve(
			Spring s,
			double restValue,
			int count,
			int offset)
	{
		spring = s;
		this.restValue = restValue;
		this.count = count;
		this.offset = offset;
	}
}
