/*
 * Holds one photo snapshot record, made of fourteen string fields, two int fields and a list of
 * integers, and lets Android pass it between components as a Parcelable. Writing goes through
 * writeToParcel and reading goes through the Parcel constructor, which is reached via CREATOR. The
 * two must handle the seventeen fields in exactly the same order and with matching read and write
 * types, because a Parcel holds values only by position. Fields are public and also have plain
 * getters and setters.
 */
package com.fennodor.outdoorexp.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PhotoSnapBean
  implements Parcelable
{
  /**
   * Android looks up this public static field named CREATOR when unparceling. createFromParcel
   * delegates to the Parcel constructor, and newArray makes typed arrays filled with nulls.
   */
  public static final Parcelable.Creator<PhotoSnapBean> CREATOR = new Parcelable.Creator<PhotoSnapBean>()
  {
    @Override
    public PhotoSnapBean createFromParcel(Parcel source)
    {
      return new PhotoSnapBean(source);
    }
    
    @Override
    public PhotoSnapBean[] newArray(int size)
    {
      return new PhotoSnapBean[size];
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
  
  /**
   * Leaves every reference field null, with photoState and snapType at 0.
   */
  public PhotoSnapBean() {}
  
  /**
   * Reads values in the order writeToParcel wrote them: eight strings from picId to photoUrl, then
   * the two ints, then six more strings, then aiType. Inserting or moving a field on only one side
   * shifts every later value.
   */
  public PhotoSnapBean(Parcel source)
  {
    this.picId = source.readString();
    this.deviceId = source.readString();
    this.brand = source.readString();
    this.photoSnapName = source.readString();
    this.photoSnapRand = source.readString();
    this.photoSnapTime = source.readString();
    this.photoSnapUrl = source.readString();
    this.photoUrl = source.readString();
    this.photoState = source.readInt();
    this.snapType = source.readInt();
    this.encodePhotoSnapUrl = source.readString();
    this.encodePhotoUrl = source.readString();
    this.encodeVideoSnapUrl = source.readString();
    this.encodeVideoUrl = source.readString();
    this.videoSnapUrl = source.readString();
    this.videoUrl = source.readString();
    // readList appends into the list it is given, so a fresh list is needed first. As a result,
    // aiType is a non-null ArrayList after this constructor. The Integer class loader is used to
    // recreate the boxed elements.
    this.aiType = new ArrayList<Integer>();
    source.readList(this.aiType, Integer.class.getClassLoader());
  }
  
  @Override
  public int describeContents()
  {
    // 0 means the parcel carries no file descriptors or other special objects.
    return 0;
  }
  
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
   * Stores the caller's list reference itself, so later changes to that list show through this
   * bean.
   */
  public void setAiType(List<Integer> aiType)
  {
    this.aiType = aiType;
  }
  
  public void setBrand(String brand)
  {
    this.brand = brand;
  }
  
  public void setDeviceId(String deviceId)
  {
    this.deviceId = deviceId;
  }
  
  public void setEncodePhotoSnapUrl(String encodePhotoSnapUrl)
  {
    this.encodePhotoSnapUrl = encodePhotoSnapUrl;
  }
  
  public void setEncodePhotoUrl(String encodePhotoUrl)
  {
    this.encodePhotoUrl = encodePhotoUrl;
  }
  
  public void setEncodeVideoSnapUrl(String encodeVideoSnapUrl)
  {
    this.encodeVideoSnapUrl = encodeVideoSnapUrl;
  }
  
  public void setEncodeVideoUrl(String encodeVideoUrl)
  {
    this.encodeVideoUrl = encodeVideoUrl;
  }
  
  public void setPhotoSnapName(String photoSnapName)
  {
    this.photoSnapName = photoSnapName;
  }
  
  public void setPhotoSnapRand(String photoSnapRand)
  {
    this.photoSnapRand = photoSnapRand;
  }
  
  public void setPhotoSnapTime(String photoSnapTime)
  {
    this.photoSnapTime = photoSnapTime;
  }
  
  public void setPhotoSnapUrl(String photoSnapUrl)
  {
    this.photoSnapUrl = photoSnapUrl;
  }
  
  public void setPhotoState(int photoState)
  {
    this.photoState = photoState;
  }
  
  public void setPhotoUrl(String photoUrl)
  {
    this.photoUrl = photoUrl;
  }
  
  public void setPicId(String picId)
  {
    this.picId = picId;
  }
  
  public void setSnapType(int snapType)
  {
    this.snapType = snapType;
  }
  
  public void setVideoSnapUrl(String videoSnapUrl)
  {
    this.videoSnapUrl = videoSnapUrl;
  }
  
  public void setVideoUrl(String videoUrl)
  {
    this.videoUrl = videoUrl;
  }
  
  @Override
  public void writeToParcel(Parcel dest, int flags)
  {
    // This order defines the parcel layout and must match the Parcel constructor field for field.
    // A null string is written as null and read back as null.
    dest.writeString(this.picId);
    dest.writeString(this.deviceId);
    dest.writeString(this.brand);
    dest.writeString(this.photoSnapName);
    dest.writeString(this.photoSnapRand);
    dest.writeString(this.photoSnapTime);
    dest.writeString(this.photoSnapUrl);
    dest.writeString(this.photoUrl);
    dest.writeInt(this.photoState);
    dest.writeInt(this.snapType);
    dest.writeString(this.encodePhotoSnapUrl);
    dest.writeString(this.encodePhotoUrl);
    dest.writeString(this.encodeVideoSnapUrl);
    dest.writeString(this.encodeVideoUrl);
    dest.writeString(this.videoSnapUrl);
    dest.writeString(this.videoUrl);
    // aiType is written last so that the constructor reads it last. writeList tags each element
    // with its type so that readList can rebuild it.
    dest.writeList(this.aiType);
  }
}
