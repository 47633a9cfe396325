/*
 * Stateless singleton that orders two comparables by their own compareTo and rejects null on
 * either side.
 */
package unnamed;

import java.util.Comparator;
import java.util.Objects;

final class NaturalOrderComparator implements Comparator<Comparable<Object>> {

    public static final NaturalOrderComparator INSTANCE = new NaturalOrderComparator();

    private NaturalOrderComparator() {}

    @Override
    public final Comparator<Comparable<Object>> reversed() {
        // Hands back the shared ReverseComparator instance rather than building a new wrapper.
        return ReverseComparator.instance;
    }

    public int compare(Comparable<Object> a, Comparable<Object> b) {
        // a is checked first, so when both are null the exception message names a.
        Objects.requireNonNull(a, "a");
        Objects.requireNonNull(b, "b");
        return a.compareTo(b);
    }
}
