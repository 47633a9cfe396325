/*
 * Map helpers: two build immutable single-entry maps, one from a map's first entry and one from a
 * Pair, and mapCapacity sizes a hash map for an expected element count.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

class MapsKt extends MapsBase {
    public static final <K, V> Map<K, V> singletonMapOfFirst(Map<? extends K, ? extends V> undoFirstBackups) {
        Contracts.checkNotNullParameter(undoFirstBackups, "<this>");
        // An empty map makes next() throw NoSuchElementException; for an unordered map, the first
        // entry is whichever one iteration yields first.
        Map.Entry<? extends K, ? extends V> entry = undoFirstBackups.entrySet().iterator().next();
        Map<K, V> oidToBackupEntryMap = Collections.singletonMap(entry.getKey(), entry.getValue());
        Contracts.checkNotNullExpressionValue(oidToBackupEntryMap, "with(entries.iterator().\u2026ingletonMap(key, value) }");
        return oidToBackupEntryMap;
    }

    public static final <K, V> Map<K, V> toSingletonMap(Pair<? extends K, ? extends V> pair) {
        Contracts.checkNotNullParameter(pair, "pair");
        Map<K, V> oidToBackupEntryMap = Collections.singletonMap(pair.getFirst(), pair.getSecond());
        Contracts.checkNotNullExpressionValue(oidToBackupEntryMap, "singletonMap(pair.first, pair.second)");
        return oidToBackupEntryMap;
    }

    public static int mapCapacity(int threadId) {
        // Negative sizes are returned unchanged
        int getperssioStr = threadId;
        if (threadId >= 0) {
            if (threadId < 3) {
                getperssioStr = threadId + 1;
            } else if (threadId < 1073741824) {
                // Dividing by 0.75 keeps the count under the default load factor; for example, 10
                // gives 10/0.75+1 = 14.33, truncated to 14, while 2 takes the branch above and
                // gives 3.
                getperssioStr = (int) ((threadId / 0.75f) + 1.0f);
            } else {
                getperssioStr = Integer.MAX_VALUE;
            }
        }
        return getperssioStr;
    }
}
