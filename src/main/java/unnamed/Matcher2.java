/*
 * Tests whether a value of type R matches a Tag, an empty marker interface.
 */
package unnamed;

public interface Matcher2<R> {
    boolean matches(R value, Tag tag);
    interface Tag {}
}
