/*
 * Describes the update and download state of one data resource, identified by busCode, so that it
 * can be passed through a Parcel. It can also be copied field by field from another instance. The
 * parcel write and read must list the eight fields in the same order and with matching int or long
 * types.
 */
package com.oplus.sauaar.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class DataresUpdateInfo implements Parcelable {
    public String busCode;
    public int currentVersion;
    public int newVersion;
    public long currentSize;
    public long totalSize;
    public long downloadSpeed;
    /**
     * Starts at -1 until a status is assigned or read from a parcel.
     */
    public int downloadStatus = -1;
    public int flag;

    public DataresUpdateInfo() {
    }

    public int describeContents() {
        return 0;
    }

    public String toString() {
        return "busCode=" + this.busCode + ", currentVersion=" + this.currentVersion + ", newVersion=" + this.newVersion + ", currentSize=" + this.currentSize + ", downloadSpeed=" + this.downloadSpeed + ", downloadStatus=" + this.downloadStatus + ", flag=" + this.flag;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.busCode);
        parcel.writeInt(this.currentVersion);
        parcel.writeInt(this.newVersion);
        parcel.writeLong(this.currentSize);
        parcel.writeLong(this.totalSize);
        parcel.writeLong(this.downloadSpeed);
        parcel.writeInt(this.downloadStatus);
        parcel.writeInt(this.flag);
    }

    /**
     * Mirrors writeToParcel: a string, two ints, three longs, then two ints. Changing one side
     * alone misaligns every later read.
     */
    protected DataresUpdateInfo(Parcel parcel) {
        this.busCode = parcel.readString();
        this.currentVersion = parcel.readInt();
        this.newVersion = parcel.readInt();
        this.currentSize = parcel.readLong();
        this.totalSize = parcel.readLong();
        this.downloadSpeed = parcel.readLong();
        this.downloadStatus = parcel.readInt();
        this.flag = parcel.readInt();
    }

    /**
     * Copies all eight fields. busCode is shared as the same String reference, which is fine
     * because String is immutable. The argument must be non-null or the first access throws
     * NullPointerException.
     */
    public DataresUpdateInfo(DataresUpdateInfo dataresUpdateInfo) {
        this.busCode = dataresUpdateInfo.busCode;
        this.currentVersion = dataresUpdateInfo.currentVersion;
        this.newVersion = dataresUpdateInfo.newVersion;
        this.totalSize = dataresUpdateInfo.totalSize;
        this.currentSize = dataresUpdateInfo.currentSize;
        this.downloadSpeed = dataresUpdateInfo.downloadSpeed;
        this.downloadStatus = dataresUpdateInfo.downloadStatus;
        this.flag = dataresUpdateInfo.flag;
    }

    public static final Parcelable.Creator CREATOR = new DataresUpdateInfoCreator();
}
