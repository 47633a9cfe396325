package unnamed;

import java.util.Comparator;

final class NaturalOrderComparator implements Comparator<Comparable<Object>> {

    public static final NaturalOrderComparator INSTANCE = new NaturalOrderComparator();

    private NaturalOrderComparator() {}

    @Override
    public final Comparator<Comparable<Object>> reversed() {
        return ReverseComparator.INSTANCE;
    }

    public int compare(Comparable<Object> a, Comparable<Object> b) {
        // Nulls are rejected up front instead of being ordered first or last.
        Contracts.checkNotNull(a, "a");
        Contracts.checkNotNull(b, "b");
        return a.compareTo(b);
    }
}
