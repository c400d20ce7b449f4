package com.platform.usercenter.data.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.platform.usercenter.basic.annotation.Keep;

import java.util.List;

/**
 * <p>获取国家码的国际化信息</p>
 */
@Keep
public class GetSupportCountrieInfosBean {
    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        /**
         * This request has no fields of its own, yet it is still signed on construction.
         */
        public Request() {
            super.sign(this);
        }
    }

    @Keep
    public static class SupportCountrieInfosResult {
        private List<String> isoCodes;

        /**
         * Returns the stored list reference, which is null when the response carries no isoCodes.
         */
        public List<String> getIsoCodes() {
            return isoCodes;
        }
    }


    public static class Country implements Parcelable {

        public static final String PULS_SIGN = "+";

        /**
         * 国家名称 (根据语言进行国际化后的名称)
         */
        public String name;

        /**
         * 用户语言
         */
        public String language;

        /**
         * 国家电话
         */
        public String mobilePrefix;

        public Country() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The Parcel constructor reads name, language and mobilePrefix in this same order, so
            // change both together.
            dest.writeString(this.name);
            dest.writeString(this.language);
            dest.writeString(this.mobilePrefix);
        }

        /**
         * Must mirror writeToParcel field for field; a mismatch shifts every following string.
         */
        protected Country(Parcel in) {
            this.name = in.readString();
            this.language = in.readString();
            this.mobilePrefix = in.readString();
        }

        /**
         * Describe the kinds of special objects contained in this Parcelable
         * instance's marshaled representation. For example, if the object will
         * include a file descriptor in the output of {@link #writeToParcel(Parcel, int)},
         * the return value of this method must include the
         * {@link #CONTENTS_FILE_DESCRIPTOR} bit.
         *
         * @return a bitmask indicating the set of special object types marshalled
         * by the Parcelable.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Country> CREATOR = new Creator<Country>() {
            /**
             * Create a new instance of the Parcelable class, instantiating it
             * from the given Parcel whose data had previously been written by
             * {@link Parcelable#writeToParcel Parcelable.writeToParcel()}.
             *
             * @param source The Parcel to read the object's data from.
             * @return Returns a new instance of the Parcelable class.
             */
            @Override
            public Country createFromParcel(Parcel source) {
                return new Country(source);
            }

            /**
             * Create a new array of the Parcelable class.
             *
             * @param size Size of the array.
             * @return Returns an array of the Parcelable class, with every entry
             * initialized to null.
             */
            @Override
            public Country[] newArray(int size) {
                return new Country[size];
            }
        };


    }
}
