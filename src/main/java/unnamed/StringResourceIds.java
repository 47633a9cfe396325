/*
 * Holds two int constants, stringId01 one above stringId02.
 */
package unnamed;

public final class StringResourceIds {
    public static final int stringId01
    =2131886799;

    public static final int stringId02
    =2131886798;

}
