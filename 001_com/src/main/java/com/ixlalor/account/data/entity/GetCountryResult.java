/*
 * Envelope for the country list call: status, error code and message, plus a list of country
 * entries. Each entry is static nested and Parcelable, so it can be written into a Parcel and
 * rebuilt from one through CREATOR. Its getters apply display rules, while its public fields
 * expose the raw values. toString flattens the envelope and every entry into one string.
 */
package com.ixlalor.account.data.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

/**
 * 获取国家接口数据实体
 *
 */
public class GetCountryResult {

    public String ret;
    public String errCode;
    public String errMsg;
    public List<GetCountryResult.Data> data;

    public GetCountryResult(String ret, String errCode, String errMsg, List<Data> data) {
        this.ret = ret;
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.data = data;
    }

    public static class Data implements Parcelable {

        public String countryName;  //国家名称
        public String countryCode;  //国家代号
        public String countryLang;
        public String mobileCode;   //国家对应的电话区号
        public boolean mobileSupport;
        public String localName;
        public String mobileReg;

        public Data(String countryName, String countryCode, String countryLang, String mobileCode, boolean mobileSupport, String localName, String mobileReg) {
            this.countryName = countryName;
            this.countryCode = countryCode;
            this.countryLang = countryLang;
            this.mobileCode = mobileCode;
            this.mobileSupport = mobileSupport;
            this.localName = localName;
            this.mobileReg = mobileReg;
        }

        /**
         * Prefers the local name whenever it is non-empty. For example, a null or empty localName
         * with countryName A returns A, while a localName B returns B.
         */
        public String getCountryName() {
            if(!TextUtils.isEmpty(localName)) {
                return localName;
            } else {
                return countryName;
            }
        }

        /**
         * Returns null whenever mobileSupport is false, even if mobileCode holds a value; reading
         * the public field directly bypasses this rule.
         */
        public String getMobileCode() {
            if(!mobileSupport) {
                return null;
            } else {
                return mobileCode;
            }
        }

        @Override
        public String toString() {
            return "countryName='" + countryName + '\'' +
                    ", countryCode=" + countryCode +
                    ", countryLang=" + countryLang +
                    ", mobileCode=" + mobileCode +
                    ", mobileSupport='" + mobileSupport + '\'' +
                    ", localName='" + localName + '\'' +
                    ", mobileReg='" + mobileReg + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            // Zero means the parcel content holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order here must match the read order in the Parcel constructor; adding a
            // field in only one place, or at a different position, shifts every later field.
            dest.writeString(this.countryName);
            dest.writeString(this.countryCode);
            dest.writeString(this.countryLang);
            dest.writeString(this.mobileCode);
            // The boolean is stored as one byte, 1 or 0.
            dest.writeByte(this.mobileSupport ? (byte) 1 : (byte) 0);
            dest.writeString(this.localName);
            dest.writeString(this.mobileReg);
        }

        protected Data(Parcel in) {
            this.countryName = in.readString();
            this.countryCode = in.readString();
            this.countryLang = in.readString();
            this.mobileCode = in.readString();
            // Any nonzero byte reads back as true.
            this.mobileSupport = in.readByte() != 0;
            this.localName = in.readString();
            this.mobileReg = in.readString();
        }

        /**
         * Parcelable needs this static CREATOR to rebuild entries; newArray supplies typed arrays
         * of the given size.
         */
        public static final Parcelable.Creator<Data> CREATOR = new Parcelable.Creator<GetCountryResult.Data>() {
            @Override
            public Data createFromParcel(Parcel source) {
                return new Data(source);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };
    }

    @Override
    public String toString() {
        String string = "GetCountryResult{" +
                "ret='" + ret + '\'' +
                ", errCode='" + errCode + '\'' +
                ", errMsg='" + errMsg + '\'';
        // A null list prints data='null'; an empty list appends nothing after the envelope fields.
        if(data == null) {
            string = string + ", data='" + data + '\'' + '}';
        } else {
            // Each entry's fields are appended straight after the previous text, with no separator
            // between entries.
            for(int i = 0; i < data.size(); i++) {
                string = string + "countryName='" + data.get(i).countryName + '\'' +
                        ", countryCode=" + data.get(i).countryCode +
                        ", countryLang=" + data.get(i).countryLang +
                        ", mobileCode=" + data.get(i).mobileCode +
                        ", mobileSupport='" + data.get(i).mobileSupport + '\'' +
                        ", localName='" + data.get(i).localName + '\'' +
                        '}';
            }
        }
        return string;
    }
}
