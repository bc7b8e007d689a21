/*
 * Same two-level shape as DeviceResultBean, with device status beans in the list.
 */
package com.fennodor.outdoorexp.model;

import com.fennodor.outdoorexp.entity.DeviceStausBean;

import java.util.List;

/**
 * Reply of getAllDeviceStatusInfo: {"code": 2037, "content": {"deviceList": [DeviceStausBean, ...]}}.
 */
public class DeviceStatusInforBean extends BaseEntity {

    /**
     * Null when the reply has no content object; deviceList is likewise null when content has no
     * list.
     */
    public ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        public List<DeviceStausBean> deviceList;

        public List<DeviceStausBean> getDeviceList() {
            return deviceList;
        }
    }
}
