package unnamed;

/**
 * Each styleIndex is a position within one of the arrays, not an attribute value.
 */
public final class CoreStyleableAttrs {
    public static final int styleIndex01
    =6;

    public static final int styleIndex02
    =5;

    public static final int styleIndex03
    =4;

    public static final int styleIndex04
    =3;

    public static final int styleIndex05
    =2;

    public static final int styleIndex06
    =1;

    public static final int styleIndex07
    =0;

    /**
     * Two entries, so only indices 0 and 1 are valid against it.
     */
    public static final int[] attrIdsB = {
        2130969368, 2130969461
    };

    public static final int styleIndex08
    =9;

    public static final int styleIndex09
    =8;

    public static final int styleIndex10
    =7;

    /**
     * 16843173 also appears in attrIdsG; entries within each array ascend.
     */
    public static final int[] attrIdsC = {
        16843173, 16843551, 2130968667
    };

    public static final int styleIndex11
    =6;

    public static final int styleIndex12
    =5;

    public static final int styleIndex13
    =4;

    public static final int styleIndex14
    =3;

    public static final int styleIndex15
    =2;

    public static final int styleIndex16
    =1;

    public static final int styleIndex17
    =0;

    public static final int[] attrIdsD = {
        2130969016, 2130969017, 2130969018, 2130969019, 2130969020, 2130969021, 2130969022
    };

    public static final int styleIndex18
    =6;

    public static final int styleIndex19
    =5;

    public static final int styleIndex20
    =4;

    public static final int styleIndex21
    =3;

    public static final int styleIndex22
    =2;

    public static final int styleIndex23
    =1;

    /**
     * Same value as styleIndex23, so both read the same position.
     */
    public static final int styleIndex24
    =1;

    public static final int styleIndex25
    =0;

    /**
     * Ten entries, valid indices 0 to 9; reordering entries shifts what every index refers to.
     */
    public static final int attrIdsE[]
    ={16844082, 16844083, 16844095, 16844143, 16844144, 2130969014, 2130969023, 2130969024, 2130969025, 2130969690};

    public static final int styleIndex26
    =0;

    /**
     * Twelve entries, so indices up to 11, as in styleIndex28, fit here.
     */
    public static final int[] attrIdsF = {
        16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051
    };

    public static final int styleIndex27
    =2;

    /**
     * Two entries; styleIndex27 is 2, which would be past its end.
     */
    public static final int[] attrIdsG = {
        16843173, 16844052
    };

    public static final int styleIndex28
    =11;

    public static final int styleIndex29
    =1;

    public static final int styleIndex30
    =10;

    public static final int styleIndex31
    =0;

    public static final int styleIndex32
    =9;

    public static final int styleIndex33
    =8;

    public static final int styleIndex34
    =7;

}
