/*
 * Turns millisecond times into text: fixed date patterns in the device locale, days left until an
 * end time by the network clock, and clock-style durations. Each call builds its own
 * SimpleDateFormat, which is not thread-safe, so these methods may run on any thread.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Text forms of times: dates of files, accounts and orders, and durations of videos and waits.
 */
public class FileSizeFormatter {

    /**
     * A point in time as "yyyy-MM-dd HH:mm:ss", e.g. "2024-03-05 14:07:09".
     */
    public static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(millis));
    }

    /**
     * A point in time as "yyyy-MM-dd HH:mm", as file lists show it.
     */
    public static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    /**
     * A day as "yyyy-MM-dd".
     */
    public static String formatDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(millis));
    }

    /**
     * State of an account that runs until endTime, by the internet clock (a network call, so not
     * on the main thread): "-1" once it has ended, otherwise the whole days left.
     */
    public static String getExpireState(long endTime) {
        long now = NetworkUtils.getInternetTime();
        // Integer division drops part days: 1.5 days left gives "1", and less than a day gives
        // "0", which still differs from the ended "-1".
        return now >= endTime ? "-1" : String.valueOf((endTime - now) / 86400000L);
    }

    /**
     * A duration in milliseconds as "mm:ss", or "H:mm:ss" from one hour on; "0" for no time at
     * all (zero or less), which callers use to hide the label. 90000 gives "01:30".
     */
    public static String formatDuration(long millis) {
        if (millis <= 0) {
            return "0";
        }
        // 3725000 ms gives 3725 s, that is 1 hour, 2 minutes and 5 seconds, so "1:02:05". Anything
        // under a second, such as 999 ms, gives "00:00" rather than "0".
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        seconds = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
