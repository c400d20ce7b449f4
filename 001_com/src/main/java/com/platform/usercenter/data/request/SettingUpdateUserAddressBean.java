/*
 * Holds the signed request for saving a user address: the token, country code and name, recipient
 * and mobile, province, city and region ids with their names, detail address, postcode, tag and a
 * default flag.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class SettingUpdateUserAddressBean {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {

        /**
         * Only addressId is public; every other field is private and is set only through the
         * constructor.
         */
        private String userToken;
        /**
         * 当前国家区号，
         */
        private String countryCode;

        /**
         * 当前国家名称，
         */
        private String countryName;
        /**
         * 地址id，为空表示新增地址
         */
        public String addressId;
        /**
         * 收件人名称，
         */
        private String contact;
        /**
         * 收件人手机号，
         */
        private String mobile;

        /**
         * 省id，
         */
        private String provinceId;

        /**
         * 省名称，
         */
        private String provinceName;

        /**
         * 市id，
         */
        private String cityId;

        /**
         * 市名称，
         */
        private String cityName;

        /**
         * 区id，
         */
        private String regionId;

        /**
         * 区名称，
         */
        private String regionName;

        /**
         * 详细地址，
         */
        private String detailAddress;

        /**
         * 邮编，
         */
        private String postCode;

        /**
         * 标签，
         */
        private String tag;

        /**
         * 是否设为默认地址，
         */
        private boolean defaultAddress;

        /**
         * There are sixteen positional parameters, fifteen of them Strings, so transposed
         * arguments compile silently; the order is countryCode, countryName, addressId, contact,
         * mobile, then each id before its name, then detailAddress, postCode, tag and
         * defaultAddress.
         */
        public Request(String userToken, String countryCode, String countryName, String addressId, String contact, String mobile,
                       String provinceId, String provinceName, String cityId, String cityName, String regionId, String regionName,
                       String detailAddress, String postCode, String tag, boolean defaultAddress) {
            // Assignments need not follow the parameter order; what matters is that they all
            // finish before sign.
            this.userToken = userToken;
            this.addressId = addressId;
            this.contact = contact;
            this.mobile = mobile;
            this.countryCode = countryCode;
            this.countryName = countryName;
            this.provinceId = provinceId;
            this.provinceName = provinceName;
            this.cityId = cityId;
            this.cityName = cityName;
            this.regionId = regionId;
            this.regionName = regionName;
            this.detailAddress = detailAddress;
            this.postCode = postCode;
            this.tag = tag;
            this.defaultAddress = defaultAddress;
            // Kept last so the signing step receives the request with all sixteen fields in place.
            super.sign(this);
        }
    }

}
