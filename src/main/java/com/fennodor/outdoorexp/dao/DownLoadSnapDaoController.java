/*
 * Stores downloaded-photo records keyed by picture id in greenDAO and queries them either per
 * account and brand or by id. All methods are synchronized on the controller instance and use the
 * session from APP.instance captured in the constructor.
 */
package com.fennodor.outdoorexp.dao;

import com.fennodor.outdoorexp.APP;
import com.fennodor.outdoorexp.entity.DaoSession;
import com.fennodor.outdoorexp.entity.DownLoadPhotoSnapBean;
import com.fennodor.outdoorexp.entity.DownLoadPhotoSnapBeanDao;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class DownLoadSnapDaoController {


    public DaoSession daoSession;

    public DownLoadSnapDaoController() {
        daoSession = APP.instance.daoSession;

    }


    // Replaces any stored entry with the same picture id.
    public synchronized void insertDownLoadPhotoSnapBean(DownLoadPhotoSnapBean downLoadPhotoSnapBean) {
        // Deleting by key first drops any existing row with this picture id so the insert does not
        // collide on the key. For a new id the delete removes nothing.
        daoSession.getDownLoadPhotoSnapBeanDao().deleteByKey(downLoadPhotoSnapBean.getPicId());
        daoSession.getDownLoadPhotoSnapBeanDao().insert(downLoadPhotoSnapBean);
    }


    public synchronized void deleteDownLoadPhotoSnapBean(DownLoadPhotoSnapBean downLoadPhotoSnapBean) {
        // Only the picture id of the argument is used.
        daoSession.getDownLoadPhotoSnapBeanDao().deleteByKey(downLoadPhotoSnapBean.getPicId());
    }

    public synchronized  List<DownLoadPhotoSnapBean>  getDownLoadList(String account,String deviceBrand){
        QueryBuilder<DownLoadPhotoSnapBean> queryBuilder= daoSession.getDownLoadPhotoSnapBeanDao().queryBuilder();
        // Both conditions must hold, so only rows matching the account and the brand together are
        // returned.
        queryBuilder.where(DownLoadPhotoSnapBeanDao.Properties.Account.eq(account),
                DownLoadPhotoSnapBeanDao.Properties.Brand.eq(deviceBrand));
        // Sorted by PhotoSnapTime in descending order, so the largest time comes first.
        queryBuilder.orderDesc(DownLoadPhotoSnapBeanDao.Properties.PhotoSnapTime);
        return queryBuilder.build().list();


    }


    public synchronized DownLoadPhotoSnapBean getDownLoadSnapByID(String  picID){
        QueryBuilder<DownLoadPhotoSnapBean> queryBuilder= daoSession.getDownLoadPhotoSnapBeanDao().queryBuilder();
        queryBuilder.where(DownLoadPhotoSnapBeanDao.Properties.PicId.eq(picID));
        // unique returns null when nothing matches and throws if more than one row has this id.
        return queryBuilder.build().unique();

    }

}
