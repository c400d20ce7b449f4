/*
 * Holds an outcome sent back across processes (a request code, a success flag, a message and an
 * error code), flattened into a Parcel by writeToParcel and rebuilt by CREATOR through the Parcel
 * constructor in the same field order.
 */
package com.coloros.cloud.sdk.base;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 跨进程返回数据的实体
 */
public class CloudSdkResult implements Parcelable {
    public String requestCode;
    public boolean isSuccess;

    public String resultMessage;
    public String errorCode;

    protected CloudSdkResult(Parcel in) {
        requestCode = in.readString();
        // The boolean travels as one byte: writeToParcel writes 1 for true and 0 for false, and
        // any nonzero byte reads back as true.
        isSuccess = in.readByte() != 0;
        resultMessage = in.readString();
        errorCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(requestCode);
        dest.writeByte((byte) (isSuccess ? 1 : 0));
        dest.writeString(resultMessage);
        dest.writeString(errorCode);
    }

    @Override
    public String toString() {
        return "UCVerifyResultEntity{" +
                "requestCode='" + requestCode + '\'' +
                ", isSuccess=" + isSuccess +
                ", resultMessage='" + resultMessage + '\'' +
                ", errorCode='" + errorCode + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CloudSdkResult> CREATOR = new Creator<CloudSdkResult>() {
        @Override
        public CloudSdkResult createFromParcel(Parcel in) {
            return new CloudSdkResult(in);
        }

        @Override
        public CloudSdkResult[] newArray(int size) {
            return new CloudSdkResult[size];
        }
    };
}
