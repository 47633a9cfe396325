/*
 * Holds one public int constant, set once in the static initializer.
 */
package unnamed;

public final class DrawableIds
{
	public static final int drawableId;

	static
	{
		drawableId = 2131165384;
	}
}
