/*
 * Parcelable creator for AreaCodeEditText's saved state. createFromParcel rebuilds one state
 * through its Parcel constructor, and newArray returns an empty typed array of the requested size.
 */
package com.ixlalor.account.view;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Restores AreaCodeEditText's saved state from a parcel.
 */
class MobileCodeSavedStateCreator implements Parcelable.Creator<AreaCodeEditText.MobileCodeSavedState> {

    @Override
    public AreaCodeEditText.MobileCodeSavedState createFromParcel(Parcel in) {
        return new AreaCodeEditText.MobileCodeSavedState(in);
    }

    @Override
    public AreaCodeEditText.MobileCodeSavedState[] newArray(int size) {
        return new AreaCodeEditText.MobileCodeSavedState[size];
    }
}
