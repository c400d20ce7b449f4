/*
 * Carries a verification request, made up of a reply Messenger, a request token, a client id, a
 * callback URL and a verify flag, across processes as a Parcelable. CREATOR rebuilds it through
 * the protected Parcel constructor.
 */
package com.oppo.usercenter.sdk;

import android.os.Messenger;
import android.os.Parcel;
import android.os.Parcelable;

public class UCVerifyRequestEntity implements Parcelable {
    public static final Parcelable.Creator<UCVerifyRequestEntity> CREATOR = new Parcelable.Creator<UCVerifyRequestEntity>() {

        @Override // android.os.Parcelable.Creator
        public UCVerifyRequestEntity createFromParcel(Parcel parcel) {
            return createEntity(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public UCVerifyRequestEntity[] newArray(int i) {
            return createEntityArray(i);
        }

        public UCVerifyRequestEntity createEntity(Parcel parcel) {
            return new UCVerifyRequestEntity(parcel);
        }

        public UCVerifyRequestEntity[] createEntityArray(int i) {
            return new UCVerifyRequestEntity[i];
        }
    };
    public String callbackUrl;
    public String clientId;
    public Messenger messenger;
    public boolean needVerify;
    public String requestToken;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        // Field order here must stay identical to the reads in the Parcel constructor. Reordering
        // either side would shift every later value.
        parcel.writeParcelable(this.messenger, i);
        parcel.writeString(this.requestToken);
        parcel.writeString(this.clientId);
        parcel.writeString(this.callbackUrl);
        // The boolean travels as one byte, 1 or 0. The reader treats any nonzero byte as true.
        parcel.writeByte(this.needVerify ? (byte) 1 : 0);
    }

    protected UCVerifyRequestEntity(Parcel parcel) {
        // The Messenger is read with its own class loader so the platform type resolves when
        // unparceled.
        this.messenger = (Messenger) parcel.readParcelable(Messenger.class.getClassLoader());
        this.requestToken = parcel.readString();
        this.clientId = parcel.readString();
        this.callbackUrl = parcel.readString();
        this.needVerify = parcel.readByte() != 0;
    }
}
