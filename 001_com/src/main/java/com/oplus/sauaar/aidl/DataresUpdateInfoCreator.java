/*
 * Builds DataresUpdateInfo objects for the parcel framework.
 */
package com.oplus.sauaar.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a DataresUpdateInfo from a parcel.
 */
class DataresUpdateInfoCreator implements Parcelable.Creator<DataresUpdateInfo> {

    @Override
    public DataresUpdateInfo createFromParcel(Parcel parcel) {
        // All field reading is left to DataresUpdateInfo's parcel constructor.
        return new DataresUpdateInfo(parcel);
    }

    @Override
    public DataresUpdateInfo[] newArray(int size) {
        // The array's slots are all null.
        return new DataresUpdateInfo[size];
    }
}
