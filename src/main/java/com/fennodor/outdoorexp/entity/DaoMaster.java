/*
 * Ties the two table DAOs to one database. The constructor registers both DAO classes so
 * newSession can give each session its own copies of their configs. The static create and drop
 * helpers call each DAO's own table statements in a fixed order, and DevOpenHelper drives those
 * helpers from the database open callbacks.
 */
package com.fennodor.outdoorexp.entity;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Opens the app's database schema (tables DEVICE_BEAN and DOWN_LOAD_PHOTO_SNAP_BEAN) and makes
 * DaoSessions on it: new DaoMaster(new DaoMaster.DevOpenHelper(context, name).getWritableDb()).newSession().
 */
public class DaoMaster extends AbstractDaoMaster {

    /**
     * Given both to the superclass and to the open helper; raising it makes DevOpenHelper run
     * onUpgrade on the next open.
     */
    public static final int SCHEMA_VERSION = 1;

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(DeviceBeanDao.class);
        registerDaoClass(DownLoadPhotoSnapBeanDao.class);
    }

    /**
     * With ifNotExists false, creating a table that already exists fails, so onCreate passes false
     * only because it runs on a fresh database.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        DeviceBeanDao.createTable(db, ifNotExists);
        DownLoadPhotoSnapBeanDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        DeviceBeanDao.dropTable(db, ifExists);
        DownLoadPhotoSnapBeanDao.dropTable(db, ifExists);
    }

    @Override
    public DaoSession newSession() {
        // The default Session scope caches loaded entities per session, so two loads of one key in
        // the same session give the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the tables in a new database; on a schema version change it drops and recreates
     * them, so stored rows are lost.
     */
    public static class DevOpenHelper extends DatabaseOpenHelper {

        public DevOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Dropping with ifExists true lets the upgrade run even if a table is missing.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
