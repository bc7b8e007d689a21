package com.fennodor.outdoorexp.model;

/**
 * Reply of doLogOut: {"code": 1000, "data": {"login_id": ..., "msg": ...}}.
 */
public class doLogOutResultBean {

    public int code;
    public searchDevicePhotoSnapInfoBean.DataDTO data;

    public int getCode() {
        return code;
    }

    public searchDevicePhotoSnapInfoBean.DataDTO getData() {
        return data;
    }
}
