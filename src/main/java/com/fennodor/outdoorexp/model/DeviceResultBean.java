/*
 * Holds the bound-device list two levels deep, content then deviceList, following the reply's JSON
 * nesting.
 */
package com.fennodor.outdoorexp.model;

import com.fennodor.outdoorexp.entity.DeviceBean;

import java.util.List;

/**
 * Reply of getBindDevice: {"code": 1, "content": {"deviceList": [DeviceBean, ...]}}. Gson fills the
 * list as an ArrayList, which callers cast to and change.
 */
public class DeviceResultBean extends BaseEntity {

    /**
     * A reply without a content object leaves this null, so getContent().getDeviceList() would
     * then throw.
     */
    public ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        public List<DeviceBean> deviceList;

        public List<DeviceBean> getDeviceList() {
            return deviceList;
        }
    }
}
