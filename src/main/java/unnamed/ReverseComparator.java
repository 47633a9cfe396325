/*
 * Singleton comparator that orders Comparables from largest to smallest; asking for its reverse
 * returns the natural-order comparator instance.
 */
package unnamed;

import java.util.Comparator;

final class ReverseComparator implements Comparator<Comparable<Object>> {
    public static final ReverseComparator instance = new ReverseComparator();

    private ReverseComparator() {
    }

    @Override
    public int compare(Comparable<Object> a, Comparable<Object> b) {
        // Swapped operands reverse the order, e.g. 3 sorts before 1.
        int compareTo = b.compareTo(a);
        return compareTo;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Comparator<Comparable<Object>> reversed() {
        return (Comparator<Comparable<Object>>) (Comparator) NaturalOrderComparator.INSTANCE;
    }
}
