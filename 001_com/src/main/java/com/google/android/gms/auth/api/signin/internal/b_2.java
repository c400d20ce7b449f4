package com.google.android.gms.auth.api.signin.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class b_2
implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int firstInt = 0;
        int secondInt = 0;
        Bundle bundle = null;
        do {
            int value;
            if (parcel.dataPosition() >= end) break;
            int header = parcel.readInt();
            char fieldId = (char)header;
            // field 1 and 2 are ints, field 3 is a bundle, anything else is skipped
            if (fieldId != '\u0001') {
                if (fieldId != '\u0002') {
                    if (fieldId != '\u0003') {
                        SafeParcelReader.skipUnknownField(parcel, header);
                        continue;
                    }
                    bundle = SafeParcelReader.createBundle(parcel, header);
                    continue;
                }
                secondInt = SafeParcelReader.readInt(parcel, header);
                continue;
            }
            value = SafeParcelReader.readInt(parcel, header);
            firstInt = value;
        } while (true);
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new GoogleSignInOptionsExtensionParcelable(firstInt, secondInt, bundle);
    }

    @Override
    public final Object[] newArray(int size) {
        return new GoogleSignInOptionsExtensionParcelable[size];
    }
}
