/*
 * Parcelable value holding a device id and a from/to time pair as strings, each defaulting to an
 * empty string. writeToParcel writes the three strings in the order deviceId, fromTime, toTime,
 * and the Parcel constructor, reached through CREATOR, reads them back in that same order; clone
 * gives a shallow field copy.
 */
package app.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MessagePropertyBean implements Parcelable, Cloneable {
    public String deviceId = "";
    public String fromTime = "";
    public String toTime = "";

    /**
     * Read order must match writeToParcel; swapping two reads would put one field's value into
     * another, such as fromTime into deviceId.
     */
    public MessagePropertyBean(Parcel in) {
        deviceId = in.readString();
        fromTime = in.readString();
        toTime = in.readString();
    }

    public static final Creator<MessagePropertyBean> CREATOR = new Creator<MessagePropertyBean>() {
        @Override
        public MessagePropertyBean createFromParcel(Parcel in) {
            return new MessagePropertyBean(in);
        }

        @Override
        public MessagePropertyBean[] newArray(int size) {
            return new MessagePropertyBean[size];
        }
    };

    public MessagePropertyBean() {

    }

    /**
     * Returns null only if super.clone throws, which cannot happen while the class implements
     * Cloneable.
     */
    @Override
    public Object clone() {
        MessagePropertyBean bean = null;
        try {
            bean = (MessagePropertyBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return bean;
    }

    @Override
    public String toString() {
        return "MessagePropertyBean{" +
                "deviceID='" + deviceId + '\'' +
                ", fromTime='" + fromTime + '\'' +
                ", toTime='" + toTime + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceId);
        dest.writeString(fromTime);
        dest.writeString(toTime);
    }
}
