/*
 * Maps DeviceBean objects to and from DEVICE_BEAN rows for greenDAO. The static createTable and
 * dropTable hold the table's SQL. The two bindValues overloads copy a bean's fields into statement
 * parameters for inserts and updates, and readEntity and readKey copy cursor columns back. The key
 * is the bean's own deviceId, so inserts never assign one.
 */
package com.fennodor.outdoorexp.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO access class for DeviceBean rows, keyed by the text DEVICE_ID. Column order (CREATE
 * TABLE list, bind indices 1 to 3, cursor offsets 0 to 2, Property ordinals) must agree.
 */
public class DeviceBeanDao extends AbstractDao<DeviceBean, String> {

    public static final String TABLENAME = "DEVICE_BEAN";

    public DeviceBeanDao(DaoConfig config) {
        super(config);
    }

    public DeviceBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // Example: createTable(db, true) runs CREATE TABLE IF NOT EXISTS "DEVICE_BEAN" (...),
        // which leaves an existing table and its rows untouched.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "")
                + "\"DEVICE_BEAN\" (\"DEVICE_ID\" TEXT PRIMARY KEY NOT NULL ,\"NICK\" TEXT,\"USER_ACCOUNT\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceBean entity) {
        // Clearing first matters because statements are reused: a null field skips its bind and
        // must read as NULL, not as the previous bean's value.
        stmt.clearBindings();
        // A null deviceId leaves parameter 1 unbound, so an insert fails the NOT NULL key
        // constraint.
        if (entity.getDeviceId() != null) {
            stmt.bindString(1, entity.getDeviceId());
        }
        if (entity.getNick() != null) {
            stmt.bindString(2, entity.getNick());
        }
        if (entity.getUserAccount() != null) {
            stmt.bindString(3, entity.getUserAccount());
        }
    }

    /**
     * Same binding as the overload above, for a raw SQLiteStatement; the two must change together
     * when columns change.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceBean entity) {
        stmt.clearBindings();
        if (entity.getDeviceId() != null) {
            stmt.bindString(1, entity.getDeviceId());
        }
        if (entity.getNick() != null) {
            stmt.bindString(2, entity.getNick());
        }
        if (entity.getUserAccount() != null) {
            stmt.bindString(3, entity.getUserAccount());
        }
    }

    @Override
    public String getKey(DeviceBean entity) {
        return entity != null ? entity.getDeviceId() : null;
    }

    @Override
    protected boolean hasKey(DeviceBean entity) {
        // A bean without a deviceId has no key; unlike getKey, this does not accept a null entity.
        return entity.getDeviceId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public DeviceBean readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, 0 for a plain query on this
        // table; the columns follow the Properties order.
        return new DeviceBean(
                cursor.isNull(offset) ? null : cursor.getString(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    public void readEntity(Cursor cursor, DeviceBean entity, int offset) {
        entity.setDeviceId(cursor.isNull(offset) ? null : cursor.getString(offset));
        entity.setNick(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserAccount(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    protected final String updateKeyAfterInsert(DeviceBean entity, long rowId) {
        // The SQLite rowid is ignored because the key is the text deviceId, already set before the
        // insert.
        return entity.getDeviceId();
    }

    public static class Properties {
        /**
         * Ordinals 0 to 2 match the cursor offsets; the true flag marks DeviceId as the primary
         * key.
         */
        public static final Property DeviceId = new Property(0, String.class, "deviceId", true, "DEVICE_ID");
        public static final Property Nick = new Property(1, String.class, "nick", false, "NICK");
        public static final Property UserAccount = new Property(2, String.class, "userAccount", false, "USER_ACCOUNT");
    }
}
