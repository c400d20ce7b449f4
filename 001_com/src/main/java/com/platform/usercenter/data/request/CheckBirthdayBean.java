/*
 * Signed request that sends a country and a birthday; the result says only whether the value is
 * available.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class CheckBirthdayBean {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        // 地区
        private String country;
        // 生日
        private String birthday;

        public Request(String domainCountry, String birthday) {
            this.country = domainCountry;
            this.birthday = birthday;
            super.sign(this);
        }
    }

    @Keep
    public static class CheckBirthdayResult {
        // 是否可用
        private boolean available;

        /**
         * False when the reply omits the field, which is Gson's default for a primitive.
         */
        public boolean isAvailable() {
            return available;
        }
    }
}
