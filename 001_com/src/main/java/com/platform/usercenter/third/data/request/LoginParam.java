/*
 * Wrapper around the third-party login request body. The request carries the third-party token,
 * type and id, plus country, birthday, environment info and ticket number.
 */
package com.platform.usercenter.third.data.request;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BaseBizkPackageRequest;

/**
 * 说明事一个请求bean对象(bean对象对应json入参的对应).
 */
@Keep
public class LoginParam {

    @Keep
    public static class Request extends BaseBizkPackageRequest<Request> {
        public String thirdPartyType;
        public String thirdPartyToken;
        public String country;
        private String birthday;
        private String thirdPartyId;
        private String envInfo;
        private String ticketNo;

        /**
         * The constructor takes the token before the type, which is the reverse of the field
         * order. Callers must pass them in this order, or the two values end up swapped.
         */
        public Request(String thirdPartyToken, String thirdPartyType,
                       String thirdPartyId, String country, String birthday, String envInfo, String ticketNo) {

            this.thirdPartyToken = thirdPartyToken;
            this.thirdPartyType = thirdPartyType;
            this.thirdPartyId = thirdPartyId;
            this.country = country;
            this.birthday = birthday;
            this.envInfo = envInfo;
            this.ticketNo = ticketNo;
        }
    }
}
