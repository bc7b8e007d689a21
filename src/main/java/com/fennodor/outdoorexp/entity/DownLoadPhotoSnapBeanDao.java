/*
 * Maps DownLoadPhotoSnapBean objects to rows of one SQLite table through greenDAO's AbstractDao.
 * Rows are keyed by the string PIC_ID column. createTable and dropTable manage the schema, and the
 * two bindValues methods copy an entity's eleven fields into statement parameters for writes. The
 * readEntity and readKey methods turn cursor rows back into entities or keys. All of them, and the
 * Properties positions, rely on one fixed column order, from PIC_ID first to PHOTO_STATE last, so
 * a column change must be made in every one of these places together.
 */
package com.fennodor.outdoorexp.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DownLoadPhotoSnapBeanDao
  extends AbstractDao<DownLoadPhotoSnapBean, String>
{
  /**
   * Must equal the quoted table name hard-coded in the SQL of createTable and dropTable.
   */
  public static final String TABLENAME = "DOWN_LOAD_PHOTO_SNAP_BEAN";
  
  public DownLoadPhotoSnapBeanDao(DaoConfig config)
  {
    super(config);
  }
  
  public DownLoadPhotoSnapBeanDao(DaoConfig config, DaoSession daoSession)
  {
    super(config, daoSession);
  }
  
  /**
   * When ifNotExists is true, "IF NOT EXISTS" lets this run again on an existing database without
   * failing.
   */
  public static void createTable(Database db, boolean ifNotExists)
  {
    String constraint;
    if (ifNotExists) {
      constraint = "IF NOT EXISTS ";
    } else {
      constraint = "";
    }
    // Only PIC_ID and PHOTO_STATE are NOT NULL; the other nine TEXT columns accept NULL, which is
    // how bindValues and readEntity represent a null Java field.
    db.execSQL("CREATE TABLE " + constraint + "\"DOWN_LOAD_PHOTO_SNAP_BEAN\" (\"PIC_ID\" TEXT PRIMARY KEY NOT NULL ,\"DEVICE_ID\" TEXT,\"BRAND\" TEXT,\"PHOTO_SNAP_NAME\" TEXT,\"PHOTO_SNAP_RAND\" TEXT,\"PHOTO_SNAP_TIME\" TEXT,\"PHOTO_SNAP_URL\" TEXT,\"PHOTO_URL\" TEXT,\"FILE_PATH\" TEXT,\"ACCOUNT\" TEXT,\"PHOTO_STATE\" INTEGER NOT NULL );");
  }
  
  /**
   * When ifExists is true, "IF EXISTS" makes dropping a missing table a no-op rather than an
   * error.
   */
  public static void dropTable(Database db, boolean ifExists)
  {
    db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWN_LOAD_PHOTO_SNAP_BEAN\"");
  }
  
  @Override
  public final void bindValues(DatabaseStatement stmt, DownLoadPhotoSnapBean entity)
  {
    // The clear is needed because a statement is reused and a null field skips its bind; without
    // it, that slot would keep the previous entity's value instead of becoming NULL.
    stmt.clearBindings();
    // Statement indices are 1-based, so column position n is bound at n + 1. A null picId leaves
    // parameter 1 NULL, which the NOT NULL primary key rejects.
    String value = entity.getPicId();
    if (value != null) {
      stmt.bindString(1, value);
    }
    value = entity.getDeviceId();
    if (value != null) {
      stmt.bindString(2, value);
    }
    value = entity.getBrand();
    if (value != null) {
      stmt.bindString(3, value);
    }
    value = entity.getPhotoSnapName();
    if (value != null) {
      stmt.bindString(4, value);
    }
    value = entity.getPhotoSnapRand();
    if (value != null) {
      stmt.bindString(5, value);
    }
    value = entity.getPhotoSnapTime();
    if (value != null) {
      stmt.bindString(6, value);
    }
    value = entity.getPhotoSnapUrl();
    if (value != null) {
      stmt.bindString(7, value);
    }
    value = entity.getPhotoUrl();
    if (value != null) {
      stmt.bindString(8, value);
    }
    value = entity.getFilePath();
    if (value != null) {
      stmt.bindString(9, value);
    }
    value = entity.getAccount();
    if (value != null) {
      stmt.bindString(10, value);
    }
    // photoState is a primitive int, so it is always bound, as 0 when never set.
    stmt.bindLong(11, entity.getPhotoState());
  }
  
  @Override
  public final void bindValues(SQLiteStatement stmt, DownLoadPhotoSnapBean entity)
  {
    // Same binding as the DatabaseStatement overload above, for Android's SQLiteStatement type;
    // both must stay in step.
    stmt.clearBindings();
    String value = entity.getPicId();
    if (value != null) {
      stmt.bindString(1, value);
    }
    value = entity.getDeviceId();
    if (value != null) {
      stmt.bindString(2, value);
    }
    value = entity.getBrand();
    if (value != null) {
      stmt.bindString(3, value);
    }
    value = entity.getPhotoSnapName();
    if (value != null) {
      stmt.bindString(4, value);
    }
    value = entity.getPhotoSnapRand();
    if (value != null) {
      stmt.bindString(5, value);
    }
    value = entity.getPhotoSnapTime();
    if (value != null) {
      stmt.bindString(6, value);
    }
    value = entity.getPhotoSnapUrl();
    if (value != null) {
      stmt.bindString(7, value);
    }
    value = entity.getPhotoUrl();
    if (value != null) {
      stmt.bindString(8, value);
    }
    value = entity.getFilePath();
    if (value != null) {
      stmt.bindString(9, value);
    }
    value = entity.getAccount();
    if (value != null) {
      stmt.bindString(10, value);
    }
    stmt.bindLong(11, entity.getPhotoState());
  }
  
  @Override
  public String getKey(DownLoadPhotoSnapBean entity)
  {
    // A null entity yields a null key instead of a NullPointerException.
    if (entity != null) {
      return entity.getPicId();
    }
    return null;
  }
  
  @Override
  public boolean hasKey(DownLoadPhotoSnapBean entity)
  {
    return entity.getPicId() != null;
  }
  
  @Override
  public final boolean isEntityUpdateable()
  {
    return true;
  }
  
  /**
   * offset is the cursor index of PIC_ID for this row. For example, with offset 3, PHOTO_STATE
   * is read from index 13.
   */
  @Override
  public DownLoadPhotoSnapBean readEntity(Cursor cursor, int offset)
  {
    // Values are passed positionally in column order, so the bean constructor's parameter order
    // must match it. Each TEXT column maps SQL NULL to Java null, while PHOTO_STATE is read with
    // getInt and no null check because the column is NOT NULL.
    DownLoadPhotoSnapBean entity = new DownLoadPhotoSnapBean(
        cursor.isNull(offset) ? null : cursor.getString(offset),
        cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
        cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
        cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
        cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
        cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
        cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
        cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
        cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
        cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
        cursor.getInt(offset + 10));
    return entity;
  }
  
  @Override
  public void readEntity(Cursor cursor, DownLoadPhotoSnapBean entity, int offset)
  {
    // Refills an existing entity from the same offsets as the other readEntity. ACCOUNT goes
    // through a local that stays null when the column is NULL, the same result as the inline
    // checks on the other columns.
    String account = null;
    entity.setPicId(cursor.isNull(offset) ? null : cursor.getString(offset));
    entity.setDeviceId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    entity.setBrand(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    entity.setPhotoSnapName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    entity.setPhotoSnapRand(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    entity.setPhotoSnapTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    entity.setPhotoSnapUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    entity.setPhotoUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    entity.setFilePath(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    if (!cursor.isNull(offset + 9)) {
      account = cursor.getString(offset + 9);
    }
    entity.setAccount(account);
    entity.setPhotoState(cursor.getInt(offset + 10));
  }
  
  @Override
  public String readKey(Cursor cursor, int offset)
  {
    // Reads only the PIC_ID column at offset and returns null for SQL NULL, without building an
    // entity.
    if (cursor.isNull(offset)) {
      return null;
    }
    return cursor.getString(offset);
  }
  
  @Override
  public final String updateKeyAfterInsert(DownLoadPhotoSnapBean entity, long rowId)
  {
    // rowId is ignored because the key is the string picId set before the insert, not SQLite's
    // numeric row id, so it is returned unchanged.
    return entity.getPicId();
  }
  
  /**
   * Column metadata for greenDAO queries. Each first argument is the column position: it is the
   * readEntity offset step and one less than the bindValues index, so PhotoState at 10 is bound at
   * 11. Only PicId is flagged as the primary key. Members are listed alphabetically, not by
   * position.
   */
  public static class Properties
  {
    public static final Property Account = new Property(9, String.class, "account", false, "ACCOUNT");
    public static final Property Brand = new Property(2, String.class, "brand", false, "BRAND");
    public static final Property DeviceId = new Property(1, String.class, "deviceId", false, "DEVICE_ID");
    public static final Property FilePath = new Property(8, String.class, "filePath", false, "FILE_PATH");
    public static final Property PhotoSnapName = new Property(3, String.class, "photoSnapName", false, "PHOTO_SNAP_NAME");
    public static final Property PhotoSnapRand = new Property(4, String.class, "photoSnapRand", false, "PHOTO_SNAP_RAND");
    public static final Property PhotoSnapTime = new Property(5, String.class, "photoSnapTime", false, "PHOTO_SNAP_TIME");
    public static final Property PhotoSnapUrl = new Property(6, String.class, "photoSnapUrl", false, "PHOTO_SNAP_URL");
    public static final Property PhotoState = new Property(10, Integer.TYPE, "photoState", false, "PHOTO_STATE");
    public static final Property PhotoUrl = new Property(7, String.class, "photoUrl", false, "PHOTO_URL");
    public static final Property PicId = new Property(0, String.class, "picId", true, "PIC_ID");
  }
}
