/*
 * Carries one notification's type, session key and latest message id, and lets Android move it
 * through a Parcel. writeToParcel and the Parcel constructor must handle the fields in the same
 * order: int type, String sessionKey, int latestMsgId.
 */
package com.cyletra.libbase.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * description: 通知模型
 */
public class NotificationInfo implements Parcelable {


    public int type;

    public String sessionKey;

    public int latestMsgId;


    /**
     * Rebuilds an instance from a Parcel written by writeToParcel. If one side adds, drops or
     * reorders a field and the other does not, the later values shift into the wrong fields.
     */
    public NotificationInfo(Parcel in) {
        type = in.readInt();
        sessionKey = in.readString();
        latestMsgId = in.readInt();
    }

    @Override
    public String toString() {
        return "NotificationInfo{" +
                "type=" + type +
                ", sessionKey='" + sessionKey + '\'' +
                ", latestMsgId=" + latestMsgId +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(sessionKey);
        dest.writeInt(latestMsgId);
    }

    @Override
    public int describeContents() {
        // Returns 0, which tells Android the object holds no special contents such as file
        // descriptors.
        return 0;
    }

    /**
     * Android's Parcelable mechanism finds this public static field by the name CREATOR. It uses
     * the field to rebuild single objects and to size arrays of them.
     */
    public static final Creator<NotificationInfo> CREATOR = new Creator<NotificationInfo>() {
        @Override
        public NotificationInfo createFromParcel(Parcel in) {
            return new NotificationInfo(in);
        }

        @Override
        public NotificationInfo[] newArray(int size) {
            return new NotificationInfo[size];
        }
    };
}
