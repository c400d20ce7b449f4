/*
 * Defines the request and data shapes for a user's shipping-address list. Request stamps the
 * caller's token with the current time, then fills its @SignField sign from the populated object.
 * AddressEntity holds one address as separate fields and builds display strings from them. It
 * pulls localized text for the default marker and the three tag markers from BaseApp.mContext.
 * AddressRegion holds only the country-to-district part of a selection. Both entities are
 * Parcelable and write and read their fields in one fixed order, so they can pass between Android
 * components.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.common.lib.BaseApp;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.platform.usercenter.annotation.SignField;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.tools.algorithm.UCSignHelper;
import com.platform.usercenter.data.R;
import com.platform.usercenter.device.SignHelper;

public class SettingGetAddressListBean {

    public static class Request {
        @SignField
        private String sign;
        private long timestamp;
        private String userToken;

        /**
         * The sign is computed last on purpose: signWithAnnotation receives this object only after
         * userToken and timestamp are assigned. Moving that line up would hand it null and 0
         * instead.
         */
        public Request(String userToken) {
            this.userToken = userToken;
            this.timestamp = System.currentTimeMillis();
            this.sign = SignHelper.encrypt(UCSignHelper.signWithAnnotation(this));
        }
    }

    /**
     * One saved address, with public fields set directly; the display methods read them in place.
     * tag may hold one of the three marker constants, which getFormatTag localizes, or any other
     * value, which it passes through.
     */
    public static class AddressEntity implements Parcelable {
        /**
         * 收货地址标签：$school$
         */
        public static final String KEY_ADDRESS_TAG_SCHOOL = "$school$";
        /**
         * 收货地址标签：$company$
         */
        public static final String KEY_ADDRESS_TAG_COMPANY = "$company$";
        /**
         * 收货地址标签：$family$
         */
        public static final String KEY_ADDRESS_TAG_FAMILY = "$family$";

        public String addressId;
        public String contact;
        public String mobile;
        public String countryCode;
        public String countryName;
        public String provinceId;
        public String provinceName;
        public String cityId;
        public String cityName;
        public String regionId;
        public String regionName;
        public String detailAddress;
        public String postCode;
        public String tag;
        public boolean defaultAddress;

        /**
         * Builds the list-row text in this order: the localized default marker if set, the country
         * name only outside China, then province, city and district run together, a space, and the
         * street detail. Empty parts are skipped. Example: not default, countryCode "CN",
         * provinceName "Guangdong", cityName "Shenzhen", regionName "Nanshan", detailAddress "1
         * Keyuan Rd" gives "GuangdongShenzhenNanshan 1 Keyuan Rd".
         */
        public String getAddress() {
            StringBuilder str = new StringBuilder();
            if (defaultAddress) {
                str.append(BaseApp.mContext.getString(R.string.address_list_tag_default_address));
            }
            if (!inChina()) {
                str.append(countryName).append(" ");
            }
            if (!TextUtils.isEmpty(provinceName)) {
                str.append(provinceName);
            }
            if (!TextUtils.isEmpty(cityName)) {
                str.append(cityName);
            }
            if (!TextUtils.isEmpty(regionName)) {
                str.append(regionName).append(" ");
            }
            if (!TextUtils.isEmpty(detailAddress)) {
                str.append(detailAddress);
            }
            return str.toString();
        }

        /**
         * Same format as getAddress but without the default marker, so the text does not change
         * with defaultAddress; keep the two in step when editing the format.
         */
        public String getFullAddress() {
            StringBuilder str = new StringBuilder();
            if (!inChina()) {
                str.append(countryName).append(" ");
            }
            if (!TextUtils.isEmpty(provinceName)) {
                str.append(provinceName);
            }
            if (!TextUtils.isEmpty(cityName)) {
                str.append(cityName);
            }
            if (!TextUtils.isEmpty(regionName)) {
                str.append(regionName).append(" ");
            }
            if (!TextUtils.isEmpty(detailAddress)) {
                str.append(detailAddress);
            }
            return str.toString();
        }

        /**
         * Compares countryCode exactly and case-sensitively, so null, empty or "cn" all count as
         * outside China and make the builders prefix countryName.
         */
        public boolean inChina() {
            return "CN".equals(countryCode);
        }

        /**
         * Region-only text with a single space after each part except the last, and no street
         * detail; the example address above gives "Guangdong Shenzhen Nanshan". When regionName is
         * empty, the result ends with the space left after the last part that is present.
         */
        public String getRegion() {
            StringBuilder str = new StringBuilder();
            if (!inChina()) {
                str.append(countryName).append(" ");
            }
            if (!TextUtils.isEmpty(provinceName)) {
                str.append(provinceName).append(" ");
            }
            if (!TextUtils.isEmpty(cityName)) {
                str.append(cityName).append(" ");
            }
            if (!TextUtils.isEmpty(regionName)) {
                str.append(regionName);
            }
            return str.toString();
        }


        /**
         * Masking is left to Utilities.hideMobile; the mobile field itself is not changed.
         */
        public String getEncyptMobile() {
            return Utilities.hideMobile(mobile);
        }

        /**
         * Matches tag against the three marker constants with equals called on the constant, so a
         * null tag falls through and comes back as null. Any unknown value is returned as stored.
         */
        public String getFormatTag() {
            String formatTag = tag;
            if (KEY_ADDRESS_TAG_FAMILY.equals(tag)) {
                formatTag = BaseApp.mContext.getString(R.string.add_addr_add_tag_family);
            } else if (KEY_ADDRESS_TAG_COMPANY.equals(tag)) {
                formatTag = BaseApp.mContext.getString(R.string.add_addr_add_tag_company);
            } else if (KEY_ADDRESS_TAG_SCHOOL.equals(tag)) {
                formatTag = BaseApp.mContext.getString(R.string.add_addr_add_tag_school);
            }
            return formatTag;
        }

        public AddressEntity() {
        }

        /**
         * Returning 0 declares that the parcel holds no special objects such as file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes fields in exactly the order the Parcel constructor reads them. Adding or moving a
         * field means changing both methods, or every field after it is read into the wrong slot.
         * The boolean goes out as one byte, 1 or 0.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.addressId);
            dest.writeString(this.contact);
            dest.writeString(this.mobile);
            dest.writeString(this.countryCode);
            dest.writeString(this.countryName);
            dest.writeString(this.provinceId);
            dest.writeString(this.provinceName);
            dest.writeString(this.cityId);
            dest.writeString(this.cityName);
            dest.writeString(this.regionId);
            dest.writeString(this.regionName);
            dest.writeString(this.detailAddress);
            dest.writeString(this.postCode);
            dest.writeString(this.tag);
            dest.writeByte(this.defaultAddress ? (byte) 1 : (byte) 0);
        }

        /**
         * Reads in the same order as writeToParcel; any nonzero byte becomes true.
         */
        protected AddressEntity(Parcel in) {
            this.addressId = in.readString();
            this.contact = in.readString();
            this.mobile = in.readString();
            this.countryCode = in.readString();
            this.countryName = in.readString();
            this.provinceId = in.readString();
            this.provinceName = in.readString();
            this.cityId = in.readString();
            this.cityName = in.readString();
            this.regionId = in.readString();
            this.regionName = in.readString();
            this.detailAddress = in.readString();
            this.postCode = in.readString();
            this.tag = in.readString();
            this.defaultAddress = in.readByte() != 0;
        }

        /**
         * Lets Android rebuild single instances through the protected Parcel constructor and
         * allocate typed arrays of them.
         */
        public static final Creator<AddressEntity> CREATOR = new Creator<AddressEntity>() {
            @Override
            public AddressEntity createFromParcel(Parcel source) {
                return new AddressEntity(source);
            }

            @Override
            public AddressEntity[] newArray(int size) {
                return new AddressEntity[size];
            }
        };
    }

    /**
     * A chosen country, province, city and district, by id and name, with no street or contact
     * data. Unlike AddressEntity, its China check uses countryId rather than countryCode.
     */
    public static class AddressRegion implements Parcelable {

        public String countryId;
        public String countryName;
        public String provinceId;
        public String provinceName;
        public String cityId;
        public String cityName;
        public String regionId;
        public String regionName;

        /**
         * Sets every field to null so the object can be reused for a new pick; afterwards inChina
         * returns false.
         */
        public void clear() {
            countryId = null;
            countryName = null;
            provinceId = null;
            provinceName = null;
            cityId = null;
            cityName = null;
            regionId = null;
            regionName = null;
        }

        public boolean inChina() {
            return "CN".equals(countryId);
        }

        /**
         * Same format as AddressEntity.getRegion but keyed on countryId, for example "Guangdong
         * Shenzhen Nanshan" for a Chinese pick. AddressRegion.this is simply this instance.
         */
        public String getFormatRegion() {
            StringBuilder fullRegion = new StringBuilder();
            if (!AddressRegion.this.inChina()) {
                fullRegion.append(AddressRegion.this.countryName).append(" ");
            }
            if (!TextUtils.isEmpty(AddressRegion.this.provinceName)) {
                fullRegion.append(AddressRegion.this.provinceName).append(" ");
            }
            if (!TextUtils.isEmpty(AddressRegion.this.cityName)) {
                fullRegion.append(AddressRegion.this.cityName).append(" ");
            }
            if (!TextUtils.isEmpty(AddressRegion.this.regionName)) {
                fullRegion.append(AddressRegion.this.regionName);
            }
            return fullRegion.toString();
        }

        public AddressRegion() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The field order here must match the Parcel constructor one to one.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.countryId);
            dest.writeString(this.countryName);
            dest.writeString(this.provinceId);
            dest.writeString(this.provinceName);
            dest.writeString(this.cityId);
            dest.writeString(this.cityName);
            dest.writeString(this.regionId);
            dest.writeString(this.regionName);
        }

        protected AddressRegion(Parcel in) {
            this.countryId = in.readString();
            this.countryName = in.readString();
            this.provinceId = in.readString();
            this.provinceName = in.readString();
            this.cityId = in.readString();
            this.cityName = in.readString();
            this.regionId = in.readString();
            this.regionName = in.readString();
        }

        public static final Creator<AddressRegion> CREATOR = new Creator<AddressRegion>() {
            @Override
            public AddressRegion createFromParcel(Parcel source) {
                return new AddressRegion(source);
            }

            @Override
            public AddressRegion[] newArray(int size) {
                return new AddressRegion[size];
            }
        };
    }
}
