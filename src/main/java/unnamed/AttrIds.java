/*
 * Holds three public int constants, each set once to a fixed value in the static initializer.
 */
package unnamed;

public final class AttrIds
{
	public static final int attrIdA;
	public static final int attrIdB;
	public static final int attrIdC;

	static
	{
		attrIdA = 2130969450;
		attrIdB = 2130968804;
		attrIdC = 2130968585;
	}
}
