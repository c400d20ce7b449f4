/*
 * Parcelable holder for a country's name, a code kept in the language field, and its mobile
 * prefix. writeToParcel and the Parcel constructor must use the same order: name, language,
 * mobilePrefix.
 */
package com.platform.account.country.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class Country implements Parcelable {

    public static final Creator<Country> CREATOR = new Creator() {
        public Country createFromParcel(Parcel parcel) {
            return new Country(parcel);
        }

        public Country[] newArray(int size) {
            return new Country[size];
        }
    };
    public String language;
    public String name;
    public String mobilePrefix;

    /**
     * Arguments come in the order name, code, prefix, and the code is stored in language.
     */
    public Country(String name, String language, String mobilePrefix) {
        this.name = name;
        this.mobilePrefix = mobilePrefix;
        this.language = language;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.name);
        parcel.writeString(this.language);
        parcel.writeString(this.mobilePrefix);
    }

    /**
     * With a null source, every field stays null. CountryHeader relies on this through
     * super(country).
     */
    public Country(Country other) {
        if (other == null) {
            return;
        }
        this.name = other.name;
        this.language = other.language;
        this.mobilePrefix = other.mobilePrefix;
    }

    public Country(Parcel parcel) {
        this.name = parcel.readString();
        this.language = parcel.readString();
        this.mobilePrefix = parcel.readString();
    }
}
