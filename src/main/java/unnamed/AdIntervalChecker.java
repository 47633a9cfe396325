/*
 * The two gates share nothing. isIntervalPassed works on a persisted timestamp, while
 * isWithinInterval keeps lastCheckTime in memory, starting at 0, so its first call after the
 * process starts returns false. isIntervalElapsed and isTooFrequent only forward their calls.
 */
package unnamed;

/**
 * Time gates: the interval since a stored timestamp, and a short guard against repeats.
 */
public class AdIntervalChecker {

    // Calls closer together than this count as too frequent.
    private static final long MIN_REPEAT_MILLIS = 500L;

    private static long lastCheckTime;

    /**
     * True when at least the given number of hours has passed since the time stored under key
     * (milliseconds). With nothing stored the interval counts as passed. A stored time in the
     * future (clock set back) is replaced by now and counts as not passed.
     */
    public static boolean isIntervalPassed(String key, float hours) {
        long last = SafeSharedPrefs.getLong(key, 0L);
        long now = System.currentTimeMillis();
        if (last > now) {
            SafeSharedPrefs.putLong(key, now);
            return false;
        }
        // Example: hours 0.005 gives 18000 ms, so a time stored 20 s ago passes and one stored 10
        // s ago does not.
        return now - last >= (long) (hours * 3600000L);
    }

    public static boolean isIntervalElapsed(String key, float hours) {
        return isIntervalPassed(key, hours);
    }

    /**
     * True when the previous call came less than half a second ago; every call restarts the
     * window.
     */
    public static synchronized boolean isWithinInterval() {
        long now = System.currentTimeMillis();
        boolean within = now - lastCheckTime < MIN_REPEAT_MILLIS;
        lastCheckTime = now;
        return within;
    }

    public static boolean isTooFrequent() {
        return isWithinInterval();
    }
}
