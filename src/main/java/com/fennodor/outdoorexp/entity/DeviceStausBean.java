/*
 * Holds one device's status snapshot (battery, storage card, location, firmware versions, SIM and
 * plan details, cloud storage, photo count and mode) as public fields with matching getters and
 * setters, and moves it between Android components as a Parcelable. writeToParcel puts every field
 * into a Parcel in a fixed order with a fixed type per slot. readFromParcel takes them back in
 * that same order, and the Parcel constructor and CREATOR both rely on it. A Parcel holds no field
 * names, so the two lists must stay identical in order and type, or values land in the wrong
 * fields.
 */
package com.fennodor.outdoorexp.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Fields can be set directly or through the setters; both reach the same storage, and neither
 * checks values.
 */
public class DeviceStausBean implements Parcelable {

    /**
     * First slot in the parcel, and nothing requires it to be non-null; Parcel.writeString accepts
     * null and readString gives null back.
     */
    public String deviceId;
    public String brand;
    /**
     * Plain int with no range check; it stays 0 if the no-argument constructor is used and nothing
     * sets it.
     */
    public int batteryLevel;
    public int sdStatus;
    public String sdInfo;
    /**
     * Kept as a String, so any arithmetic on the remaining capacity means parsing it outside this
     * class.
     */
    public String sdRemain;// 剩余存储卡容量
    public String model;
    public String signalInfo;
    /**
     * Longitude, latitude and altitude are all Strings here, written and read with
     * writeString/readString rather than as numbers.
     */
    public String longitude;
    public String latitude;
    public String altitude;
    public String hardVer;
    public String dspVer;
    public String mcuVer;
    public String imei;
    public String imsi;
    public String light;
    public String temperature;
    public int updateVersionStatus;
    public String lastActivity;
    public String currentPlan;
    public String iccid;
    public int solarBattery; // 太阳能板电池电量
    /**
     * The only float field, so it is the only slot that uses writeFloat/readFloat; changing its
     * type means changing both parcel methods together.
     */
    public float remainPercent;
    public String planExpireTime; // 套餐过期时间
    public String monthPhotoRemain; // 本月剩余拍照流量
    public String monthFlowRemain; // 本月剩余流量
    public String nick; // 设备昵称
    /**
     * A separate stored value, not derived from monthPhotoRemain or monthFlowRemain; setting
     * either of those leaves this one unchanged.
     */
    public String monthPhotoAndFlowRemain;
    public String carrier;
    public String doForceBind;
    public String forceBindExpire; // SIM卡过期时间
    public int simStatus;
    public int cloudStorageType;
    public String cloudStorageExpires;
    public String lastDspVer;
    public String lastMcu;
    public int totalPhoto; //图片总量
    public int dvrMode; //工作模式

    /**
     * Leaves every int at 0, remainPercent at 0.0f and every String null until the fields are
     * assigned.
     */
    public DeviceStausBean() {
    }

