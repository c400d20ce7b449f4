/*
 * Carries one request across the binder. The constructor reads the fields from a Parcel, and
 * writeToParcel writes them back in the same order: an int, then three strings. CREATOR rebuilds
 * the request on the receiving side, as IAmsBinder.Stub does, and the fields never change after
 * that.
 */
package com.platform.usercenter.account.ams.ipc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A request another app sends to the account service: its type, the caller's basic info (JSON),
 * the trace id and the request's parameters (JSON).
 */
public class IpcRequest implements Parcelable {

    private final int requestType;
    private final String basicInfo;
    private final String traceId;
    private final String paramsJson;

    /**
     * The read order must match writeToParcel exactly: swapping two readString calls would
     * silently swap basicInfo and traceId without any error.
     */
    protected IpcRequest(Parcel in) {
        requestType = in.readInt();
        basicInfo = in.readString();
        traceId = in.readString();
        paramsJson = in.readString();
    }

    public int getRequestType() {
        return requestType;
    }

    public String getBasicInfo() {
        return basicInfo;
    }

    public String getTraceId() {
        return traceId;
    }

    public String getParamsJson() {
        return paramsJson;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(requestType);
        dest.writeString(basicInfo);
        dest.writeString(traceId);
        dest.writeString(paramsJson);
    }

    @Override
    public int describeContents() {
        // 0 states that the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<IpcRequest> CREATOR = new Creator<IpcRequest>() {
        @Override
        public IpcRequest createFromParcel(Parcel in) {
            return new IpcRequest(in);
        }

        @Override
        public IpcRequest[] newArray(int size) {
            return new IpcRequest[size];
        }
    };
}
