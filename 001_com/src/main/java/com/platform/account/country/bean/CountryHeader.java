/*
 * A Country that can also act as a section header in a list, adding header text and a flag. Its
 * parcel form writes the parent's three strings first and then header and isHeader, and the Parcel
 * constructor reads them back in that same order.
 */
package com.platform.account.country.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.Objects;

@Keep
public class CountryHeader extends Country {

    public static final Creator<CountryHeader> CREATOR = new Creator() {
        public CountryHeader createFromParcel(Parcel parcel) {
            return new CountryHeader(parcel);
        }

        public CountryHeader[] newArray(int i) {
            return new CountryHeader[i];
        }
    };
    public String header;
    public boolean isHeader;

    public CountryHeader(Country country, boolean isHeader, String header) {
        super(country);
        this.isHeader = isHeader;
        this.header = header;
    }

    /**
     * Equality compares isHeader, header and name only, ignoring language and mobilePrefix. The
     * getClass check means a CountryHeader never equals a plain Country.
     */
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        CountryHeader that = (CountryHeader) object;
        if (this.isHeader != that.isHeader || !Objects.equals(this.header, that.header)
                || !Objects.equals(that.name, this.name)) {
            return false;
        }
        return true;
    }

    /**
     * The hash uses isHeader and header, both of which equals compares, so equal objects always
     * hash alike.
     */
    public int hashCode() {
        return Objects.hash(new Object[]{Boolean.valueOf(this.isHeader), this.header});
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The order must match the Parcel constructor. Parcel.writeBoolean and readBoolean exist from
     * API level 29.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.name);
        parcel.writeString(this.language);
        parcel.writeString(this.mobilePrefix);
        parcel.writeString(this.header);
        parcel.writeBoolean(this.isHeader);
    }

    public CountryHeader(Parcel parcel) {
        super(parcel);
        this.header = parcel.readString();
        this.isHeader = parcel.readBoolean();
    }
}
