/*
 * Maps PayOrder objects to rows of the PAY_ORDER table for greenDAO's AbstractDao. createTable and
 * dropTable manage the schema. The bindValues overloads copy an order into an insert or update
 * statement, and readEntity and readKey rebuild orders or keys from a cursor. updateKeyAfterInsert
 * writes SQLite's new row id back into the order. Only _id and ORDER_ID can be null; the four
 * numeric columns are NOT NULL primitives, always bound and read directly. Positions 0 to 5 match
 * across schema, cursor offsets and Properties, with bind indexes one higher.
 */
package com.zalvatra.anzenbokusu.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO mapping of PayOrder to table PAY_ORDER, keyed by the Long id in column _id.
 */
public class PayOrderDao extends AbstractDao<PayOrder, Long> {

    public static final String TABLENAME = "PAY_ORDER";

    public PayOrderDao(DaoConfig config) {
        super(config);
    }

    public PayOrderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Column order fixes the cursor offsets in readEntity, the bind indexes and the Properties
     * ordinals, so all must change together.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true gives CREATE TABLE IF NOT EXISTS "PAY_ORDER" (...), a no-op on an
        // existing table. With false, SQLite errors if the table exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PAY_ORDER\" (" +
                           "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                           "\"ORDER_ID\" TEXT," + // 1: orderId
                           "\"ORDER_CREATE_TIME\" INTEGER NOT NULL ," + // 2: orderCreateTime
                           "\"PAY_TYPE\" INTEGER NOT NULL ," + // 3: payType
                           "\"PAY_STATUS\" INTEGER NOT NULL ," + // 4: payStatus
                           "\"PAY_PLAN\" INTEGER NOT NULL );"); // 5: payPlan
    }

    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true makes dropping an absent PAY_ORDER table a no-op rather than an SQLite
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PAY_ORDER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PayOrder entity) {
        // Every parameter starts as NULL. A null orderId therefore stores NULL instead of a value
        // left from an earlier order on the same statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // Leaving _id unbound lets SQLite choose the row id, which updateKeyAfterInsert then
        // copies into the order.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(2, orderId);
        }
        // The four numeric fields are primitives, always bound, so a fresh PayOrder stores 0 in
        // each NOT NULL column.
        stmt.bindLong(3, entity.getOrderCreateTime());
        stmt.bindLong(4, entity.getPayType());
        stmt.bindLong(5, entity.getPayStatus());
        stmt.bindLong(6, entity.getPayPlan());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PayOrder entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(2, orderId);
        }
        stmt.bindLong(3, entity.getOrderCreateTime());
        stmt.bindLong(4, entity.getPayType());
        stmt.bindLong(5, entity.getPayStatus());
        stmt.bindLong(6, entity.getPayPlan());
    }

    @Override
    public Long getKey(PayOrder entity) {
        // Gives null for a null order, whereas hasKey requires a non-null order.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PayOrder entity) {
        // True only once id is set, by a constructor, setId or updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao write back into existing orders through
        // updateKeyAfterInsert and the three-argument readEntity.
        return true;
    }

    @Override
    public PayOrder readEntity(Cursor cursor, int offset) {
        // offset is the cursor column of _id. With offset 4, orderId is read from column 5 and
        // payPlan from column 9. Only the first two columns are checked for NULL.
        PayOrder entity = new PayOrder( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // orderId
                cursor.getLong(offset + 2), // orderCreateTime
                cursor.getInt(offset + 3), // payType
                cursor.getInt(offset + 4), // payStatus
                cursor.getInt(offset + 5) // payPlan
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PayOrder entity, int offset) {
        // Uses the same column mapping as the constructor path, but fills an existing order
        // instead of creating one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrderId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOrderCreateTime(cursor.getLong(offset + 2));
        entity.setPayType(cursor.getInt(offset + 3));
        entity.setPayStatus(cursor.getInt(offset + 4));
        entity.setPayPlan(cursor.getInt(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(PayOrder entity, long rowId) {
        // If SQLite assigned row 3, the order's id becomes 3 and 3 is returned as its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** Properties of entity PayOrder.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 5 must match the column order in createTable. Id is the single primary key
         * and maps to column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OrderId = new Property(1, String.class, "orderId", false, "ORDER_ID");
        public final static Property OrderCreateTime = new Property(2, long.class, "orderCreateTime", false, "ORDER_CREATE_TIME");
        public final static Property PayType = new Property(3, int.class, "payType", false, "PAY_TYPE");
        public final static Property PayStatus = new Property(4, int.class, "payStatus", false, "PAY_STATUS");
        public final static Property PayPlan = new Property(5, int.class, "payPlan", false, "PAY_PLAN");
    }

}
