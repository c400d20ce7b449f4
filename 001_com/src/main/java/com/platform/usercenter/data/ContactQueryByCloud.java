/*
 * Carries a success flag, a local count and a cloud count from one contact query, and moves them
 * between Android components as a Parcelable. There are no setters, so values are fixed once
 * built. writeToParcel and the Parcel constructor must keep the same order (a byte for success,
 * then localNum, then cloudNum), or CREATOR will rebuild objects with the counts swapped.
 */
package com.platform.usercenter.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ContactQueryByCloud implements Parcelable {
	private boolean success;
	private int localNum;
	private int cloudNum;

    public ContactQueryByCloud(boolean success, int localNum, int cloudNum) {
        this.success = success;
        this.localNum = localNum;
        this.cloudNum = cloudNum;
    }

    public ContactQueryByCloud(Parcel in) {
        // The boolean travels as one byte, and any non-zero value reads back as true. This matches
        // the 1 or 0 that writeToParcel writes.
        this.success = in.readByte() != 0;
        this.localNum = in.readInt();
        this.cloudNum = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (this.success ? 1 : 0));
        dest.writeInt(this.localNum);
        dest.writeInt(this.cloudNum);
    }

    @Override
    public int describeContents() {
        // Zero means no special contents such as file descriptors are written.
        return 0;
    }

    public static final Creator<ContactQueryByCloud> CREATOR = new Creator<ContactQueryByCloud>() {
        @Override
        public ContactQueryByCloud createFromParcel(Parcel in) {
            return new ContactQueryByCloud(in);
        }

        @Override
        public ContactQueryByCloud[] newArray(int size) {
            return new ContactQueryByCloud[size];
        }
    };

    @Override
    public String toString() {
        return "ContactQueryByCloud{" +
                "success=" + success +
                ", localNum=" + localNum +
                ", cloudNum=" + cloudNum +
                '}';
    }

    public boolean isSuccess() {
        return success;
    }

    public int getLocalNum() {
        return localNum;
    }

    public int getCloudNum() {
        return cloudNum;
    }
}
