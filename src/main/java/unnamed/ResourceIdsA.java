/*
 * Holds 43 compile-time int constants named only by position; because they are static final
 * primitives initialized with literals, Java copies their values into any class that reads them,
 * so a changed value only takes effect in callers after those are recompiled.
 */
package unnamed;

public final class ResourceIdsA {
    /**
     * Fields 01 through 22 count down by one, from 2131361838 to 2131361817, so neighbouring names
     * hold adjacent values.
     */
    public static final int resourceId01
    =2131361838;

    public static final int resourceId02
    =2131361837;

    public static final int resourceId03
    =2131361836;

    public static final int resourceId04
    =2131361835;

    public static final int resourceId05
    =2131361834;

    public static final int resourceId06
    =2131361833;

    public static final int resourceId07
    =2131361832;

    public static final int resourceId08
    =2131361831;

    public static final int resourceId09
    =2131361830;

    public static final int resourceId10
    =2131361829;

    public static final int resourceId11
    =2131361828;

    public static final int resourceId12
    =2131361827;

    public static final int resourceId13
    =2131361826;

    public static final int resourceId14
    =2131361825;

    public static final int resourceId15
    =2131361824;

    public static final int resourceId16
    =2131361823;

    public static final int resourceId17
    =2131361822;

    public static final int resourceId18
    =2131361821;

    public static final int resourceId19
    =2131361820;

    public static final int resourceId20
    =2131361819;

    public static final int resourceId21
    =2131361818;

    public static final int resourceId22
    =2131361817;

    /**
     * From here, odd-numbered fields take values from a separate, higher run that starts at
     * 2131362952 and skips some numbers, while even-numbered fields keep counting down the lower
     * run.
     */
    public static final int resourceId23
    =2131362952;

    public static final int resourceId24
    =2131361816;

    public static final int resourceId25
    =2131362951;

    public static final int resourceId26
    =2131361815;

    public static final int resourceId27
    =2131362950;

    public static final int resourceId28
    =2131361814;

    public static final int resourceId29
    =2131362948;

    public static final int resourceId30
    =2131361813;

    public static final int resourceId31
    =2131362947;

    public static final int resourceId32
    =2131361812;

    public static final int resourceId33
    =2131362944;

    public static final int resourceId34
    =2131361811;

    public static final int resourceId35
    =2131362943;

    public static final int resourceId36
    =2131361810;

    public static final int resourceId37
    =2131362942;

    public static final int resourceId38
    =2131361809;

    public static final int resourceId39
    =2131362941;

    public static final int resourceId40
    =2131361808;

    public static final int resourceId41
    =2131362940;

    /**
     * The last step of the lower run, at 2131361807.
     */
    public static final int resourceId42
    =2131361807;

    /**
     * Breaks the descending order: it is one above resourceId01, the largest value in the lower
     * run.
     */
    public static final int resourceId43
    =2131361839;

}