    /**
     * Getters return the fields as stored, with no defaulting, so null Strings reach the caller
     * unchanged.
     */
    public String getAltitude() {
        return altitude;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public String getBrand() {
        return brand;
    }

    public String getCarrier() {
        return carrier;
    }

    public String getCloudStorageExpires() {
        return cloudStorageExpires;
    }

    public int getCloudStorageType() {
        return cloudStorageType;
    }

    public String getCurrentPlan() {
        return currentPlan;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDoForceBind() {
        return doForceBind;
    }

    public String getDspVer() {
        return dspVer;
    }

    public int getDvrMode() {
        return dvrMode;
    }

    public String getForceBindExpire() {
        return forceBindExpire;
    }

    public String getHardVer() {
        return hardVer;
    }

    public String getIccid() {
        return iccid;
    }

    public String getImei() {
        return imei;
    }

    public String getImsi() {
        return imsi;
    }

    public String getLastActivity() {
        return lastActivity;
    }

    public String getLastDspVer() {
        return lastDspVer;
    }

    public String getLastMcu() {
        return lastMcu;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLight() {
        return light;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMcuVer() {
        return mcuVer;
    }

    public String getModel() {
        return model;
    }

    public String getMonthFlowRemain() {
        return monthFlowRemain;
    }

    public String getMonthPhotoAndFlowRemain() {
        return monthPhotoAndFlowRemain;
    }

    public String getMonthPhotoRemain() {
        return monthPhotoRemain;
    }

    public String getNick() {
        return nick;
    }

    public String getPlanExpireTime() {
        return planExpireTime;
    }

    public float getRemainPercent() {
        return remainPercent;
    }

    public String getSdInfo() {
        return sdInfo;
    }

    public String getSdRemain() {
        return sdRemain;
    }

    public int getSdStatus() {
        return sdStatus;
    }

    public String getSignalInfo() {
        return signalInfo;
    }

    public int getSimStatus() {
        return simStatus;
    }

    public int getSolarBattery() {
        return solarBattery;
    }

    public String getTemperature() {
        return temperature;
    }

    public int getTotalPhoto() {
        return totalPhoto;
    }

    public int getUpdateVersionStatus() {
        return updateVersionStatus;
    }

    /**
     * Setters store whatever they get, null included, with no validation or side effects on other
     * fields.
     */
    public void setAltitude(String altitude) {
        this.altitude = altitude;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setCloudStorageExpires(String cloudStorageExpires) {
        this.cloudStorageExpires = cloudStorageExpires;
    }

    public void setCloudStorageType(int cloudStorageType) {
        this.cloudStorageType = cloudStorageType;
    }

    public void setCurrentPlan(String currentPlan) {
        this.currentPlan = currentPlan;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDoForceBind(String doForceBind) {
        this.doForceBind = doForceBind;
    }

    public void setDspVer(String dspVer) {
        this.dspVer = dspVer;
    }

    public void setDvrMode(int dvrMode) {
        this.dvrMode = dvrMode;
    }

    public void setForceBindExpire(String forceBindExpire) {
        this.forceBindExpire = forceBindExpire;
    }

    public void setHardVer(String hardVer) {
        this.hardVer = hardVer;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setLastActivity(String lastActivity) {
        this.lastActivity = lastActivity;
    }

    public void setLastDspVer(String lastDspVer) {
        this.lastDspVer = lastDspVer;
    }

    public void setLastMcu(String lastMcu) {
        this.lastMcu = lastMcu;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLight(String light) {
        this.light = light;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMcuVer(String mcuVer) {
        this.mcuVer = mcuVer;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setMonthFlowRemain(String monthFlowRemain) {
        this.monthFlowRemain = monthFlowRemain;
    }

    public void setMonthPhotoAndFlowRemain(String monthPhotoAndFlowRemain) {
        this.monthPhotoAndFlowRemain = monthPhotoAndFlowRemain;
    }

    public void setMonthPhotoRemain(String monthPhotoRemain) {
        this.monthPhotoRemain = monthPhotoRemain;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setPlanExpireTime(String planExpireTime) {
        this.planExpireTime = planExpireTime;
    }

    public void setRemainPercent(float remainPercent) {
        this.remainPercent = remainPercent;
    }

    public void setSdInfo(String sdInfo) {
        this.sdInfo = sdInfo;
    }

    public void setSdRemain(String sdRemain) {
        this.sdRemain = sdRemain;
    }

    public void setSdStatus(int sdStatus) {
        this.sdStatus = sdStatus;
    }

    public void setSignalInfo(String signalInfo) {
        this.signalInfo = signalInfo;
    }

    public void setSimStatus(int simStatus) {
        this.simStatus = simStatus;
    }

    public void setSolarBattery(int solarBattery) {
        this.solarBattery = solarBattery;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public void setTotalPhoto(int totalPhoto) {
        this.totalPhoto = totalPhoto;
    }

    public void setUpdateVersionStatus(int updateVersionStatus) {
        this.updateVersionStatus = updateVersionStatus;
    }

    /**
     * Android finds this through the public static field named CREATOR when it rebuilds the
     * object, for example from Intent extras or Parcel.readParcelable.
     */
    public static final Creator<DeviceStausBean> CREATOR = new Creator<DeviceStausBean>() {
        @Override
        public DeviceStausBean createFromParcel(Parcel source) {
            // Hands the whole Parcel to the Parcel constructor, which reads every slot through
            // readFromParcel.
            return new DeviceStausBean(source);
        }

        @Override
        public DeviceStausBean[] newArray(int size) {
            // Returns an array of the given size with every element null, for parcelled arrays of
            // this type.
            return new DeviceStausBean[size];
        }
    };


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Slot order and type must match readFromParcel one for one. For example, slot 3 is
        // writeInt(batteryLevel) and is read back by readInt into batteryLevel. Writing a String
        // there instead would shift every later read. The flags argument is not used.
        dest.writeString(deviceId);
        dest.writeString(brand);
        dest.writeInt(batteryLevel);
        dest.writeInt(sdStatus);
        dest.writeString(sdInfo);
        dest.writeString(sdRemain);
        dest.writeString(model);
        dest.writeString(signalInfo);
        dest.writeString(longitude);
        dest.writeString(latitude);
        dest.writeString(altitude);
        dest.writeString(hardVer);
        dest.writeString(dspVer);
        dest.writeString(mcuVer);
        dest.writeString(imei);
        dest.writeString(imsi);
        dest.writeString(light);
        dest.writeString(temperature);
        // An int slot between String slots; changing the type of one side alone desynchronises
        // everything after it.
        dest.writeInt(updateVersionStatus);
        dest.writeString(lastActivity);
        dest.writeString(currentPlan);
        dest.writeString(iccid);
        dest.writeInt(solarBattery);
        // writeFloat slot, paired with readFloat in readFromParcel.
        dest.writeFloat(remainPercent);
        dest.writeString(planExpireTime);
        dest.writeString(monthPhotoRemain);
        dest.writeString(monthFlowRemain);
        dest.writeString(nick);
        dest.writeString(monthPhotoAndFlowRemain);
        dest.writeString(carrier);
        dest.writeString(doForceBind);
        dest.writeString(forceBindExpire);
        // simStatus and cloudStorageType are consecutive int slots, so swapping their order on one
        // side alone would still read without error but swap the two values.
        dest.writeInt(simStatus);
        dest.writeInt(cloudStorageType);
        dest.writeString(cloudStorageExpires);
        dest.writeString(lastDspVer);
        dest.writeString(lastMcu);
        // Last values written. A new field goes after these lines and after the matching read in
        // readFromParcel.
        dest.writeInt(totalPhoto);
        dest.writeInt(dvrMode);
    }


    @Override
    public int describeContents() {
        // 0 means the parcelled contents carry no file descriptors.
        return 0;
    }
    /**
     * Public, so it can also refill an existing instance; it overwrites every field. Reading
     * starts at the Parcel's current data position, which must be where writeToParcel began
     * writing.
     */
    public void readFromParcel(Parcel source) {
        deviceId = source.readString();
        brand = source.readString();
        batteryLevel = source.readInt();
        sdStatus = source.readInt();
        sdInfo = source.readString();
        sdRemain = source.readString();
        model = source.readString();
        signalInfo = source.readString();
        longitude = source.readString();
        latitude = source.readString();
        altitude = source.readString();
        hardVer = source.readString();
        dspVer = source.readString();
        mcuVer = source.readString();
        imei = source.readString();
        imsi = source.readString();
        light = source.readString();
        temperature = source.readString();
        // Matches writeInt(updateVersionStatus); same position, same type.
        updateVersionStatus = source.readInt();
        lastActivity = source.readString();
        currentPlan = source.readString();
        iccid = source.readString();
        solarBattery = source.readInt();
        // Matches writeFloat(remainPercent).
        remainPercent = source.readFloat();
        planExpireTime = source.readString();
        monthPhotoRemain = source.readString();
        monthFlowRemain = source.readString();
        nick = source.readString();
        monthPhotoAndFlowRemain = source.readString();
        carrier = source.readString();
        doForceBind = source.readString();
        forceBindExpire = source.readString();
        // Same consecutive-int pairing as on the write side: simStatus first, then
        // cloudStorageType.
        simStatus = source.readInt();
        cloudStorageType = source.readInt();
        cloudStorageExpires = source.readString();
        lastDspVer = source.readString();
        lastMcu = source.readString();
        // dvrMode is the last value read. A new field must be appended after it here and after
        // writeInt(dvrMode) on the write side.
        totalPhoto= source.readInt();
        dvrMode = source.readInt();
    }
    /**
     * Used by CREATOR; all field assignment happens in readFromParcel so there is one read order
     * to maintain.
     */
    public DeviceStausBean(Parcel in) {
        readFromParcel(in);
    }
}
