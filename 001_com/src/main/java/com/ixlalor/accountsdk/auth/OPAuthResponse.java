/*
 * Wraps an IOPAuthCallback binder so it can travel inside a Parcel and be called back from another
 * process. writeToParcel writes the callback's binder, and the Parcel constructor used by CREATOR
 * reads it back through Stub.asInterface, so the receiving side holds a proxy to the same
 * callback. deliverResult forwards a Bundle to onResult, and callCancel sends onCancel.
 */
package com.ixlalor.accountsdk.auth;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.ixlalor.accountsdk.IOPAuthCallback;

public class OPAuthResponse implements Parcelable {

    private static final String TAG = "OPAuthResponse";

    public final static Creator<OPAuthResponse> CREATOR = new Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new OPAuthResponse(parcel);
        }

        @Override
        public final Object[] newArray(int size) {
            return new OPAuthResponse[size];
        }
    };

    IOPAuthCallback authService;

    public OPAuthResponse(IOPAuthCallback iOPAuthCallback) {
        authService = iOPAuthCallback;
    }


    protected OPAuthResponse(Parcel in) {
        authService = IOPAuthCallback.Stub.asInterface(in.readStrongBinder());
    }

    static void callCancel(IOPAuthCallback iOPAuthCallback) {
        if (iOPAuthCallback == null) return;
        try {
            iOPAuthCallback.onCancel();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * With a null callback or a null bundle nothing is sent, and a RemoteException from onResult
     * is not rethrown.
     */
    private static void dispatchResult(IOPAuthCallback iOPAuthCallback, Bundle bundle) {
        if (iOPAuthCallback == null || bundle == null) return;
        try {
            iOPAuthCallback.onResult(bundle);
        } catch (RemoteException e) {
            (new Object[1])[0] = e;
        }

    }


    public final void deliverResult(Bundle bundle) {
        dispatchResult(authService, bundle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // authService must be non-null here, since asBinder is called on it directly.
        parcel.writeStrongBinder(authService.asBinder());
    }
}
