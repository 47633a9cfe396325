package unnamed;

/**
 * A {@link Clock} that calls through to {@code System.currentTimeMillis()}.
 */
public class SystemClock2 implements Clock
{
	private static SystemClock2 instance;

	private SystemClock2()
	{
		// Prevent instantiation.
	}

	/**
	 * Created on the first call and returned again on later calls.
	 */
	public static SystemClock2 getInstance()
	{
		if (instance == null) {
			instance = new SystemClock2();
		}

		return instance;
	}

	@Override
	public long currentTimeMillis()
	{
		return System.currentTimeMillis();
	}
}
