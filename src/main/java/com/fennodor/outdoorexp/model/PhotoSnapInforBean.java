package com.fennodor.outdoorexp.model;

/**
 * Photo list reply read from the cache; same shape as searchDevicePhotoSnapInfoBean.
 */
public class PhotoSnapInforBean extends searchDevicePhotoSnapInfoBean {
}
