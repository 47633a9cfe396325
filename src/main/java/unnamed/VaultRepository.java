/*
 * Wraps a SQLCipher-encrypted greenDAO database in a lazily built singleton. It reads and writes
 * safe boxes, file records, notes, bookmarks, intruder photos and pay orders. The constructor
 * opens the database and, if that fails, retries once after a raw SQLCipher open with an error
 * handler, posting DbUpgradeEvent before and after the retry. It then keeps one DaoSession that
 * backs every query. Most queries are scoped by three static values that all callers share: the
 * account field, the accountNames list and the mockSpace flag, which setMockSpace and
 * loadAccountNames rebuild. Box file counts and covers are derived from FileInfo rows by
 * refreshSafeBoxCover, using the same per-box sort order as the listing queries.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.zalvatra.anzenbokusu.App;
import com.zalvatra.anzenbokusu.db.entity.Bookmark;
import com.zalvatra.anzenbokusu.db.entity.BookmarkDao;
import com.zalvatra.anzenbokusu.db.entity.DaoMaster;
import com.zalvatra.anzenbokusu.db.entity.DaoSession;
import com.zalvatra.anzenbokusu.db.entity.FileInfo;
import com.zalvatra.anzenbokusu.db.entity.FileInfoDao;
import com.zalvatra.anzenbokusu.db.entity.IntruderShoot;
import com.zalvatra.anzenbokusu.db.entity.IntruderShootDao;
import com.zalvatra.anzenbokusu.db.entity.Note;
import com.zalvatra.anzenbokusu.db.entity.NoteDao;
import com.zalvatra.anzenbokusu.db.entity.PayOrder;
import com.zalvatra.anzenbokusu.db.entity.PayOrderDao;
import com.zalvatra.anzenbokusu.db.entity.SafeBox;
import com.zalvatra.anzenbokusu.db.entity.SafeBoxDao;
import com.zalvatra.anzenbokusucal.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Repository层 - 统一管理所有数据库操作
 */
public class VaultRepository {
    private final String databasePassword = "YOUR_DB_PASSWORD";
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed repository rather than a partly initialised one.
     */
    private static volatile VaultRepository instance;
    /**
     * Read from preferences once, when the class loads. loadAccountNames later replaces it with
     * AppUtils.getStoredCredential(). Whenever accountNames has fewer than two entries, the scoped
     * queries filter on this value alone.
     */
    private static String account = SafeSharedPrefs.getString2("account_name", "");
    /**
     * Created once in the constructor. Every DAO call in this class goes through it, and
     * getDaoSession returns this same session.
     */
    private DaoSession daoSession;
    /**
     * Starts from the mock_space preference at class load. Every IsMockSpace filter compares
     * against this static, so changing it through setMockSpace changes which boxes and files all
     * callers see.
     */
    private static boolean mockSpace = SafeSharedPrefs.getBoolean2("mock_space", false);
    /**
     * Owner names matched with an IN clause once the list holds two or more; loadAccountNames
     * fills it with at most two. Example: account_name empty and both gesture and number passwords
     * stored gives two entries and an IN filter. With only one password stored the list has one
     * entry, and queries fall back to equality on account.
     */
    private static List<String> accountNames = new ArrayList<>();
    public static boolean isMockSpace() {
        return mockSpace;
    }
    /**
     * Persists the flag, then rebuilds accountNames, which also reassigns account. Queries issued
     * after this call therefore use the new space and a refreshed owner scope.
     */
    public static void setMockSpace(boolean isMock) {
        mockSpace = isMock;
        SafeSharedPrefs.putBoolean("mock_space", isMock);
        loadAccountNames();
    }


    /**
     * 检查指定内容的笔记是否已存在
     *
     * @param content 要检查的笔记内容
     * @return true: 已存在, false: 不存在
     */
    private boolean hasNoteWithContent(String content) {
        // Compares content exactly across every note row, with no owner or space filter. It loads
        // the whole matching list just to test that it is non-empty.
        return daoSession.getNoteDao().queryBuilder()
                .where(NoteDao.Properties.Content.eq(content))
                .list().size() >= 1;
    }

    private static void loadAccountNames() {
        // Re-read from preferences on each call; it only decides which branch fills the list.
        String ACCOUNT_NAME = SafeSharedPrefs.getString2("account_name", "");
        // Cleared first so that repeated calls, such as each setMockSpace, do not pile up
        // duplicate names.
        accountNames.clear();
        if(!TextUtils.isEmpty(ACCOUNT_NAME)){
            // Adds the current value of the account field, not ACCOUNT_NAME. The entry is
            // therefore whatever account held before this method reassigns it at the end.
            accountNames.add(account);
        }else{
            // Without a stored account name, the stored gesture and number password values serve
            // as owner names. Empty ones are skipped, so the list ends with zero, one or two
            // entries.
            String gesturePassword = SafeSharedPrefs.getString2("gesture_password", "");
            String numberPassword = SafeSharedPrefs.getString2("number_password", "");
            if(!TextUtils.isEmpty(gesturePassword)){
                accountNames.add(gesturePassword);
            }
            if(!TextUtils.isEmpty(numberPassword)){
                accountNames.add(numberPassword);
            }
        }
        // Runs after the list is built, so the IN list and the equality fallback can hold
        // different values until the next reload.
        account = AppUtils.getStoredCredential();
    }

    // 数据库文件名
    private static final String DATABASE_NAME = "db_privacy_safe";

    /**
     * Reached only through getInstance. It opens the database, creates the session, turns off
     * query logging and then builds the account scope through setMockSpace, in that order.
     */
    private VaultRepository(Context context) {
        // 初始化 SQLCipher
        SQLiteDatabase.loadLibs(context);

        // 创建数据库辅助类
        DatabaseContext dbContext = new DatabaseContext(context, PathUtils.getDatabasePath());
        // The helper gets a DatabaseContext carrying PathUtils.getDatabasePath(), the same path
        // the recovery open below passes to SQLCipher.
        DatabaseOpenHelper helper = new EncryptedDbHelper(dbContext, DATABASE_NAME, null);

        // 获取加密的数据库连接
        DaoMaster daoMaster;
        try {
            // First attempt. Any exception moves to the recovery path below instead of failing
            // construction at once.
            daoMaster = new DaoMaster(helper.getEncryptedWritableDb(DbPassword.getPassword()));
        } catch (Exception e) {
            Logger.e(e.toString());

            // The DbUpgradeEvent posts around the recovery open happen only while
            // already_upgraded_database is false. This class reads that flag but never sets it.
            boolean alreadyUpgraded = SafeSharedPrefs.getBoolean2("already_upgraded_database", false);
            if(!alreadyUpgraded) {
                EventBus.getDefault().post(new DbUpgradeEvent(true));
            }
            // 打开失败时先用钩子重新打开数据库，再重新获取连接
            // 268435456 = CREATE_IF_NECESSARY
            SQLiteDatabase.openDatabase(PathUtils.getDatabasePath(), DbPassword.getPassword(),
                    null, 268435456, new CipherErrorHandler());
            // The closing event is posted only after the raw open returns. If that open throws,
            // the constructor fails and no false event follows the true one.
            if(!alreadyUpgraded) {
                EventBus.getDefault().post(new DbUpgradeEvent(false));
            }
            // The second attempt is outside any try. If the database still will not open, the
            // exception leaves the constructor, instance stays null, and the next getInstance call
            // tries again from scratch.
            daoMaster = new DaoMaster(helper.getEncryptedWritableDb(DbPassword.getPassword()));
        }
        
        // 创建会话
        daoSession = daoMaster.newSession();

        // 关闭查询日志
        QueryBuilder.LOG_SQL = false;
        // LOG_SQL and LOG_VALUES are static greenDAO switches. This silences SQL and bound-value
        // logging for every QueryBuilder in the process, not just for this repository.
        QueryBuilder.LOG_VALUES = false;

        // Passes the current flag back in for its side effects. It rewrites the same preference
        // and runs loadAccountNames, so the owner scope exists before the first query.
        setMockSpace(mockSpace);
    }

