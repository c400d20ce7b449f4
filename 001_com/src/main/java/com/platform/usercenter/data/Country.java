package com.platform.usercenter.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class Country implements Parcelable {
    /**
     * 国家号码的国家国际化名称
     */
    public String name;
    /**
     * 国家语言code
     */
    public String language;
    /**
     * 国家号码前缀
     */
    public String mobilePrefix;

    public Country(String name, String language, String mobilePrefix) {
        this.name = name;
        this.language = language;
        this.mobilePrefix = mobilePrefix;
    }

    @Override
    public String toString() {
        return "Country{" +
                "name='" + name + '\'' +
                ", language='" + language + '\'' +
                ", mobilePrefix='" + mobilePrefix + '\'' +
                '}';
    }

    /**
     * Reads in the same order writeToParcel writes: name, language, mobilePrefix. Adding or
     * reordering a field must change both, or values land in the wrong fields.
     */
    public Country(Parcel in) {
        name = in.readString();
        language = in.readString();
        mobilePrefix = in.readString();
    }

    /**
     * 0 because no file descriptors are written to the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(language);
        dest.writeString(mobilePrefix);
    }

    public static final Parcelable.Creator<Country> CREATOR = new Creator<Country>() {

        @Override
        public Country createFromParcel(Parcel source) {
            return new Country(source);
        }

        @Override
        public Country[] newArray(int size) {
            return new Country[size];
        }

    };
}
