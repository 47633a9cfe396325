/*
 * Built by DaoMaster.newSession from the master's shared config map. For each entity it clones the
 * DaoConfig and gives the clone an identity scope of the requested type. It then constructs the
 * eight DAOs on those clones and registers each one under its entity class. Because of the
 * cloning, each session has its own scope and the master's configs stay unchanged. The order
 * matters, because a DAO takes its scope from the config when it is constructed.
 */
package com.zalvatra.anzenbokusu.db.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds one DAO per entity, sharing the session's identity scope: with IdentityScopeType.Session a
 * row loaded twice in this session comes back as the same object.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configs, each carrying this session's own identity scope.
     */
    private final DaoConfig bookmarkDaoConfig;
    private final DaoConfig fileInfoDaoConfig;
    private final DaoConfig hideAppDaoConfig;
    private final DaoConfig imeiDaoConfig;
    private final DaoConfig intruderShootDaoConfig;
    private final DaoConfig noteDaoConfig;
    private final DaoConfig payOrderDaoConfig;
    private final DaoConfig safeBoxDaoConfig;

    /**
     * One DAO per entity, each built with this session and fixed for the session's lifetime.
     */
    private final BookmarkDao bookmarkDao;
    private final FileInfoDao fileInfoDao;
    private final HideAppDao hideAppDao;
    private final ImeiDao imeiDao;
    private final IntruderShootDao intruderShootDao;
    private final NoteDao noteDao;
    private final PayOrderDao payOrderDao;
    private final SafeBoxDao safeBoxDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // get returns null for a DAO class the master never registered, and clone would then
        // throw; DaoMaster registers all eight of these classes.
        bookmarkDaoConfig = daoConfigMap.get(BookmarkDao.class).clone();
        // The requested type applies to every DAO alike; IdentityScopeType.None turns off the
        // per-key cache.
        bookmarkDaoConfig.initIdentityScope(type);

        fileInfoDaoConfig = daoConfigMap.get(FileInfoDao.class).clone();
        fileInfoDaoConfig.initIdentityScope(type);

        hideAppDaoConfig = daoConfigMap.get(HideAppDao.class).clone();
        hideAppDaoConfig.initIdentityScope(type);

        imeiDaoConfig = daoConfigMap.get(ImeiDao.class).clone();
        imeiDaoConfig.initIdentityScope(type);

        intruderShootDaoConfig = daoConfigMap.get(IntruderShootDao.class).clone();
        intruderShootDaoConfig.initIdentityScope(type);

        noteDaoConfig = daoConfigMap.get(NoteDao.class).clone();
        noteDaoConfig.initIdentityScope(type);

        payOrderDaoConfig = daoConfigMap.get(PayOrderDao.class).clone();
        payOrderDaoConfig.initIdentityScope(type);

        safeBoxDaoConfig = daoConfigMap.get(SafeBoxDao.class).clone();
        safeBoxDaoConfig.initIdentityScope(type);

        // Built only after every config has its scope, since each DAO reads the scope from its
        // config at construction.
        bookmarkDao = new BookmarkDao(bookmarkDaoConfig, this);
        fileInfoDao = new FileInfoDao(fileInfoDaoConfig, this);
        hideAppDao = new HideAppDao(hideAppDaoConfig, this);
        imeiDao = new ImeiDao(imeiDaoConfig, this);
        intruderShootDao = new IntruderShootDao(intruderShootDaoConfig, this);
        noteDao = new NoteDao(noteDaoConfig, this);
        payOrderDao = new PayOrderDao(payOrderDaoConfig, this);
        safeBoxDao = new SafeBoxDao(safeBoxDaoConfig, this);

        // Maps each entity class to its DAO, so session-level calls such as insert(bookmark) reach
        // bookmarkDao; a class missing here cannot be resolved.
        registerDao(Bookmark.class, bookmarkDao);
        registerDao(FileInfo.class, fileInfoDao);
        registerDao(HideApp.class, hideAppDao);
        registerDao(Imei.class, imeiDao);
        registerDao(IntruderShoot.class, intruderShootDao);
        registerDao(Note.class, noteDao);
        registerDao(PayOrder.class, payOrderDao);
        registerDao(SafeBox.class, safeBoxDao);
    }

    /**
     * Every getter returns the same DAO instance for the whole life of the session.
     */
    public BookmarkDao getBookmarkDao() {
        return bookmarkDao;
    }

    public FileInfoDao getFileInfoDao() {
        return fileInfoDao;
    }

    public HideAppDao getHideAppDao() {
        return hideAppDao;
    }

    public ImeiDao getImeiDao() {
        return imeiDao;
    }

    public IntruderShootDao getIntruderShootDao() {
        return intruderShootDao;
    }

    public NoteDao getNoteDao() {
        return noteDao;
    }

    public PayOrderDao getPayOrderDao() {
        return payOrderDao;
    }

    public SafeBoxDao getSafeBoxDao() {
        return safeBoxDao;
    }
}
