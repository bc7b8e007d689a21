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
        daoSession.getDownLoadPhotoSnapBeanDao().deleteByKey(downLoadPhotoSnapBean.getPicId());
        daoSession.getDownLoadPhotoSnapBeanDao().insert(downLoadPhotoSnapBean);
    }


    public synchronized void deleteDownLoadPhotoSnapBean(DownLoadPhotoSnapBean downLoadPhotoSnapBean) {
        daoSession.getDownLoadPhotoSnapBeanDao().deleteByKey(downLoadPhotoSnapBean.getPicId());
    }

    public synchronized  List<DownLoadPhotoSnapBean>  getDownLoadList(String account,String deviceBrand){
        List<DownLoadPhotoSnapBean> downLoadPhotoSnapBeans;
        QueryBuilder<DownLoadPhotoSnapBean> queryBuilder= daoSession.getDownLoadPhotoSnapBeanDao().queryBuilder();
        queryBuilder.where(DownLoadPhotoSnapBeanDao.Properties.Account.eq(account),
                DownLoadPhotoSnapBeanDao.Properties.Brand.eq(deviceBrand));
        queryBuilder.orderDesc(DownLoadPhotoSnapBeanDao.Properties.PhotoSnapTime);
        downLoadPhotoSnapBeans = queryBuilder.build().list();
        return  downLoadPhotoSnapBeans;


    }


    public synchronized DownLoadPhotoSnapBean getDownLoadSnapByID(String  picID){
        DownLoadPhotoSnapBean  downLoadPhotoSnapBean;
        QueryBuilder<DownLoadPhotoSnapBean> queryBuilder= daoSession.getDownLoadPhotoSnapBeanDao().queryBuilder();
        queryBuilder.where(DownLoadPhotoSnapBeanDao.Properties.PicId.eq(picID));
         downLoadPhotoSnapBean= queryBuilder.build().unique();
        return  downLoadPhotoSnapBean;

    }

}