    /**
     * Builds the singleton from the application context on first use. The second null check inside
     * the lock stops two threads that both passed the first check from each constructing one.
     */
    public static VaultRepository getInstance() {
        if (instance == null) {
            synchronized (VaultRepository.class) {
                if (instance == null) {
                    instance = new VaultRepository(App.getAppContext());
                }
            }
        }
        return instance;
    }

    /**
     * Uses the same owner, space and folder-name filter as getFilesInBox, so the count matches
     * that list's length. It feeds the fileCount written by refreshSafeBoxCover.
     */
    private int countFilesInFolder(String folderName) {
        return (int) daoSession.getFileInfoDao().queryBuilder()
                .where(accountNames.size() > 1 ? FileInfoDao.Properties.Account.in(accountNames) : FileInfoDao.Properties.Account.eq(account),
                        FileInfoDao.Properties.IsMockSpace.eq(mockSpace),
                        FileInfoDao.Properties.FolderName.eq(folderName))
                .count();
    }

    /**
     * Unsorted, and scoped to the current owners and space. renameFolderInFiles uses it to pick
     * which rows to move.
     */
    private List<FileInfo> findFilesInFolder(String folderName) {
        return daoSession.getFileInfoDao().queryBuilder()
                .where(accountNames.size() > 1 ? FileInfoDao.Properties.Account.in(accountNames) : FileInfoDao.Properties.Account.eq(account),
                        FileInfoDao.Properties.IsMockSpace.eq(mockSpace),
                        FileInfoDao.Properties.FolderName.eq(folderName))
                .list();
    }

    /**
     * 在具备外部存储访问条件时初始化数据库实例
     */
    public static void ensureExternalStorageAccess() {
        // Builds the repository only when shared-storage access is granted: all-files access on
        // API 30 and above, WRITE_EXTERNAL_STORAGE below that. Otherwise the call does nothing and
        // instance stays unbuilt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Android 11+
            if (Environment.isExternalStorageManager()) {
                getInstance();
            }
        } else {
            // Android 10 及以下
            boolean granted = ContextCompat.checkSelfPermission(App.getAppContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            if(granted){
                getInstance();
            }
        }
    }

    /**
     * Looks up by primary key with no owner scope. greenDAO's unique() returns null when no row
     * matches, which deleteFileInfo relies on.
     */
    private FileInfo getFileInfo(long fileInfoId) {
        return daoSession.getFileInfoDao().queryBuilder()
                .where(FileInfoDao.Properties.Id.eq(fileInfoId))
                .build()
                .unique();
    }

    /**
     * 获取第一个文件信息（用于封面回退）
     *
     * @return 第一个文件信息，如果没有则返回null
     */
    private FileInfo getFirstFileInBox(SafeBox safeBox) {
        // Reuses the box's own sort type, so the cover is the first file in that box's listing.
        // With sortType 1, for example, the cover is the most recently added file.
        QueryBuilder<FileInfo> queryBuilder = daoSession.getFileInfoDao().queryBuilder()
                .where(accountNames.size() > 1 ? FileInfoDao.Properties.Account.in(accountNames) : FileInfoDao.Properties.Account.eq(account),
                        FileInfoDao.Properties.IsMockSpace.eq(mockSpace),
                        FileInfoDao.Properties.FolderName.eq(safeBox.getFolderName()));
        applySortOrder(safeBox, queryBuilder);
        List<FileInfo> list = queryBuilder.limit(1).list();
        // limit(1) yields at most one row, and an empty result maps to null. refreshSafeBoxCover
        // then leaves the existing cover fields as they are.
        FileInfo fileInfo = (list != null && list.size() > 0 && list.get(0) != null) ? list.get(0) : null;
        return fileInfo;
    }

    /**
     * 创建默认的安全盒子列表
     *
     * @return 默认安全盒子列表
     */
    private List<SafeBox> createDefaultSafeBoxes() {
        // Collects only the default boxes that are missing. saveDefaultSafeBoxes writes them, so
        // repeated calls add nothing once the names exist.
        List<SafeBox> safeBoxes = new ArrayList<>();
        // Uses the stored credential from AppUtils, not the cached account field.
        String accountName = AppUtils.getStoredCredential();

        // hasFolderName looks at boxes of every account and both spaces. A default box is skipped
        // if any box anywhere already uses that folder name.
        if (!hasFolderName("recycler_bin")) {
            SafeBox recyclerBin = new SafeBox();
            recyclerBin.setAccount(accountName);
            recyclerBin.setMockSpace(mockSpace);
            recyclerBin.setFolderName("recycler_bin");
            // Sort index -1 puts the recycler bin ahead of the three defaults at 0, 1 and 2.
            // getNextSortIndex ignores the bin, so when these are the only boxes the next new box
            // gets 3.
            recyclerBin.setSortIndex(-1);
            safeBoxes.add(recyclerBin);
        }

        // The folder names come from string resources, so the check compares against the text for
        // the current locale. A box created under another locale has a different name and does not
        // block this one.
        if (!hasFolderName(App.getAppContext().getString(R.string.my_picture))) {
            SafeBox imageBox = new SafeBox();
            imageBox.setAccount(accountName);
            imageBox.setMockSpace(mockSpace);
            imageBox.setFolderName(App.getAppContext().getString(R.string.my_picture));
            imageBox.setSortIndex(0);
            safeBoxes.add(imageBox);
        }

        if (!hasFolderName(App.getAppContext().getString(R.string.my_video))) {
            SafeBox videoBox = new SafeBox();
            videoBox.setAccount(accountName);
            videoBox.setMockSpace(mockSpace);
            videoBox.setFolderName(App.getAppContext().getString(R.string.my_video));
            videoBox.setSortIndex(1);
            safeBoxes.add(videoBox);
        }

        if (!hasFolderName(App.getAppContext().getString(R.string.my_file))) {
            SafeBox fileBox = new SafeBox();
            fileBox.setAccount(accountName);
            fileBox.setMockSpace(mockSpace);
            fileBox.setFolderName(App.getAppContext().getString(R.string.my_file));
            fileBox.setSortIndex(2);
            safeBoxes.add(fileBox);
        }
        return safeBoxes;
    }

