/*
 * Reads and replaces a user's stored DeviceBean rows through the greenDAO session taken from
 * APP.instance at construction. Both methods are synchronized on the controller instance, and the
 * replace method reuses the query method to find the old rows.
 */
package com.fennodor.outdoorexp.dao;

import com.fennodor.outdoorexp.APP;
import com.fennodor.outdoorexp.entity.DaoSession;
import com.fennodor.outdoorexp.entity.DeviceBean;
import com.fennodor.outdoorexp.entity.DeviceBeanDao;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class DeviceListDaoController {

    public DaoSession daoSession;

    public DeviceListDaoController() {
        // APP.instance and its daoSession must exist before any controller is constructed.
        daoSession = APP.instance.daoSession;
    }


    public synchronized ArrayList<DeviceBean> getDeviceListByUserName(String userName) {
        QueryBuilder<DeviceBean> queryBuilder = daoSession.getDeviceBeanDao().queryBuilder();
        // Matches UserAccount exactly, so an unknown user yields an empty result.
        queryBuilder.where(DeviceBeanDao.Properties.UserAccount.eq(userName));
        List<DeviceBean> devices = queryBuilder.build().list();
        return (ArrayList<DeviceBean>) devices;
    }

    // Replaces all stored devices of the given user with the given list.
    public synchronized void insertDeviceListByUserName(String userName, ArrayList<DeviceBean> list) {

        // Example: with 3 stored rows and a list of 2, exactly those 2 remain afterwards. An empty
        // list removes all of the user's devices.
        ArrayList<DeviceBean> oldList = getDeviceListByUserName(userName);
        for (DeviceBean device : oldList) {
            daoSession.getDeviceBeanDao().delete(device);
        }
        for (DeviceBean device : list) {
            daoSession.getDeviceBeanDao().insert(device);
        }
    }

}
