/*
 * Three priority levels, whose ordinals follow declaration order, DEFAULT first.
 */
package unnamed;

public enum Priority {

    DEFAULT,

    VERY_LOW,

    HIGHEST

}
