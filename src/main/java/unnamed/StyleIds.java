/*
 * Holds thirteen public int constants, each set once in the static initializer.
 */
package unnamed;

public final class StyleIds
{
	public static final int styleId1;
	public static final int styleId2;
	public static final int styleId3;
	public static final int styleId4;
	public static final int styleId5;
	public static final int styleId6;
	public static final int styleId7;
	public static final int styleId8;
	public static final int styleId9;
	public static final int styleId10;
	public static final int styleId11;
	public static final int styleId12;
	public static final int styleId13;

	static
	{
		// Values are not consecutive: styleId1 stands apart and later ids descend with gaps, so no
		// id can be computed from another.
		styleId1 = 2131886122;
		styleId2 = 2131886118;
		styleId3 = 2131886117;
		styleId4 = 2131886116;
		styleId5 = 2131886115;
		styleId6 = 2131886114;
		styleId7 = 2131886113;
		styleId8 = 2131886112;
		styleId9 = 2131886111;
		styleId10 = 2131886110;
		styleId11 = 2131886109;
		styleId12 = 2131886105;
		styleId13 = 2131886102;
	}
}
