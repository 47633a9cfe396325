/*
 * Turns a past timestamp into a localized "time ago" string from string resources. It picks the
 * largest unit that fits, from years, months, days and hours down to a half-hour bucket or "just
 * now". The two-argument form reads the clock, and the three-argument form takes the current time
 * explicitly.
 */
package unnamed;

import android.content.Context;

import com.zalvatra.anzenbokusucal.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeUtils {
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault());

    public static long now() {
        return System.currentTimeMillis();
    }

    public static String formatTimeAgo(final long time, final Context context) {
        return formatTimeAgo(time, now(), context);
    }

    public static String formatTimeAgo(final long time, final long currentTime, final Context context) {
        // Without a context no resource can be read, so an empty string is returned.
        if (context == null) return "";
        long timeDiff = currentTime - time;
        // The trailing L makes the final multiply long: 86,400,000 fits in an int, but times 365
        // it is 31,536,000,000, which would overflow.
        if (timeDiff >= 1000 * 60 * 60 * 24 * 365L) {
            int year = (int) (timeDiff / (1000 * 60 * 60 * 24 * 365L));
            return context.getString(R.string.before_year, year);
        } else if (timeDiff >= 1000 * 60 * 60 * 24 * 30L) {
            int month = (int) (timeDiff / (1000 * 60 * 60 * 24 * 30L));
            return context.getString(R.string.before_month, month);
        } else if (timeDiff >= 1000 * 60 * 60 * 24) {
            int day = (int) (timeDiff / (1000 * 60 * 60 * 24));
            return context.getString(R.string.before_day, day);
        } else if (timeDiff >= 1000 * 60 * 60) {
            int hour = (int) (timeDiff / (1000 * 60 * 60));
            return context.getString(R.string.before_hour, hour);
        } else if (timeDiff >= 1000 * 60 * 30) {
            return context.getString(R.string.before_half_hour);
        } else {
            return context.getString(R.string.just_now);
        }
    }
}
