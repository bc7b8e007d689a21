package com.fennodor.outdoorexp.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO access class for DownLoadPhotoSnapBean rows, keyed by the text PIC_ID. Column order is
 * fixed in four places that must agree: the CREATE TABLE list, the bind indices 1 to 11, the
 * cursor offsets 0 to 10, and the Property ordinals.
 */
public class DownLoadPhotoSnapBeanDao
  extends AbstractDao<DownLoadPhotoSnapBean, String>
{
  public static final String TABLENAME = "DOWN_LOAD_PHOTO_SNAP_BEAN";
  
  public DownLoadPhotoSnapBeanDao(DaoConfig paramDaoConfig)
  {
    super(paramDaoConfig);
  }
  
  public DownLoadPhotoSnapBeanDao(DaoConfig paramDaoConfig, DaoSession paramDaoSession)
  {
    super(paramDaoConfig, paramDaoSession);
  }
  
  /**
   * When paramBoolean is true, "IF NOT EXISTS" lets this run again on an existing database without
   * failing.
   */
  public static void createTable(Database paramAbstractDatabase, boolean paramBoolean)
  {
    String str;
    if (paramBoolean) {
      str = "IF NOT EXISTS ";
    } else {
      str = "";
    }
    // PHOTO_STATE is NOT NULL because it maps to a primitive int, which is always bound and always
    // read without a null check.
    paramAbstractDatabase.execSQL("CREATE TABLE " + str + "\"DOWN_LOAD_PHOTO_SNAP_BEAN\" (\"PIC_ID\" TEXT PRIMARY KEY NOT NULL ,\"DEVICE_ID\" TEXT,\"BRAND\" TEXT,\"PHOTO_SNAP_NAME\" TEXT,\"PHOTO_SNAP_RAND\" TEXT,\"PHOTO_SNAP_TIME\" TEXT,\"PHOTO_SNAP_URL\" TEXT,\"PHOTO_URL\" TEXT,\"FILE_PATH\" TEXT,\"ACCOUNT\" TEXT,\"PHOTO_STATE\" INTEGER NOT NULL );");
  }
  
  /**
   * When paramBoolean is true, "IF EXISTS" makes dropping a missing table a no-op rather than an
   * error.
   */
  public static void dropTable(Database paramAbstractDatabase, boolean paramBoolean)
  {
    String str = "DROP TABLE " + (paramBoolean ? "IF EXISTS " : "");
    paramAbstractDatabase.execSQL(str + "\"DOWN_LOAD_PHOTO_SNAP_BEAN\"");
  }
  
  /**
   * Binds the entity in table column order. This overload and the SQLiteStatement one below must
   * stay identical, or rows written through the two paths will differ.
   */
  @Override
  public final void bindValues(DatabaseStatement paramDatabaseStatement, DownLoadPhotoSnapBean paramDownLoadPhotoSnapBean)
  {
    // Statements are reused, and a null field is skipped rather than bound. Without clearing, a
    // null field would keep the previous entity's value instead of becoming NULL.
    paramDatabaseStatement.clearBindings();
    Object localObject = paramDownLoadPhotoSnapBean.getPicId();
    // A null picId leaves parameter 1 NULL, so the insert fails on the NOT NULL primary key.
    if (localObject != null) {
      paramDatabaseStatement.bindString(1, (String)localObject);
    }
    localObject = paramDownLoadPhotoSnapBean.getDeviceId();
    if (localObject != null) {
      paramDatabaseStatement.bindString(2, (String)localObject);
    }
    localObject = paramDownLoadPhotoSnapBean.getBrand();
    if (localObject != null) {
      paramDatabaseStatement.bindString(3, (String)localObject);
    }
    localObject = paramDownLoadPhotoSnapBean.getPhotoSnapName();
    if (localObject != null) {
      paramDatabaseStatement.bindString(4, (String)localObject);
    }
    localObject = paramDownLoadPhotoSnapBean.getPhotoSnapRand();
    if (localObject != null) {
      paramDatabaseStatement.bindString(5, (String)localObject);
    }
    localObject = paramDownLoadPhotoSnapBean.getPhotoSnapTime();
    if (localObject != null) {
      paramDatabaseStatement.bindString(6, (String)localObject);
    }
    localObject = paramDownLoadPhotoSnapBean.getPhotoSnapUrl();
    if (localObject != null) {
      paramDatabaseStatement.bindString(7, (String)localObject);
    }
    localObject = paramDownLoadPhotoSnapBean.getPhotoUrl();
    if (localObject != null) {
      paramDatabaseStatement.bindString(8, (String)localObject);
    }
    localObject = paramDownLoadPhotoSnapBean.getFilePath();
    if (localObject != null) {
      paramDatabaseStatement.bindString(9, (String)localObject);
    }
    localObject = paramDownLoadPhotoSnapBean.getAccount();
    if (localObject != null) {
      paramDatabaseStatement.bindString(10, (String)localObject);
    }
    // Bound with no null check because getPhotoState() returns a primitive int.
    paramDatabaseStatement.bindLong(11, paramDownLoadPhotoSnapBean.getPhotoState());
  }
  
  /**
   * Same bindings as the DatabaseStatement overload, for callers that hold a raw Android
   * statement.
   */
  @Override
  public final void bindValues(SQLiteStatement paramSQLiteStatement, DownLoadPhotoSnapBean paramDownLoadPhotoSnapBean)
  {
    paramSQLiteStatement.clearBindings();
    Object localObject = paramDownLoadPhotoSnapBean.getPicId();
    if (localObject != null) {
      paramSQLiteStatement.bindString(1, (String)localObject);
    }
    localObject = paramDownLoadPhotoSnapBean.getDeviceId();
    if (localObject != null) {
      paramSQLiteStatement.bindString(2, (String)localObject);
    }
    localObject = paramDownLoadPhotoSnapBean.getBrand();
    if (localObject != null) {
      paramSQLiteStatement.bindString(3, (String)localObject);
    }
    localObject = paramDownLoadPhotoSnapBean.getPhotoSnapName();
    if (localObject != null) {
      paramSQLiteStatement.bindString(4, (String)localObject);
    }
    localObject = paramDownLoadPhotoSnapBean.getPhotoSnapRand();
    if (localObject != null) {
      paramSQLiteStatement.bindString(5, (String)localObject);
    }
    localObject = paramDownLoadPhotoSnapBean.getPhotoSnapTime();
    if (localObject != null) {
      paramSQLiteStatement.bindString(6, (String)localObject);
    }
    localObject = paramDownLoadPhotoSnapBean.getPhotoSnapUrl();
    if (localObject != null) {
      paramSQLiteStatement.bindString(7, (String)localObject);
    }
    localObject = paramDownLoadPhotoSnapBean.getPhotoUrl();
    if (localObject != null) {
      paramSQLiteStatement.bindString(8, (String)localObject);
    }
    localObject = paramDownLoadPhotoSnapBean.getFilePath();
    if (localObject != null) {
      paramSQLiteStatement.bindString(9, (String)localObject);
    }
    localObject = paramDownLoadPhotoSnapBean.getAccount();
    if (localObject != null) {
      paramSQLiteStatement.bindString(10, (String)localObject);
    }
    paramSQLiteStatement.bindLong(11, paramDownLoadPhotoSnapBean.getPhotoState());
  }
  
  @Override
  public String getKey(DownLoadPhotoSnapBean paramDownLoadPhotoSnapBean)
  {
    if (paramDownLoadPhotoSnapBean != null) {
      return paramDownLoadPhotoSnapBean.getPicId();
    }
    return null;
  }
  
  @Override
  public boolean hasKey(DownLoadPhotoSnapBean paramDownLoadPhotoSnapBean)
  {
    // There is no null check on the entity itself, so a null argument throws NullPointerException.
    // getKey, by contrast, returns null.
    return paramDownLoadPhotoSnapBean.getPicId() != null;
  }
  
  @Override
  public final boolean isEntityUpdateable()
  {
    return true;
  }
  
  /**
   * paramInt is the cursor index of PIC_ID for this row. For example, with paramInt 3, PHOTO_STATE
   * is read from index 13.
   */
  @Override
  public DownLoadPhotoSnapBean readEntity(Cursor paramCursor, int paramInt)
  {
    DownLoadPhotoSnapBean localDownLoadPhotoSnapBean = new DownLoadPhotoSnapBean(
        paramCursor.isNull(paramInt + 0) ? null : paramCursor.getString(paramInt + 0),
        paramCursor.isNull(paramInt + 1) ? null : paramCursor.getString(paramInt + 1),
        paramCursor.isNull(paramInt + 2) ? null : paramCursor.getString(paramInt + 2),
        paramCursor.isNull(paramInt + 3) ? null : paramCursor.getString(paramInt + 3),
        paramCursor.isNull(paramInt + 4) ? null : paramCursor.getString(paramInt + 4),
        paramCursor.isNull(paramInt + 5) ? null : paramCursor.getString(paramInt + 5),
        paramCursor.isNull(paramInt + 6) ? null : paramCursor.getString(paramInt + 6),
        paramCursor.isNull(paramInt + 7) ? null : paramCursor.getString(paramInt + 7),
        paramCursor.isNull(paramInt + 8) ? null : paramCursor.getString(paramInt + 8),
        paramCursor.isNull(paramInt + 9) ? null : paramCursor.getString(paramInt + 9),
        paramCursor.getInt(paramInt + 10));
    // PHOTO_STATE skips isNull because the column is NOT NULL. A NULL value would otherwise come
    // back as 0.
    return localDownLoadPhotoSnapBean;
  }
  
  /**
   * Overwrites every field of an existing instance, including its key, using the same offsets as
   * the constructing overload.
   */
  @Override
  public void readEntity(Cursor paramCursor, DownLoadPhotoSnapBean paramDownLoadPhotoSnapBean, int paramInt)
  {
    String str = null;
    paramDownLoadPhotoSnapBean.setPicId(paramCursor.isNull(paramInt + 0) ? null : paramCursor.getString(paramInt + 0));
    paramDownLoadPhotoSnapBean.setDeviceId(paramCursor.isNull(paramInt + 1) ? null : paramCursor.getString(paramInt + 1));
    paramDownLoadPhotoSnapBean.setBrand(paramCursor.isNull(paramInt + 2) ? null : paramCursor.getString(paramInt + 2));
    paramDownLoadPhotoSnapBean.setPhotoSnapName(paramCursor.isNull(paramInt + 3) ? null : paramCursor.getString(paramInt + 3));
    paramDownLoadPhotoSnapBean.setPhotoSnapRand(paramCursor.isNull(paramInt + 4) ? null : paramCursor.getString(paramInt + 4));
    paramDownLoadPhotoSnapBean.setPhotoSnapTime(paramCursor.isNull(paramInt + 5) ? null : paramCursor.getString(paramInt + 5));
    paramDownLoadPhotoSnapBean.setPhotoSnapUrl(paramCursor.isNull(paramInt + 6) ? null : paramCursor.getString(paramInt + 6));
    paramDownLoadPhotoSnapBean.setPhotoUrl(paramCursor.isNull(paramInt + 7) ? null : paramCursor.getString(paramInt + 7));
    paramDownLoadPhotoSnapBean.setFilePath(paramCursor.isNull(paramInt + 8) ? null : paramCursor.getString(paramInt + 8));
    if (!paramCursor.isNull(paramInt + 9)) {
      str = paramCursor.getString(paramInt + 9);
    }
    paramDownLoadPhotoSnapBean.setAccount(str);
    paramDownLoadPhotoSnapBean.setPhotoState(paramCursor.getInt(paramInt + 10));
  }
  
  /**
   * The key is the first selected column, so it is read at the row offset itself.
   */
  @Override
  public String readKey(Cursor paramCursor, int paramInt)
  {
    if (paramCursor.isNull(paramInt + 0)) {
      return null;
    }
    return paramCursor.getString(paramInt + 0);
  }
  
  /**
   * The SQLite row id is ignored because the key is caller-supplied text, not an autoincrement
   * column. The entity's key is returned unchanged.
   */
  @Override
  public final String updateKeyAfterInsert(DownLoadPhotoSnapBean paramDownLoadPhotoSnapBean, long paramLong)
  {
    return paramDownLoadPhotoSnapBean.getPicId();
  }
  
  /**
   * The ordinal is the column position, not the declaration order. PicId is ordinal 0 and the only
   * primary key, and PhotoState is ordinal 10.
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
