package unnamed;

import com.google.gson.Gson;
import com.zalvatra.anzenbokusu.db.entity.LockApp;
import com.zalvatra.anzenbokusu.mvp.entity.LockAppList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the locked apps. They are stored as one JSON list in the encrypted preferences, under
 * "lock_apps_xposed", the key ProcessXposedWriteService reads them from.
 */
public class DbManager {
    private static final String KEY_LOCK_APPS = "lock_apps_xposed";
    private static final DbManager INSTANCE = new DbManager();

    private final Gson gson = new Gson();

    public static DbManager getInstance() {
        return INSTANCE;
    }

    public synchronized List<LockApp> getAllLockApps() {
        LockAppList list = gson.fromJson(SafeSharedPrefs.getString2(KEY_LOCK_APPS, ""), LockAppList.class);
        return list == null || list.getLockApps() == null ? new ArrayList<>() : list.getLockApps();
    }

    /**
     * Adds the app, or replaces the entry of the same package.
     */
    public synchronized void saveLockApp(LockApp lockApp) {
        List<LockApp> lockApps = getAllLockApps();
        removePackage(lockApps, lockApp.getPackageName());
        lockApps.add(lockApp);
        SafeSharedPrefs.putString(KEY_LOCK_APPS, gson.toJson(new LockAppList(lockApps)));
    }

    public synchronized void deleteLockApp(String packageName) {
        List<LockApp> lockApps = getAllLockApps();
        removePackage(lockApps, packageName);
        SafeSharedPrefs.putString(KEY_LOCK_APPS, gson.toJson(new LockAppList(lockApps)));
    }

    private static void removePackage(List<LockApp> lockApps, String packageName) {
        for (Iterator<LockApp> it = lockApps.iterator(); it.hasNext(); ) {
            if (it.next().getPackageName().equals(packageName)) {
                it.remove();
            }
        }
    }
}
