/*
 * Holds one public int constant, set once in the static initializer.
 */
package unnamed;

public final class StringIds
{
	public static final int stringId;

	static
	{
		stringId = 2131363075;
	}
}
