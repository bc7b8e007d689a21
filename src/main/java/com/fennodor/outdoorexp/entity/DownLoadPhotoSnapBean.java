/*
 * Describes one photo or snapshot record: its identifiers, name, time, remote URLs, a local file
 * path, the account it belongs to and an int photoState. Instances are built by the all-argument
 * constructor or by setters, and are passed between Android components as a Parcelable.
 * writeToParcel writes the eleven fields in declaration order. The Parcel constructor reads them
 * back in exactly that order, so the two must change together.
 */
package com.fennodor.outdoorexp.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * No method here checks or converts values; it only stores and transports them.
 */
public class DownLoadPhotoSnapBean implements Parcelable {
    public String picId;//文件ID
    public String deviceId;//设备编号
    public String brand;//品牌代码
    public String photoSnapName;//文件名
    public String photoSnapRand;//随机生成数
    public String photoSnapTime;
    public String photoSnapUrl;
    public String photoUrl;
    /**
     * Nothing in this class checks that the path exists or matches photoUrl.
     */
    public String filePath;
    public String account;
    /**
     * An int that is only stored and parcelled; this class attaches no meaning to its values.
     */
    public int photoState; //抓拍还是照片

    /**
     * Leaves the ten String fields null and photoState 0 until set.
     */
    public DownLoadPhotoSnapBean(){

    }
    /**
     * Arguments are positional and ten of them are Strings, so swapping two (for example
     * photoSnapUrl and photoUrl) compiles silently and stores each in the wrong field.
     */
    public DownLoadPhotoSnapBean(String picId, String deviceId, String brand, String photoSnapName, String photoSnapRand, String photoSnapTime, String photoSnapUrl, String photoUrl, String filePath, String account, int photoState) {
        this.picId = picId;
        this.deviceId = deviceId;
        this.brand = brand;
        this.photoSnapName = photoSnapName;
        this.photoSnapRand = photoSnapRand;
        this.photoSnapTime = photoSnapTime;
        this.photoSnapUrl = photoSnapUrl;
        this.photoUrl = photoUrl;
        this.filePath = filePath;
        this.account = account;
        this.photoState = photoState;
    }

    public String getAccount() {
        return account;
    }

    public String getBrand() {
        return brand;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getPhotoSnapName() {
        return photoSnapName;
    }

    public String getPhotoSnapRand() {
        return photoSnapRand;
    }

    public String getPhotoSnapTime() {
        return photoSnapTime;
    }

    public String getPhotoSnapUrl() {
        return photoSnapUrl;
    }

    public int getPhotoState() {
        return photoState;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getPicId() {
        return picId;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setPhotoSnapName(String photoSnapName) {
        this.photoSnapName = photoSnapName;
    }

    public void setPhotoSnapRand(String photoSnapRand) {
        this.photoSnapRand = photoSnapRand;
    }

    public void setPhotoSnapTime(String photoSnapTime) {
        this.photoSnapTime = photoSnapTime;
    }

    public void setPhotoSnapUrl(String photoSnapUrl) {
        this.photoSnapUrl = photoSnapUrl;
    }

    public void setPhotoState(int photoState) {
        this.photoState = photoState;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    /**
     * Required public static CREATOR that Android uses to rebuild instances; it delegates to the
     * Parcel constructor.
     */
    public static final Creator<DownLoadPhotoSnapBean> CREATOR = new Creator<DownLoadPhotoSnapBean>() {
        @Override
        public DownLoadPhotoSnapBean createFromParcel(Parcel source) {
            return new DownLoadPhotoSnapBean(source);
        }

        @Override
        public DownLoadPhotoSnapBean[] newArray(int size) {
            // Returns an array of nulls of the requested size.
            return new DownLoadPhotoSnapBean[size];
        }
    };
    @Override
    public int describeContents() {
        // 0 because no file descriptors are parcelled.
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ten writeString calls followed by one writeInt, in field declaration order; the Parcel
        // constructor reads them in the same sequence and types.
        dest.writeString(picId);
        dest.writeString(deviceId);
        dest.writeString(brand);
        dest.writeString(photoSnapName);
        dest.writeString(photoSnapRand);
        dest.writeString(photoSnapTime);
        dest.writeString(photoSnapUrl);
        dest.writeString(photoUrl);

        dest.writeString(filePath);
        dest.writeString(account);
        // The only int slot, written last and read last by readInt.
        dest.writeInt(photoState);
    }



    /**
     * Reads from the Parcel's current position, so that position must be where writeToParcel
     * started. Moving any read breaks every field after it.
     */
    public DownLoadPhotoSnapBean(Parcel source) {
        this.picId = source.readString();
        this.deviceId =  source.readString();
        this.brand = source.readString();
        this.photoSnapName = source.readString();
        this.photoSnapRand = source.readString();
        this.photoSnapTime = source.readString();
        this.photoSnapUrl = source.readString();
        this.photoUrl = source.readString();
        this.filePath = source.readString();
        this.account = source.readString();
        this.photoState = source.readInt();
    }

}
