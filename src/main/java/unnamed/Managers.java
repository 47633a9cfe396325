/*
 * Holds one process-wide set of four helper objects built from a ManagerConfig. getInstance
 * creates them on its first call and returns that same instance afterwards, so the context and
 * config passed in later calls are ignored. Each helper receives the application context rather
 * than the caller's context.
 */
package unnamed;

import android.content.Context;

public class Managers {

    private static Managers instance;

    private PageStore pageStore;

    private CacheStore cacheStore;

    private SyncHelper syncHelper;

    private PrefsHelper prefsHelper;

    private Managers(Context context, ManagerConfig config) {
        // Taking the application context keeps the singleton from holding on to an Activity or
        // other short-lived context.
        Context contextWrapper = context.getApplicationContext();
        this.pageStore = new PageStore(contextWrapper, config);
        this.cacheStore = new CacheStore(contextWrapper, config);
        this.syncHelper = new SyncHelper(contextWrapper, config);
        this.prefsHelper = new PrefsHelper(contextWrapper, config);
    }

    /**
     * Synchronized so that concurrent first calls cannot build two instances.
     */
    public static synchronized Managers getInstance(Context context, ManagerConfig config) {
        if (instance == null) {
            instance = new Managers(context, config);
        }
        return instance;
    }

    public PrefsHelper getPrefsHelper() {
        return prefsHelper;
    }

    public SyncHelper getSyncHelper() {
        return syncHelper;
    }

    public CacheStore getCacheStore() {
        return cacheStore;
    }

    public PageStore getPageStore() {
        return pageStore;
    }

}