    /**
     * 创建默认的书签列表
     *
     * @return 默认书签列表
     */
    private List<Bookmark> createDefaultBookmarks() {
        List<Bookmark> bookmarks = new ArrayList<>();

        // 检查是否已初始化默认书签
        if (SafeSharedPrefs.getBoolean2("init_bookmark", false)) {
            // Once init_bookmark is set this returns an empty list. Defaults the user later
            // deleted are therefore not created again.
            return bookmarks;
        }

        // Each default is skipped if a bookmark with that name already exists. Its icon is decoded
        // from a mipmap resource and stored as a WEBP-compressed Base64 string.
        if (!hasBookmarkName("Google")) {
            Bookmark google = new Bookmark();
            google.setName("Google");
            google.setUrl("https://www.google.com.hk/?gws_rd=ssl");
            google.setIcon(Base64Utils.encodeBitmap(
                    BitmapFactory.decodeResource(App.getAppContext().getResources(),
                            R.mipmap.ic_bookmark_google),
                    Bitmap.CompressFormat.WEBP
            ));
            bookmarks.add(google);
        }

        if (!hasBookmarkName("DuckDuckGo")) {
            Bookmark duckDuckGo = new Bookmark();
            duckDuckGo.setName("DuckDuckGo");
            duckDuckGo.setUrl("https://duckduckgo.com/");
            duckDuckGo.setIcon(Base64Utils.encodeBitmap(
                    BitmapFactory.decodeResource(App.getAppContext().getResources(),
                            R.mipmap.ic_bookmark_duckduckgo),
                    Bitmap.CompressFormat.WEBP
            ));
            bookmarks.add(duckDuckGo);
        }

        if (!hasBookmarkName("Search Encrypt")) {
            Bookmark searchEncrypt = new Bookmark();
            searchEncrypt.setName("Search Encrypt");
            searchEncrypt.setUrl("https://www.searchencrypt.com/");
            searchEncrypt.setIcon(Base64Utils.encodeBitmap(
                    BitmapFactory.decodeResource(App.getAppContext().getResources(),
                            R.mipmap.ic_bookmark_search_encrypt),
                    Bitmap.CompressFormat.WEBP
            ));
            bookmarks.add(searchEncrypt);
        }

        if (!hasBookmarkName("Qwant")) {
            Bookmark qwant = new Bookmark();
            qwant.setName("Qwant");
            qwant.setUrl("https://www.qwant.com/");
            qwant.setIcon(Base64Utils.encodeBitmap(
                    BitmapFactory.decodeResource(App.getAppContext().getResources(),
                            R.mipmap.ic_bookmark__qwant),
                    Bitmap.CompressFormat.WEBP
            ));
            bookmarks.add(qwant);
        }
        // The flag is set before saveDefaultBookmarks writes the list. It is set even when every
        // default already existed and the list is empty.
        SafeSharedPrefs.putBoolean("init_bookmark", true);
        return bookmarks;
    }

    // 排序类型：0/1 添加时间，2/3 创建时间，4/5 名称，6/7 大小，8/9 类型（偶数升序，奇数降序）
    private void applySortOrder(SafeBox safeBox, QueryBuilder<FileInfo> queryBuilder) {
        // Example: sortType 6 orders by FileLength ascending and 7 by FileLength descending. Any
        // value outside 0 to 9 falls to the default, newest AddTime first, the same order as type
        // 1.
        switch (safeBox.getSortType()) {
            case 0:
                queryBuilder.orderAsc(FileInfoDao.Properties.AddTime);
                break;
            case 1:
                queryBuilder.orderDesc(FileInfoDao.Properties.AddTime);
                break;
            case 2:
                queryBuilder.orderAsc(FileInfoDao.Properties.CreateTime);
                break;
            case 3:
                queryBuilder.orderDesc(FileInfoDao.Properties.CreateTime);
                break;
            case 4:
                queryBuilder.orderAsc(FileInfoDao.Properties.OriginName);
                break;
            case 5:
                queryBuilder.orderDesc(FileInfoDao.Properties.OriginName);
                break;
            case 6:
                queryBuilder.orderAsc(FileInfoDao.Properties.FileLength);
                break;
            case 7:
                queryBuilder.orderDesc(FileInfoDao.Properties.FileLength);
                break;
            case 8:
                queryBuilder.orderAsc(FileInfoDao.Properties.Type);
                break;
            case 9:
                queryBuilder.orderDesc(FileInfoDao.Properties.Type);
                break;
            default:
                queryBuilder.orderDesc(FileInfoDao.Properties.AddTime);
                break;
        }
    }

    /**
     * 查询所有文件信息
     *
     * @return 文件信息列表
     */
    public List<FileInfo> getAllFiles() {
        // Loads every file row from all accounts and both spaces, with no paging.
        return daoSession.getFileInfoDao().loadAll();
    }

    /**
     * 保存安全盒子
     *
     * @param safeBox 要保存的安全盒子
     */
    public void saveSafeBox(SafeBox safeBox) {
        // greenDAO's save inserts an entity that has no key and updates one that has a key.
        daoSession.getSafeBoxDao().save(safeBox);
    }

    /**
     * 查询当前账户的文件信息
     *
     * @return 账户文件信息列表
     */
    public List<FileInfo> getAccountFiles() {
        // Filters by owner only, so files from both the normal and the mock space are returned.
        return daoSession.getFileInfoDao().queryBuilder()
                .where(accountNames.size() > 1 ? FileInfoDao.Properties.Account.in(accountNames) : FileInfoDao.Properties.Account.eq(account))
                .list();
    }

    /**
     * 保存支付订单
     *
     * @param payOrder 要保存的支付订单
     */
    public void savePayOrder(PayOrder payOrder) {
        daoSession.getPayOrderDao().save(payOrder);
    }

    /**
     * 按盒子的排序方式查询盒子中的文件
     *
     * @param safeBox 安全盒子
     * @return 文件信息列表
     */
    public List<FileInfo> getFilesInBox(SafeBox safeBox) {
        // Files are matched to the box by folder name, not by box id, within the current owner and
        // space scope.
        QueryBuilder<FileInfo> queryBuilder = daoSession.getFileInfoDao().queryBuilder()
                .where(accountNames.size() > 1 ? FileInfoDao.Properties.Account.in(accountNames) : FileInfoDao.Properties.Account.eq(account),
                        FileInfoDao.Properties.IsMockSpace.eq(mockSpace),
                        FileInfoDao.Properties.FolderName.eq(safeBox.getFolderName()));
        applySortOrder(safeBox, queryBuilder);
        return queryBuilder.list();
    }

