// Stand-in for the OMS OAuth SDK's response (outside code): success flag, result or error.
package com.platform.oms.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Only success, errorCode, errorMsg and an auth code go into the parcel; an authResult that is not
 * an OMSAuthCodeResult is written as null and comes back absent.
 */
public class OMSOAuthResponse implements Parcelable {
    public boolean success;
    public Object authResult;
    public int errorCode;
    public String errorMsg;

    public OMSOAuthResponse() {
    }

    protected OMSOAuthResponse(Parcel in) {
        success = in.readInt() != 0;
        errorCode = in.readInt();
        errorMsg = in.readString();
        String code = in.readString();
        if (code != null) {
            authResult = new OMSAuthCodeResult(code);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(success ? 1 : 0);
        dest.writeInt(errorCode);
        dest.writeString(errorMsg);
        dest.writeString(authResult instanceof OMSAuthCodeResult ? ((OMSAuthCodeResult) authResult).code : null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OMSOAuthResponse> CREATOR = new Creator<OMSOAuthResponse>() {
        @Override
        public OMSOAuthResponse createFromParcel(Parcel in) {
            return new OMSOAuthResponse(in);
        }

        @Override
        public OMSOAuthResponse[] newArray(int size) {
            return new OMSOAuthResponse[size];
        }
    };

    public static class OMSAuthCodeResult {
        public String code;

        public OMSAuthCodeResult(String code) {
            this.code = code;
        }
    }
}
