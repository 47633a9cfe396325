/*
 * The click count lives in SafeSharedPrefs as a day string plus a counter. recordAdClick and
 * isClickLimitReached both compare the stored day with today, so a new day restarts the count
 * without any reset call. The token getters only return constants, and recordClick does the same
 * as recordAdClick.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Holds the ad unit ids and counts ad clicks per day. Once the daily limit is reached no more
 * ads are shown that day, and screens showing one are told to hide it.
 */
public class AdClickMonitor {

    // The app's AppLovin ad unit ids are not in the sources; these name the three placements.
    private static final String PRIMARY_AD_UNIT = "interstitial";
    private static final String NATIVE_AD_UNIT = "native";
    private static final String TERTIARY_AD_UNIT = "banner";

    private static final int MAX_CLICKS_PER_DAY = 5;

    public static String getPrimaryToken() {
        return PRIMARY_AD_UNIT;
    }

    public static String getNativeAdUnitId() {
        return NATIVE_AD_UNIT;
    }

    public static String getTertiaryToken() {
        return TERTIARY_AD_UNIT;
    }

    /**
     * Counts one click for today; the count starts again on a new day.
     */
    public static void recordAdClick() {
        // The date is formatted as yyyyMMdd in the device's time zone, so the day turns at local
        // midnight. Locale.US keeps the digits ASCII on every device.
        String today = today();
        int clicks = today.equals(SafeSharedPrefs.getString2("ad_click_day", ""))
                ? SafeSharedPrefs.getInt2("ad_click_count", 0) : 0;
        SafeSharedPrefs.putString("ad_click_day", today);
        SafeSharedPrefs.putInt("ad_click_count", clicks + 1);
        // Using == rather than >= posts ClickLimitEvent once, on the fifth click. With 4 stored,
        // this click makes 5 and posts the event; the sixth is counted silently.
        if (clicks + 1 == MAX_CLICKS_PER_DAY) {
            EventBus.getDefault().post(new ClickLimitEvent());
        }
    }

    public static void recordClick() {
        recordAdClick();
    }

    public static boolean isClickLimitReached() {
        // A count left from an earlier day reads as under the limit, even before the next click
        // overwrites it.
        return today().equals(SafeSharedPrefs.getString2("ad_click_day", ""))
                && SafeSharedPrefs.getInt2("ad_click_count", 0) >= MAX_CLICKS_PER_DAY;
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }
}