    /**
     * 保存笔记
     *
     * @param note 要保存的笔记
     */
    public void saveNote(Note note) {
        daoSession.getNoteDao().save(note);
    }

    /**
     * 查询回收站以外的文件信息
     *
     * @return 文件信息列表
     */
    public List<FileInfo> getFilesInRecyclerBin() {
        // Unlike this method, getRecyclerFilesFirstPage and getRecyclerFilesPage read the bin's
        // own contents by filtering FolderName equal to recycler_bin.
        return daoSession.getFileInfoDao().queryBuilder()
                .where(accountNames.size() > 1 ? FileInfoDao.Properties.Account.in(accountNames) : FileInfoDao.Properties.Account.eq(account),
                        FileInfoDao.Properties.IsMockSpace.eq(mockSpace),
                        FileInfoDao.Properties.FolderName.notEq("recycler_bin"))
                .list();
    }
    
    /**
     * 保存报警拍照信息
     */
    public void saveIntruderShoot(IntruderShoot intruderShoot) {
        daoSession.getIntruderShootDao().save(intruderShoot);
    }
    
    /**
     * 获取所有书签信息
     */
    public List<Bookmark> getAllBookmarks() {
        // Not filtered by account; bookmarks are shared by all owners.
        return daoSession.getBookmarkDao().loadAll();
    }

    /**
     * 保存文件信息
     *
     * @param fileInfo 要保存的文件信息
     */
    public void saveFileInfo(FileInfo fileInfo) {
        daoSession.getFileInfoDao().save(fileInfo);
    }

    /**
     * 检查文件夹名称是否存在
     *
     * @param folderName 要检查的文件夹名称
     * @return true: 文件夹名称存在, false: 文件夹名称不存在
     */
    public boolean hasFolderName(String folderName) {
        // Unlike hasFolderInAccount, this counts boxes of every account and both spaces.
        List<SafeBox> safeBoxes = daoSession.getSafeBoxDao().queryBuilder()
                .where(SafeBoxDao.Properties.FolderName.eq(folderName))
                .list();
        return safeBoxes.size() >= 1;
    }

    /**
     * 删除安全盒子
     *
     * @param box 要删除的安全盒子信息
     */
    public void deleteSafeBox(SafeBox box) {
        // A null box is ignored. Otherwise only the box row is deleted by key; FileInfo rows that
        // carry its folder name stay.
        if (box != null) {
            daoSession.getSafeBoxDao().deleteByKey(box.getId());
        }
    }

    /**
     * 检查指定文件夹名称在当前账户中是否存在
     *
     * @param folderName 要检查的文件夹名称
     * @return true: 当前账户中存在同名文件夹, false: 当前账户中不存在同名文件夹
     */
    public boolean hasFolderInAccount(String folderName) {
        // Scoped to the current owners and space, so the same folder name may still exist for
        // another account or space.
        List<SafeBox> safeBoxes = daoSession.getSafeBoxDao().queryBuilder()
                .where(accountNames.size() > 1 ? SafeBoxDao.Properties.Account.in(accountNames) : SafeBoxDao.Properties.Account.eq(account),
                        SafeBoxDao.Properties.IsMockSpace.eq(mockSpace),
                        SafeBoxDao.Properties.FolderName.eq(folderName)
                )
                .list();
        return safeBoxes.size() >= 1;
    }

    /**
     * 文件信息存在时按ID删除
     *
     * @param fileInfoId 文件信息ID
     */
    public void deleteFileInfo(long fileInfoId) {
        // Checks that the row exists first, so deleting an id with no row does nothing.
        if (getFileInfo(fileInfoId) != null) {
            daoSession.getFileInfoDao().deleteByKey(fileInfoId);
        }
    }

    /**
     * 检查是否存在指定原始文件名的文件
     *
     * @param originName 要检查的原始文件名
     * @return true: 存在同名文件, false: 不存在同名文件
     */
    public boolean hasFileWithOriginName(String originName) {
        // Exact match on the original file name within the current owners and space.
        List<FileInfo> files = daoSession.getFileInfoDao().queryBuilder()
                .where(accountNames.size() > 1 ? FileInfoDao.Properties.Account.in(accountNames) : FileInfoDao.Properties.Account.eq(account),
                        FileInfoDao.Properties.IsMockSpace.eq(mockSpace),
                        FileInfoDao.Properties.OriginName.eq(originName))
                .list();
        return files.size() >= 1;
    }

