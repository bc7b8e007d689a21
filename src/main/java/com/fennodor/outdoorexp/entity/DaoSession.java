/*
 * Builds one DeviceBeanDao and one DownLoadPhotoSnapBeanDao per session from the master's config
 * map and registers each under its entity class, so generic session calls find the right DAO for
 * an entity. The getters return those same instances for the whole life of the session.
 */
package com.fennodor.outdoorexp.entity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The app's greenDAO session (made by DaoMaster.newSession()): one DAO per table.
 */
public class DaoSession extends AbstractDaoSession {

    private final DeviceBeanDao deviceBeanDao;
    private final DownLoadPhotoSnapBeanDao downLoadPhotoSnapBeanDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Each config is cloned before its identity scope is set, so sessions do not share one
        // entity cache; a DAO class missing from the map makes get return null and this line
        // throw.
        DaoConfig deviceBeanDaoConfig = daoConfigMap.get(DeviceBeanDao.class).clone();
        deviceBeanDaoConfig.initIdentityScope(type);
        DaoConfig downLoadPhotoSnapBeanDaoConfig = daoConfigMap.get(DownLoadPhotoSnapBeanDao.class).clone();
        downLoadPhotoSnapBeanDaoConfig.initIdentityScope(type);
        deviceBeanDao = new DeviceBeanDao(deviceBeanDaoConfig, this);
        downLoadPhotoSnapBeanDao = new DownLoadPhotoSnapBeanDao(downLoadPhotoSnapBeanDaoConfig, this);
        registerDao(DeviceBean.class, deviceBeanDao);
        registerDao(DownLoadPhotoSnapBean.class, downLoadPhotoSnapBeanDao);
    }

    public DeviceBeanDao getDeviceBeanDao() {
        return deviceBeanDao;
    }

    public DownLoadPhotoSnapBeanDao getDownLoadPhotoSnapBeanDao() {
        return downLoadPhotoSnapBeanDao;
    }
}
