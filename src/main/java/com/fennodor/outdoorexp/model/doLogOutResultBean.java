/*
 * Reuses searchDevicePhotoSnapInfoBean.DataDTO as the shape of the logout reply's data object.
 */
package com.fennodor.outdoorexp.model;

/**
 * Reply of doLogOut: {"code": 1000, "data": {"login_id": ..., "msg": ...}}.
 */
public class doLogOutResultBean extends BaseEntity {

    public searchDevicePhotoSnapInfoBean.DataDTO data;

    public searchDevicePhotoSnapInfoBean.DataDTO getData() {
        return data;
    }
}
