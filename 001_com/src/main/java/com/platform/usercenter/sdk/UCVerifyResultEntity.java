/*
 * Carries a verification result across processes as a Parcelable, or as JSON through Gson. The
 * Parcel constructor reads the six fields in the order writeToParcel writes them.
 */
package com.platform.usercenter.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/** The result of a security verification that is sent back to the app that asked for it. */
@Keep
public class UCVerifyResultEntity implements Parcelable {
    public String operateKey;
    public String requestCode;
    public boolean isSuccess;
    public String resultMessage;
    public String ticketNo;
    public String errorCode;

    public UCVerifyResultEntity() {
    }

    public UCVerifyResultEntity(String operateKey, String requestCode, boolean isSuccess,
                                String resultMessage, String ticketNo, String errorCode) {
        this.operateKey = operateKey;
        this.requestCode = requestCode;
        this.isSuccess = isSuccess;
        this.resultMessage = resultMessage;
        this.ticketNo = ticketNo;
        this.errorCode = errorCode;
    }

    /**
     * The read order must stay identical to writeToParcel, since Parcel fields carry no names.
     */
    protected UCVerifyResultEntity(Parcel in) {
        operateKey = in.readString();
        requestCode = in.readString();
        // isSuccess travels as one byte, 1 for true and 0 for false; any non-zero byte reads as
        // true.
        isSuccess = in.readByte() != 0;
        resultMessage = in.readString();
        ticketNo = in.readString();
        errorCode = in.readString();
    }

    public static final Creator<UCVerifyResultEntity> CREATOR = new Creator<UCVerifyResultEntity>() {
        @Override
        public UCVerifyResultEntity createFromParcel(Parcel in) {
            return new UCVerifyResultEntity(in);
        }

        @Override
        public UCVerifyResultEntity[] newArray(int size) {
            return new UCVerifyResultEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(operateKey);
        dest.writeString(requestCode);
        dest.writeByte(isSuccess ? (byte) 1 : 0);
        dest.writeString(resultMessage);
        dest.writeString(ticketNo);
        dest.writeString(errorCode);
    }

    @Override
    public String toString() {
        // ticketNo is left out of this text, though it is parcelled and put in the JSON.
        return "UCVerifyResultEntity{operateKey='" + operateKey + "', requestCode='" + requestCode
                + "', isSuccess=" + isSuccess + ", resultMessage='" + resultMessage
                + "', errorCode='" + errorCode + "'}";
    }

    public String toJson() {
        // Gson writes the instance fields; the static CREATOR is skipped by Gson's default
        // exclusion of static fields.
        return new com.google.gson.Gson().toJson(this);
    }
}
