package com.fennodor.outdoorexp.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A photo or video snapshot record that is passed between Android components as a Parcelable. It
 * has more fields than the DAO's table stores.
 */
public class PhotoSnapBean
  implements Parcelable
{
  /**
   * Android looks this field up by the name CREATOR. Unparcelling goes through the Parcel
   * constructor below.
   */
  public static final Parcelable.Creator<PhotoSnapBean> CREATOR = new Parcelable.Creator<PhotoSnapBean>()
  {
    @Override
    public PhotoSnapBean createFromParcel(Parcel paramAnonymousParcel)
    {
      return new PhotoSnapBean(paramAnonymousParcel);
    }
    
    @Override
    public PhotoSnapBean[] newArray(int paramAnonymousInt)
    {
      return new PhotoSnapBean[paramAnonymousInt];
    }
  };
  public List<Integer> aiType;
  public String brand;
  public String deviceId;
  public String encodePhotoSnapUrl;
  public String encodePhotoUrl;
  public String encodeVideoSnapUrl;
  public String encodeVideoUrl;
  public String photoSnapName;
  public String photoSnapRand;
  public String photoSnapTime;
  public String photoSnapUrl;
  public int photoState;
  public String photoUrl;
  public String picId;
  public int snapType;
  public String videoSnapUrl;
  public String videoUrl;
  
  public PhotoSnapBean() {}
  
  /**
   * Reads must follow writeToParcel exactly: eight strings, photoState, snapType, six strings,
   * then aiType. A mismatch shifts every later field. The field declaration order plays no part in
   * this.
   */
  public PhotoSnapBean(Parcel paramParcel)
  {
    this.picId = paramParcel.readString();
    this.deviceId = paramParcel.readString();
    this.brand = paramParcel.readString();
    this.photoSnapName = paramParcel.readString();
    this.photoSnapRand = paramParcel.readString();
    this.photoSnapTime = paramParcel.readString();
    this.photoSnapUrl = paramParcel.readString();
    this.photoUrl = paramParcel.readString();
    this.photoState = paramParcel.readInt();
    this.snapType = paramParcel.readInt();
    this.encodePhotoSnapUrl = paramParcel.readString();
    this.encodePhotoUrl = paramParcel.readString();
    this.encodeVideoSnapUrl = paramParcel.readString();
    this.encodeVideoUrl = paramParcel.readString();
    this.videoSnapUrl = paramParcel.readString();
    this.videoUrl = paramParcel.readString();
    // The list is created before readList fills it, so aiType is never null after unparcelling.
    // Its elements are read with Integer's class loader.
    this.aiType = new ArrayList<Integer>();
    paramParcel.readList(this.aiType, Integer.class.getClassLoader());
  }
  
  @Override
  public int describeContents()
  {
    // Zero means the parcel carries no file descriptors.
    return 0;
  }
  
  /**
   * Returns the live list, not a copy, so changes made by the caller affect this bean.
   */
  public List<Integer> getAiType()
  {
    return this.aiType;
  }
  
  public String getBrand()
  {
    return this.brand;
  }
  
  public String getDeviceId()
  {
    return this.deviceId;
  }
  
  public String getEncodePhotoSnapUrl()
  {
    return this.encodePhotoSnapUrl;
  }
  
  public String getEncodePhotoUrl()
  {
    return this.encodePhotoUrl;
  }
  
  public String getEncodeVideoSnapUrl()
  {
    return this.encodeVideoSnapUrl;
  }
  
  public String getEncodeVideoUrl()
  {
    return this.encodeVideoUrl;
  }
  
  public String getPhotoSnapName()
  {
    return this.photoSnapName;
  }
  
  public String getPhotoSnapRand()
  {
    return this.photoSnapRand;
  }
  
  public String getPhotoSnapTime()
  {
    return this.photoSnapTime;
  }
  
  public String getPhotoSnapUrl()
  {
    return this.photoSnapUrl;
  }
  
  public int getPhotoState()
  {
    return this.photoState;
  }
  
  public String getPhotoUrl()
  {
    return this.photoUrl;
  }
  
  public String getPicId()
  {
    return this.picId;
  }
  
  public int getSnapType()
  {
    return this.snapType;
  }
  
  public String getVideoSnapUrl()
  {
    return this.videoSnapUrl;
  }
  
  public String getVideoUrl()
  {
    return this.videoUrl;
  }
  
  /**
   * Stores the caller's list itself, so later changes to that list are visible here.
   */
  public void setAiType(List<Integer> paramList)
  {
    this.aiType = paramList;
  }
  
  public void setBrand(String paramString)
  {
    this.brand = paramString;
  }
  
  public void setDeviceId(String paramString)
  {
    this.deviceId = paramString;
  }
  
  public void setEncodePhotoSnapUrl(String paramString)
  {
    this.encodePhotoSnapUrl = paramString;
  }
  
  public void setEncodePhotoUrl(String paramString)
  {
    this.encodePhotoUrl = paramString;
  }
  
  public void setEncodeVideoSnapUrl(String paramString)
  {
    this.encodeVideoSnapUrl = paramString;
  }
  
  public void setEncodeVideoUrl(String paramString)
  {
    this.encodeVideoUrl = paramString;
  }
  
  public void setPhotoSnapName(String paramString)
  {
    this.photoSnapName = paramString;
  }
  
  public void setPhotoSnapRand(String paramString)
  {
    this.photoSnapRand = paramString;
  }
  
  public void setPhotoSnapTime(String paramString)
  {
    this.photoSnapTime = paramString;
  }
  
  public void setPhotoSnapUrl(String paramString)
  {
    this.photoSnapUrl = paramString;
  }
  
  public void setPhotoState(int paramInt)
  {
    this.photoState = paramInt;
  }
  
  public void setPhotoUrl(String paramString)
  {
    this.photoUrl = paramString;
  }
  
  public void setPicId(String paramString)
  {
    this.picId = paramString;
  }
  
  public void setSnapType(int paramInt)
  {
    this.snapType = paramInt;
  }
  
  public void setVideoSnapUrl(String paramString)
  {
    this.videoSnapUrl = paramString;
  }
  
  public void setVideoUrl(String paramString)
  {
    this.videoUrl = paramString;
  }
  
  /**
   * The write order is a contract with the Parcel constructor. A field added in one place must go
   * into the same position in the other.
   */
  @Override
  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    paramParcel.writeString(this.picId);
    paramParcel.writeString(this.deviceId);
    paramParcel.writeString(this.brand);
    paramParcel.writeString(this.photoSnapName);
    paramParcel.writeString(this.photoSnapRand);
    paramParcel.writeString(this.photoSnapTime);
    paramParcel.writeString(this.photoSnapUrl);
    paramParcel.writeString(this.photoUrl);
    paramParcel.writeInt(this.photoState);
    paramParcel.writeInt(this.snapType);
    paramParcel.writeString(this.encodePhotoSnapUrl);
    paramParcel.writeString(this.encodePhotoUrl);
    paramParcel.writeString(this.encodeVideoSnapUrl);
    paramParcel.writeString(this.encodeVideoUrl);
    paramParcel.writeString(this.videoSnapUrl);
    paramParcel.writeString(this.videoUrl);
    // Written last. It must remain the final read in the constructor.
    paramParcel.writeList(this.aiType);
  }
}