    /**
     * 根据文件夹名称查找第一个安全盒子
     *
     * @param folderName 文件夹名称
     * @return 第一个匹配的安全盒子，没有则返回null
     */
    public SafeBox findSafeBoxByFolder(String folderName) {
        // When several boxes share a folder name, the one with the lowest SortIndex is returned.
        // The result is null when none match in the current scope.
        List<SafeBox> list = daoSession.getSafeBoxDao().queryBuilder()
                .where(accountNames.size() > 1 ? SafeBoxDao.Properties.Account.in(accountNames) : SafeBoxDao.Properties.Account.eq(account),
                        SafeBoxDao.Properties.IsMockSpace.eq(mockSpace),
                        SafeBoxDao.Properties.FolderName.eq(folderName))
                .orderAsc(SafeBoxDao.Properties.SortIndex)
                .limit(1)
                .list();

        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * 检查指定URL的书签是否已存在
     *
     * @param url 要检查的书签URL
     * @return true: 已存在, false: 不存在
     */
    public boolean hasBookmarkUrl(String url) {
        // Exact string match across all bookmarks, so two URLs that differ only by a trailing
        // slash count as different. addBookmark relies on this check.
        return daoSession.getBookmarkDao().queryBuilder()
                .where(BookmarkDao.Properties.Url.eq(url))
                .list().size() >= 1;
    }

    /**
     * 检查指定名称的书签是否已存在
     *
     * @param name 要检查的书签名称
     * @return true: 已存在, false: 不存在
     */
    public boolean hasBookmarkName(String name) {
        return daoSession.getBookmarkDao().queryBuilder()
                .where(BookmarkDao.Properties.Name.eq(name))
                .list().size() >= 1;
    }


    /**
     * 根据 排序索引 查找安全盒子信息
     *
     * @param sortIndex 排序索引
     * @return 对应的SafeBox对象，如果未找到则返回null
     */
    public SafeBox findSafeBoxBySortIndex(int sortIndex) {
        // Returns the first scoped box whose SortIndex equals the argument, or null when there is
        // none.
        List<SafeBox> list = daoSession.getSafeBoxDao().queryBuilder()
                .where(accountNames.size() > 1 ? SafeBoxDao.Properties.Account.in(accountNames) : SafeBoxDao.Properties.Account.eq(account),
                        SafeBoxDao.Properties.IsMockSpace.eq(mockSpace),
                        SafeBoxDao.Properties.SortIndex.eq(sortIndex))
                .orderAsc(SafeBoxDao.Properties.SortIndex)
                .limit(1)
                .list();

        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * 根据订单ID查找支付订单数据
     *
     * @param orderId 订单ID
     * @return 对应的PayOrder对象，如果未找到则返回null
     */
    public PayOrder findPayOrder(String orderId) {
        // Not scoped by account. When several orders share an id, the one with the latest
        // OrderCreateTime is returned.
        List<PayOrder> list = daoSession.getPayOrderDao().queryBuilder()
                .where(PayOrderDao.Properties.OrderId.eq(orderId))
                .orderDesc(PayOrderDao.Properties.OrderCreateTime)
                .list();
        if (list != null && list.size() > 0 && list.get(0) != null) {
            return list.get(0);
        }
        return null;
    }

    /**
     * 保存默认安全盒子列表
     * <p>
     * 如果默认安全盒子不存在，则将它们插入到数据库中
     */
    public void saveDefaultSafeBoxes() {
        // The new boxes have no ids, so saveInTx inserts them inside one transaction.
        List<SafeBox> safeBoxes = createDefaultSafeBoxes();
        daoSession.getSafeBoxDao().saveInTx(safeBoxes);
    }

    /**
     * 保存默认笔记列表
     * <p>
     * 检查默认笔记是否存在，如果不存在则创建并保存
     */
    public void saveDefaultNotes() {
        List<Note> notes = new ArrayList<>();
        // Both default notes get this one timestamp for both of their time fields.
        long currentTimeMillis = System.currentTimeMillis();

        // 第一条默认笔记
        String content1 = App.getAppContext().getString(R.string.note_default_content1);
        // Content is compared across all accounts, so a default note saved for one owner keeps it
        // from being created for another.
        if (!hasNoteWithContent(content1)) {
            // The owner is the account field as last set by loadAccountNames.
            notes.add(new Note(
                    null,                   // 自增，null由数据库设置
                    account,                // 所属账号
                    "",
                    0,
                    0,
                    App.getAppContext().getString(R.string.note_default_label1),
                    content1,
                    currentTimeMillis,
                    currentTimeMillis
            ));
        }

        // 第二条默认笔记
        String content2 = App.getAppContext().getString(R.string.note_default_content2);
        if (!hasNoteWithContent(content2)) {
            notes.add(new Note(
                    null,                   // 自增，null由数据库设置
                    account,                // 所属账号
                    "",
                    0,
                    0,
                    "",
                    content2,
                    currentTimeMillis,
                    currentTimeMillis
            ));
        }

        // Both notes go in one transaction. The list is empty when both contents already exist.
        daoSession.getNoteDao().saveInTx(notes);
    }

    /**
     * 根据加密文件名查找文件
     *
     * @param encryptName 加密文件名
     * @return 文件信息，如果不存在则返回null
     */
    public FileInfo findFileByEncryptName(String encryptName) {
        // Not scoped by account or space; unique() returns null when no file has that encrypted
        // name.
        return daoSession.getFileInfoDao().queryBuilder()
                .where(FileInfoDao.Properties.EncryptName.eq(encryptName))
                .build()
                .unique();
    }

    /**
     * 保存默认书签
     * <p>
     * 只在第一次调用时保存默认书签
     */
    public void saveDefaultBookmarks() {
        // Skips the write when createDefaultBookmarks returns nothing. Because of the
        // init_bookmark flag, that is every call after the first.
        List<Bookmark> bookmarks = createDefaultBookmarks();
        if (bookmarks.size() > 0) {
            daoSession.getBookmarkDao().saveInTx(bookmarks);
        }
    }

    /**
     * 统计当前账户中回收站以外的盒子数量
     */
    public int countRecyclerBinBoxes() {
        // Counts by loading all matching rows into a list rather than with a COUNT query.
        return daoSession.getSafeBoxDao()
                .queryBuilder()
                .where(accountNames.size() > 1 ? SafeBoxDao.Properties.Account.in(accountNames) : SafeBoxDao.Properties.Account.eq(account),
                        SafeBoxDao.Properties.IsMockSpace.eq(mockSpace),
                        SafeBoxDao.Properties.FolderName.notEq("recycler_bin"))
                .list()
                .size();
    }

    public int getNextSortIndex() {
        // Scoped by space but not by owner, so indices keep climbing across accounts within one
        // space. Takes the highest non-bin SortIndex plus one: boxes at 0, 1, 2 and 5 give 6, and
        // no boxes give 0.
        List<SafeBox> recyclerBinBoxes = daoSession.getSafeBoxDao()
                .queryBuilder()
                .where(SafeBoxDao.Properties.IsMockSpace.eq(mockSpace),
                        SafeBoxDao.Properties.FolderName.notEq("recycler_bin"))
                .orderDesc(SafeBoxDao.Properties.SortIndex)
                .list();
        if(recyclerBinBoxes.size() == 0) {
            return 0;
        }
        return 1 + recyclerBinBoxes.get(0).getSortIndex();

    }

    /**
     * 查询排序索引在指定范围内的盒子（不含回收站）
     */
    public List<SafeBox> getRecyclerBinBoxes(int startIndex, int endIndex) {
        // BETWEEN includes both ends. (1, 3) returns the scoped boxes at 1, 2 and 3 in ascending
        // order. The bin is left out even when the range covers -1.
        return daoSession.getSafeBoxDao()
            .queryBuilder()
            .where(accountNames.size() > 1 ? SafeBoxDao.Properties.Account.in(accountNames) : SafeBoxDao.Properties.Account.eq(account),
                    SafeBoxDao.Properties.IsMockSpace.eq(mockSpace),
                    SafeBoxDao.Properties.SortIndex.between(startIndex, endIndex),
                    SafeBoxDao.Properties.FolderName.notEq("recycler_bin"))
                .orderAsc(SafeBoxDao.Properties.SortIndex)
                .list();
    }

    /**
     * 查询除指定文件夹和回收站以外的盒子
     */
    public List<SafeBox> getSafeBoxesByFolder(String folderName) {
        // Useful as a list of other destinations for a box, since it drops both the named folder
        // and the bin; the order is ascending SortIndex.
        return daoSession.getSafeBoxDao()
                .queryBuilder()
                .where(accountNames.size() > 1 ? SafeBoxDao.Properties.Account.in(accountNames) : SafeBoxDao.Properties.Account.eq(account),
                        SafeBoxDao.Properties.IsMockSpace.eq(mockSpace),
                        SafeBoxDao.Properties.FolderName.notEq(folderName),
                        SafeBoxDao.Properties.FolderName.notEq("recycler_bin"))
                .orderAsc(SafeBoxDao.Properties.SortIndex)
                .list();
    }

    /**
     * 统计回收站中的文件数量
     *
     * @return 回收站文件数量
     */

    public int countRecyclerBinFiles() {
        // Uses the same owner and space filter as the recycler page queries, so it gives the total
        // those pages divide.
        return (int) daoSession.getFileInfoDao()
                .queryBuilder()
                .where(accountNames.size() > 1 ? FileInfoDao.Properties.Account.in(accountNames) : FileInfoDao.Properties.Account.eq(account),
                        FileInfoDao.Properties.IsMockSpace.eq(mockSpace),
                        FileInfoDao.Properties.FolderName.eq("recycler_bin"))
                .orderDesc(FileInfoDao.Properties.DeleteTime)
                .count();
    }

    /**
     * 查询所有安全盒子
     *
     * @return 安全盒子列表
     */
    public List<SafeBox> getAllSafeBoxes() {
        return daoSession.getSafeBoxDao().loadAll();
    }

    public long countAllFiles() {
        // Counts every file row regardless of owner or space.
        return daoSession.getFileInfoDao()
                .queryBuilder()
                .count(); 
    }

    public void updateCoverAlwaysFirst(SafeBox safeBox, boolean coverAlwaysFirst) {
        // Reloads the row by id and writes only the flag, so other unsaved edits on the passed
        // object are not persisted. A box that no longer exists is a no-op.
        SafeBox box = daoSession.getSafeBoxDao()
                .queryBuilder()
                .where(SafeBoxDao.Properties.Id.eq(safeBox.getId()))
                .build()
                .unique();
        if(box != null) {
            box.setCoverAlwaysFirst(coverAlwaysFirst);
            daoSession.getSafeBoxDao().update(box);
        }
    }


    public List<SafeBox> getSafeBoxes() {
        // Filters by owner only: boxes from both spaces and the recycler bin are included, ordered
        // by SortIndex.
        return daoSession.getSafeBoxDao()
                .queryBuilder().where(accountNames.size() > 1 ? SafeBoxDao.Properties.Account.in(accountNames) : SafeBoxDao.Properties.Account.eq(account))
                        .orderAsc(SafeBoxDao.Properties.SortIndex).list();

    }


    public void updateCover(SafeBox safeBox, FileInfo fileInfo, boolean alwaysFirst) {
        // Copies thumbnail, cover file name, type, suffix and rotation from the file onto the
        // freshly loaded row. Nothing is written if either the row or fileInfo is missing.
        SafeBox box = daoSession.getSafeBoxDao()
                .queryBuilder()
                .where(SafeBoxDao.Properties.Id.eq(safeBox.getId()))
                .build()
                .unique();
        if(box != null) {
            if(fileInfo != null) {
                box.setThumbnail(fileInfo.getThumbnail());
                box.setCoverAlwaysFirst(alwaysFirst);
                box.setCoverFileName(fileInfo.getEncryptName());
                box.setCoverType(fileInfo.getType());
                box.setCoverSuffix(fileInfo.getSuffix());
                box.setRotate(fileInfo.getRotate());
                daoSession.getSafeBoxDao().update(box);
            }
        }
    }

    /**
     * 查询回收站以外的安全盒子，按排序索引升序排列
     *
     * @return 安全盒子列表
     */
    public List<SafeBox> getSafeBoxList() {
        Logger.d("mAccount: " + account + ", mIsMockSpace: " + mockSpace);
        // Rebuilds the owner scope when it is empty. loadAccountNames can leave it empty again, in
        // which case it reruns on the next call. Either way it also reassigns account before the
        // query below.
        if(accountNames == null || accountNames.size() == 0){
            loadAccountNames();
        }
        return daoSession.getSafeBoxDao().queryBuilder()
                .where(accountNames.size() > 1 ? SafeBoxDao.Properties.Account.in(accountNames) : SafeBoxDao.Properties.Account.eq(account),
                        SafeBoxDao.Properties.IsMockSpace.eq(mockSpace),
                        SafeBoxDao.Properties.FolderName.notEq("recycler_bin"))
                .orderAsc(SafeBoxDao.Properties.SortIndex).list();
    }

    public void updateRotate(SafeBox safeBox, int rotate) {
        // Reloads the row by id so that only the rotation is written, not other fields held on the
        // passed object.
        SafeBox box = daoSession.getSafeBoxDao()
                .queryBuilder()
                .where(SafeBoxDao.Properties.Id.eq(safeBox.getId()))
                .build()
                .unique();
        if (box != null) {
            box.setRotate(rotate);
            daoSession.getSafeBoxDao().update(box);
        }
    }

    /**
     * 分页查询回收站文件（前1000条之后，每页500条）
     */
    public List<FileInfo> getRecyclerFilesPage(int page) {
        // Pages start at 1 and continue after the 1000-row first page. Page 1 reads rows 1000 to
        // 1499 and page 2 rows 1500 to 1999, both ordered by newest DeleteTime. Page 0 gives
        // offset 500.
        return daoSession.getFileInfoDao().queryBuilder()
                .where(accountNames.size() > 1 ? FileInfoDao.Properties.Account.in(accountNames) : FileInfoDao.Properties.Account.eq(account),
                        FileInfoDao.Properties.IsMockSpace.eq(mockSpace),
                        FileInfoDao.Properties.FolderName.eq("recycler_bin"))
                .orderDesc(FileInfoDao.Properties.DeleteTime)
                .offset((page - 1) * 500 + 1000)
                .limit(500)
                .list();
    }

    public long countFilesInBox(SafeBox box) {
        QueryBuilder<FileInfo> queryBuilder = daoSession.getFileInfoDao().queryBuilder()
                .where(accountNames.size() > 1 ? FileInfoDao.Properties.Account.in(accountNames) : FileInfoDao.Properties.Account.eq(account),
                        FileInfoDao.Properties.IsMockSpace.eq(mockSpace),
                        FileInfoDao.Properties.FolderName.eq(box.getFolderName()));

        // Same scope as getFilesInBox. The ordering that applySortOrder adds has no effect on the
        // count.
        applySortOrder(box, queryBuilder);
        return queryBuilder.count();
    }

    /**
     * 刷新盒子的文件数量和封面
     */
    public void refreshSafeBoxCover(SafeBox safeBox) {
        // Counts by the folder name of the passed box under the current scope. The row is then
        // reloaded by id, so the update writes fresh data plus these changes.
        int fileCount = countFilesInFolder(safeBox.getFolderName());
        SafeBox box = daoSession.getSafeBoxDao()
                .queryBuilder()
                .where(SafeBoxDao.Properties.Id.eq(safeBox.getId()))
                .build()
                .unique();
        if (box != null) {
            box.setFileCount(fileCount);
            if (fileCount > 0) {
                // Only boxes with coverAlwaysFirst follow the first file. Otherwise a cover the
                // user chose stays even if that file is gone, and only the count changes. The sort
                // type comes from the passed safeBox, not from the reloaded row.
                if (box.isCoverAlwaysFirst()) {
                    FileInfo fileInfo = getFirstFileInBox(safeBox);
                    if (fileInfo != null) {
                        // Rotation is not copied in this branch, unlike updateCover, so the box
                        // keeps its previous rotation.
                        box.setThumbnail(fileInfo.getThumbnail());
                        box.setCoverFileName(fileInfo.getEncryptName());
                        box.setCoverType(fileInfo.getType());
                        box.setCoverSuffix(fileInfo.getSuffix());
                    }
                }
            } else {
                // 空盒子恢复默认封面
                box.setThumbnail(null);
                box.setCoverFileName(null);
                // Turning coverAlwaysFirst back on means the next file added to this box becomes
                // its cover on the following refresh.
                box.setCoverAlwaysFirst(true);
                box.setCoverType(-1);
                box.setCoverSuffix("");
                box.setRotate(0);
            }
            // Written whenever the row exists, even for a non-empty box without coverAlwaysFirst,
            // so that the new file count is stored.
            daoSession.getSafeBoxDao().update(box);
        }
    }

    public long countAccountFiles() {
        // Filters by owner only, so it counts files from both spaces.
        return daoSession.getFileInfoDao().queryBuilder()
                .where(accountNames.size() > 1 ? FileInfoDao.Properties.Account.in(accountNames) : FileInfoDao.Properties.Account.eq(account))
                .count();
    }

    /**
     * 查询回收站的前1000个文件
     */
    public List<FileInfo> getRecyclerFilesFirstPage() {
        // Newest DeleteTime first. getRecyclerFilesPage carries on from row 1000 in the same
        // order.
        return daoSession.getFileInfoDao().queryBuilder()
                .where(accountNames.size() > 1 ? FileInfoDao.Properties.Account.in(accountNames) : FileInfoDao.Properties.Account.eq(account),
                        FileInfoDao.Properties.IsMockSpace.eq(mockSpace),
                        FileInfoDao.Properties.FolderName.eq("recycler_bin"))
                .orderDesc(FileInfoDao.Properties.DeleteTime)
                .limit(1000)
                .list();
    }

    public void updateSafeBox(SafeBox box) {
        daoSession.getSafeBoxDao().update(box);
    }

    public List<PayOrder> getPayOrders() {
        // Every order, newest first, with no account filter.
        return daoSession.getPayOrderDao().queryBuilder()
                .orderDesc(PayOrderDao.Properties.OrderCreateTime)
                .list();
    }

    public void updatePayOrder(PayOrder payOrder) {
        daoSession.getPayOrderDao().update(payOrder);
    }

    /**
     * 删除回收站中超过60天的文件，没有删除时间的文件补记当前时间
     *
     * @return true: 有文件已到期
     */
    public boolean cleanExpiredRecyclerFiles(List<FileInfo> fileInfos) {
        // Stays false unless some file is old enough to expire. The catch blocks return whatever
        // value it had reached.
        boolean hasExpired = false;
        try {
            long currentTimeMillis = System.currentTimeMillis();
            for (FileInfo fileInfo : fileInfos) {
                // A row with no delete time gets the current time and is skipped this round, so
                // its 60-day period starts now. If that update fails, the error is logged and the
                // row is skipped as well.
                if (fileInfo.getDeleteTime() == null) {
                    try {
                        fileInfo.setDeleteTime(System.currentTimeMillis());
                        getInstance().updateFileInfo(fileInfo);
                        continue;
                    } catch (Exception e) {
                        Logger.e(e.toString());
                        continue;
                    }
                }
                // 5184000000 毫秒 = 60 天
                if (currentTimeMillis - fileInfo.getDeleteTime() >= 5184000000L) {
                    // Example: deleted at T and checked at T + 5184000000 ms or later, so it
                    // counts as expired. hasExpired becomes true even if the disk delete below
                    // fails.
                    hasExpired = true;
                    Logger.d("recycler bin file is due");
                    // The database row is removed only when the encrypted file on disk was
                    // deleted. A file that could not be deleted keeps its row and is tried again
                    // on the next call.
                    boolean deleted = DimenUtil.deleteFile(fileInfo.getEncryptPath());
                    Logger.i("file auto delete success\uff1a" + deleted);
                    if (deleted) {
                        getInstance().deleteFileInfo(fileInfo.getId());
                    }
                }
            }
            return hasExpired;
        } catch (Exception e) {
            e.printStackTrace();
            // Any other exception ends the loop. Files already handled stay changed, and the
            // returned flag reflects only those files.
            return hasExpired;
        }
    }

    /**
     * 查询当前账户的笔记，按设置的排序方式降序排列
     */
    public List<Note> getNotes() {
        // note_sort 0 orders by UpdateTime and any other value by CreateTime, newest first in both
        // cases. Notes are scoped by owner but not by space.
        int sortType = SafeSharedPrefs.getInt2("note_sort", 0);
        return daoSession.getNoteDao().queryBuilder()
                .where(accountNames.size() > 1 ? NoteDao.Properties.Account.in(accountNames) : NoteDao.Properties.Account.eq(account))
                .orderDesc(sortType == 0 ? NoteDao.Properties.UpdateTime : NoteDao.Properties.CreateTime)
                .list();
    }

    public void updateNote(Note note) {
        daoSession.getNoteDao().update(note);
    }

    public void deleteNotes(List<Note> notes) {
        // Deletes the given notes as passed, in one transaction, with no scope check.
        daoSession.getNoteDao().deleteInTx(notes);
    }

    public List<IntruderShoot> getIntruderShoots() {
        // Photos for the current owners only, newest ShootTime first, from both spaces.
        return daoSession.getIntruderShootDao().queryBuilder()
                .where(accountNames.size() > 1 ? IntruderShootDao.Properties.Account.in(accountNames) : IntruderShootDao.Properties.Account.eq(account))
                .orderDesc(IntruderShootDao.Properties.ShootTime)
                .list();
    }

    public void updateIntruderShoot(IntruderShoot intruderShoot) {
        daoSession.getIntruderShootDao().update(intruderShoot);
    }

    public void deleteIntruderShoot(IntruderShoot intruderShoot) {
        daoSession.getIntruderShootDao().delete(intruderShoot);
    }

    /**
     * 查询盒子中类型为2的文件
     */
    public List<FileInfo> getFilesWithType2(SafeBox safeBox) {
        // Same owner, space, folder filter and sort as getFilesInBox, plus a condition that Type
        // equals 2.
        QueryBuilder<FileInfo> queryBuilder = daoSession.getFileInfoDao().queryBuilder()
                .where(accountNames.size() > 1 ? FileInfoDao.Properties.Account.in(accountNames) : FileInfoDao.Properties.Account.eq(account),
                        FileInfoDao.Properties.IsMockSpace.eq(mockSpace),
                        FileInfoDao.Properties.FolderName.eq(safeBox.getFolderName()),
                        FileInfoDao.Properties.Type.eq(2));
        applySortOrder(safeBox, queryBuilder);
        return queryBuilder.list();
    }

    /**
     * 将当前账户所有未查看的报警拍照标记为已查看
     */
    public void markAllIntruderShootsSeen() {
        // Loads only the current owners' unseen rows, flips them in memory and writes them back in
        // one updateInTx transaction. Nothing is written when no row is unseen.
        List<IntruderShoot> list = daoSession.getIntruderShootDao().queryBuilder()
                .where(accountNames.size() > 1 ? IntruderShootDao.Properties.Account.in(accountNames) : IntruderShootDao.Properties.Account.eq(account),
                        IntruderShootDao.Properties.IsSee.eq(Boolean.FALSE))
                .list();
        if (list != null && list.size() > 0) {
            for (IntruderShoot intruderShoot : list) {
                intruderShoot.setIsSee(true);
            }
            daoSession.getIntruderShootDao().updateInTx(list);
        }
    }

    public void deleteBookmark(Bookmark bookmark) {
        daoSession.getBookmarkDao().delete(bookmark);
    }

    /**
     * 查询盒子中类型为1的文件
     */
    public List<FileInfo> getFilesWithType1(SafeBox safeBox) {
        // Same as getFilesWithType2 except that the Type condition is 1.
        QueryBuilder<FileInfo> queryBuilder = daoSession.getFileInfoDao().queryBuilder()
                .where(accountNames.size() > 1 ? FileInfoDao.Properties.Account.in(accountNames) : FileInfoDao.Properties.Account.eq(account),
                        FileInfoDao.Properties.IsMockSpace.eq(mockSpace),
                        FileInfoDao.Properties.FolderName.eq(safeBox.getFolderName()),
                        FileInfoDao.Properties.Type.eq(1));
        applySortOrder(safeBox, queryBuilder);
        return queryBuilder.list();
    }

    public void updateFileInfos(List<FileInfo> fileInfos) {
        // Writes all given rows in one transaction, as they are, without reloading them.
        daoSession.getFileInfoDao().updateInTx(fileInfos);
    }

    /**
     * 分页查询盒子中的文件（前1000条之后，每页500条）
     */
    public List<FileInfo> getFilesInBoxPage(SafeBox safeBox, int page) {
        QueryBuilder<FileInfo> queryBuilder = daoSession.getFileInfoDao().queryBuilder()
                .where(accountNames.size() > 1 ? FileInfoDao.Properties.Account.in(accountNames) : FileInfoDao.Properties.Account.eq(account),
                        FileInfoDao.Properties.IsMockSpace.eq(mockSpace),
                        FileInfoDao.Properties.FolderName.eq(safeBox.getFolderName()));
        applySortOrder(safeBox, queryBuilder);
        // Same paging as getRecyclerFilesPage: page 1 starts at row 1000 of the box's sorted list,
        // 500 rows per page, after getFilesInBoxFirstPage.
        return queryBuilder.offset((page - 1) * 500 + 1000).limit(500).list();
    }

    /**
     * 把指定文件夹下的文件移到新文件夹名下
     */
    public void renameFolderInFiles(String oldFolderName, String newFolderName) {
        // Moves only the files of the current owners and space; files of other accounts in the
        // same folder keep the old name. The SafeBox row itself is not touched here.
        List<FileInfo> list = findFilesInFolder(oldFolderName);
        if (list.size() > 0) {
            for (FileInfo fileInfo : list) {
                fileInfo.setFolderName(newFolderName);
            }
            daoSession.getFileInfoDao().updateInTx(list);
        }
    }

    /**
     * 查询盒子中的前1000个文件
     */
    public List<FileInfo> getFilesInBoxFirstPage(SafeBox safeBox) {
        QueryBuilder<FileInfo> queryBuilder = daoSession.getFileInfoDao().queryBuilder()
                .where(accountNames.size() > 1 ? FileInfoDao.Properties.Account.in(accountNames) : FileInfoDao.Properties.Account.eq(account),
                        FileInfoDao.Properties.IsMockSpace.eq(mockSpace),
                        FileInfoDao.Properties.FolderName.eq(safeBox.getFolderName()));
        applySortOrder(safeBox, queryBuilder);
        // Uses the box's sort order and caps the list at 1000 rows.
        return queryBuilder.limit(1000).list();
    }

    public void updateFileInfo(FileInfo fileInfo) {
        // greenDAO's update writes by key, so the entity must already have an id.
        daoSession.getFileInfoDao().update(fileInfo);
    }

    public void deleteAllIntruderShoots() {
        // Deletes the rows of every account, unlike getIntruderShoots, which reads only the
        // current owners.
        daoSession.getIntruderShootDao().deleteAll();
    }

    /**
     * 分页查询当前账户的文件，每页1000条
     */
    public List<FileInfo> getAccountFilesPage(int page) {
        // Pages start at 0: page 0 reads rows 0 to 999 and page 2 rows 2000 to 2999. There is no
        // ORDER BY, so row order across pages is whatever order the database returns.
        return daoSession.getFileInfoDao().queryBuilder()
                .where(accountNames.size() > 1 ? FileInfoDao.Properties.Account.in(accountNames) : FileInfoDao.Properties.Account.eq(account))
                .offset(page * 1000)
                .limit(1000)
                .list();
    }

    /**
     * 清空所有盒子的文件数量和封面
     */
    public void resetAllSafeBoxCovers() {
        // Covers only the boxes getSafeBoxList returns: current owners and space, bin excluded.
        // Each box gets its own update rather than one transaction, and it is reset to the same
        // defaults refreshSafeBoxCover writes for an empty box.
        for (SafeBox box : getSafeBoxList()) {
            box.setFileCount(0);
            box.setThumbnail(null);
            box.setThumbnail(null);
            box.setCoverFileName(null);
            box.setCoverAlwaysFirst(true);
            box.setCoverType(-1);
            box.setCoverSuffix("");
            box.setRotate(0);
            daoSession.getSafeBoxDao().update(box);
        }
    }

    /**
     * 添加书签，URL为空或已存在时不保存
     *
     * @return true: 已保存, false: 未保存
     */
    public boolean addBookmark(Bookmark bookmark) {
        // A null or empty URL, or one already stored on any bookmark, returns false without
        // writing anything.
        if (!TextUtils.isEmpty(bookmark.getUrl()) && !hasBookmarkUrl(bookmark.getUrl())) {
            daoSession.getBookmarkDao().save(bookmark);
            return true;
        }
        return false;
    }

    /**
     * 分页查询所有文件，每页1000条
     */
    public List<FileInfo> getAllFilesPage(int page) {
        // Pages start at 0 and span all accounts and both spaces, 1000 rows each, with no
        // ordering.
        return daoSession.getFileInfoDao().queryBuilder()
                .offset(page * 1000)
                .limit(1000)
                .list();
    }


    /**
     * Returns the shared session; queries made through it directly get none of the owner and space
     * filters this class adds.
     */
    public DaoSession getDaoSession() {
        return daoSession;
    }
}
