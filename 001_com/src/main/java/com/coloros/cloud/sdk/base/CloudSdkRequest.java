/*
 * Carries a Messenger together with two strings, appId and token, across processes as a
 * Parcelable; the public constructor builds it on the sending side, and CREATOR rebuilds it on the
 * receiving side through the Parcel constructor.
 */
package com.coloros.cloud.sdk.base;

import android.os.Messenger;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 跨进程通信的请求实体类。
 */

public class CloudSdkRequest implements Parcelable {
    public Messenger messenger;
    public String appId;
    public String token;

    public CloudSdkRequest(Messenger messenger
            , String appId
            , String token) {
        this.messenger = messenger;
        this.appId = appId;
        this.token = token;
    }

    protected CloudSdkRequest(Parcel in) {
        // Reads in the order writeToParcel writes (messenger, appId, token), so reordering either
        // side shifts every field; the Messenger class loader lets the nested Parcelable be
        // resolved.
        messenger = in.readParcelable(Messenger.class.getClassLoader());
        appId = in.readString();
        token = in.readString();
    }

    public static final Creator<CloudSdkRequest> CREATOR = new Creator<CloudSdkRequest>() {
        @Override
        public CloudSdkRequest createFromParcel(Parcel in) {
            return new CloudSdkRequest(in);
        }

        @Override
        public CloudSdkRequest[] newArray(int size) {
            return new CloudSdkRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(messenger, flags);
        dest.writeString(appId);
        dest.writeString(token);
    }

}
