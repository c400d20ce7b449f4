package com.google.android.gms.auth.api.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class l_2
implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String packageName = null;
        GoogleSignInOptions googleSignInOptions = null;
        do {
            if (parcel.dataPosition() >= end) break;
            int header = parcel.readInt();
            char fieldId = (char)header;
            // field 2 is the package name, field 5 the options, anything else is skipped
            if (fieldId != '\u0002') {
                if (fieldId != '\u0005') {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;
                }
                googleSignInOptions = SafeParcelReader.createParcelable(parcel, header, GoogleSignInOptions.CREATOR);
                continue;
            }
            packageName = SafeParcelReader.createString(parcel, header);
        } while (true);
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new SignInConfiguration(packageName, googleSignInOptions);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SignInConfiguration[size];
    }
}
