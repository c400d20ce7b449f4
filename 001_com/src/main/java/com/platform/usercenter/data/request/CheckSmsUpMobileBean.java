/*
 * Signed request with a process token and a business type; the result carries a URL and the region
 * read from the domainCountry field.
 */
package com.platform.usercenter.data.request;

import com.google.gson.annotations.SerializedName;
import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class CheckSmsUpMobileBean {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        // 登录过程令牌
        private String processToken;
        // 业务类型
        private String businessType;

        public Request(String processToken, String businessType) {
            this.processToken = processToken;
            this.businessType = businessType;
            super.sign(this);
        }
    }

    @Keep
    public static class CheckSmsUpMobileResult {
        /**
         * Public and also exposed through accessors; Gson fills it from domainCountry.
         */
        @SerializedName("domainCountry")
        public String region;
        private String url;

        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
