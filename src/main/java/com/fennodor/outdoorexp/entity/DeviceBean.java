/*
 * A plain holder of three strings with getters and setters, written and read both by JSON parsing
 * and by DeviceBeanDao.
 */
package com.fennodor.outdoorexp.entity;

/**
 * A camera bound to an account: an element of getBindDevice's device list (filled by Gson) and a
 * row of the DEVICE_BEAN table (DeviceBeanDao).
 */
public class DeviceBean {

    /**
     * The table's primary key: saving a second bean with the same id targets the same row, and a
     * bean with a null id cannot be stored.
     */
    public String deviceId;
    public String nick;
    public String userAccount;

    /**
     * Empty constructor for code that fills the fields after creation.
     */
    public DeviceBean() {
    }

    /**
     * Arguments follow the table's column order.
     */
    public DeviceBean(String deviceId, String nick, String userAccount) {
        this.deviceId = deviceId;
        this.nick = nick;
        this.userAccount = userAccount;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getNick() {
        return nick;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }
}
