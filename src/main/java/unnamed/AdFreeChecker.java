/*
 * isPremium ORs four stored flags. Any one of them makes isAdFree false, and otherwise it is true
 * unless today's click limit is reached. Every call reads the preferences afresh, so a purchase or
 * a new day counts at the next check.
 */
package unnamed;

/**
 * Decides whether ads may run. The callers read a true answer as "ads are free to show": a
 * premium account, a bought ad removal or premium features turn ads off, and so does reaching
 * the daily ad click limit.
 */
public class AdFreeChecker {

    public static boolean isAdFree() {
        if (isPremium()) {
            return false;
        }
        return !AdClickMonitor.isClickLimitReached();
    }

    public static boolean shouldShowAds() {
        return isAdFree();
    }

    private static boolean isPremium() {
        return SafeSharedPrefs.getBoolean2("premium_subscription", false)
                || SafeSharedPrefs.getBoolean2("vault_premium_account", false)
                || SafeSharedPrefs.getBoolean2("remove_ads", false)
                || SafeSharedPrefs.getBoolean2("use_premium_feature", false);
    }
}
