/*
 * Carries a verification request through a Parcel: the reply Messenger, operate key, request code,
 * app id and a flag for verifying in a dialog. writeToParcel and the Parcel constructor read and
 * write the fields in the same order, so a change to one must be mirrored in the other. @Keep
 * keeps the class and its CREATOR from being removed or renamed by shrinking.
 */
package com.platform.usercenter.sdk;

import android.os.Messenger;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class UCVerifyRequestEntity implements Parcelable {
    public Messenger messenger;
    public String operateKey;
    public String requestCode;
    public String appId;
    public boolean verifyInDialog;

    public UCVerifyRequestEntity(Messenger messenger, String operateKey, String requestCode,
                                 String appId, boolean verifyInDialog) {
        this.messenger = messenger;
        this.operateKey = operateKey;
        this.requestCode = requestCode;
        this.appId = appId;
        this.verifyInDialog = verifyInDialog;
    }

    public static final Creator<UCVerifyRequestEntity> CREATOR = new Creator<UCVerifyRequestEntity>() {
        @Override
        public UCVerifyRequestEntity createFromParcel(Parcel in) {
            return new UCVerifyRequestEntity(in);
        }

        @Override
        public UCVerifyRequestEntity[] newArray(int size) {
            return new UCVerifyRequestEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Messenger goes in as a Parcelable and may be null; the order here must match the
        // reads in the Parcel constructor.
        dest.writeParcelable(messenger, flags);
        dest.writeString(operateKey);
        dest.writeString(requestCode);
        dest.writeString(appId);
        // Parcel has no boolean write, so the flag goes in as the byte 1 or 0, and reading treats
        // any nonzero byte as true.
        dest.writeByte(verifyInDialog ? (byte) 1 : 0);
    }

    public UCVerifyRequestEntity(Parcel in) {
        // Uses Messenger's class loader so the nested Parcelable can be rebuilt in the receiving
        // process.
        messenger = in.readParcelable(Messenger.class.getClassLoader());
        operateKey = in.readString();
        requestCode = in.readString();
        appId = in.readString();
        verifyInDialog = in.readByte() != 0;
    }
}
