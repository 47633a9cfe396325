/*
 * Reads and writes the hidden-app rows through the HideAppDao of the vault's DaoSession, which
 * getDao looks up again on every call. Reads filter by space and sort ascending by SortIndex.
 * findHideApp and getNextSortIndex both go through queryHideApps, so they follow its space rules.
 * Writes pass single rows straight to the DAO, while updateHideApps writes a whole list in one
 * transaction.
 */
package unnamed;

import com.zalvatra.anzenbokusu.db.entity.HideApp;
import com.zalvatra.anzenbokusu.db.entity.HideAppDao;

import java.util.List;

/**
 * The list of hidden apps (table HIDE_APP) in the vault database. The normal space and the
 * black-hole space (isMockSpacePremium) each keep their own list, in the order of sortIndex.
 */
public class HideAppRepository {
    /**
     * Volatile so that a thread passing the unlocked check sees a fully constructed repository.
     */
    private static volatile HideAppRepository instance;

    public static HideAppRepository getInstance() {
        if (instance == null) {
            synchronized (HideAppRepository.class) {
                // Checked again under the lock so that two threads that both saw null do not each
                // create one.
                if (instance == null) {
                    instance = new HideAppRepository();
                }
            }
        }
        return instance;
    }

    private HideAppDao getDao() {
        return VaultRepository.getInstance().getDaoSession().getHideAppDao();
    }

    /**
     * The hidden apps of one space, in their sort order. Rows written before the black-hole space
     * existed have no space and belong to the normal one.
     */
    public List<HideApp> queryHideApps(boolean mockSpacePremium) {
        if (mockSpacePremium) {
            // Rows whose space is null are not matched here, only rows marked true.
            return getDao().queryBuilder()
                    .where(HideAppDao.Properties.IsMockSpacePremium.eq(true))
                    .orderAsc(HideAppDao.Properties.SortIndex)
                    .list();
        }
        return getDao().queryBuilder()
                .whereOr(HideAppDao.Properties.IsMockSpacePremium.eq(false),
                        HideAppDao.Properties.IsMockSpacePremium.isNull())
                .orderAsc(HideAppDao.Properties.SortIndex)
                .list();
    }

    /**
     * The hidden apps of both spaces.
     */
    public List<HideApp> getAllHideApps() {
        return getDao().queryBuilder().orderAsc(HideAppDao.Properties.SortIndex).list();
    }

    /**
     * The app's row in one space, or null.
     */
    public HideApp findHideApp(String packageName, boolean mockSpacePremium) {
        // A linear scan of the space's sorted list; if a package has two rows, the one with the
        // lower sort index is returned.
        for (HideApp app : queryHideApps(mockSpacePremium)) {
            if (app.getPackageName().equals(packageName)) {
                return app;
            }
        }
        return null;
    }

    /**
     * The sort index that puts a new app at the end of its space's list.
     */
    public int getNextSortIndex(boolean mockSpacePremium) {
        List<HideApp> apps = queryHideApps(mockSpacePremium);
        // The list is ascending, so its last entry holds the largest index: indices 0, 1 and 4
        // give 5, and an empty space starts at 0.
        return apps.isEmpty() ? 0 : apps.get(apps.size() - 1).getSortIndex() + 1;
    }

    public void insert(HideApp hideApp) {
        getDao().insert(hideApp);
    }

    public void update(HideApp hideApp) {
        getDao().update(hideApp);
    }

    public void updateHideApps(List<HideApp> hideApps) {
        // All rows are updated in one transaction, so a reorder is stored as a whole.
        getDao().updateInTx(hideApps);
    }

    public void deleteHideApp(HideApp hideApp) {
        getDao().delete(hideApp);
    }
}
