/*
 * Builds a signed request body for inviting someone to a family by country calling code, mobile
 * number or email.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.tools.algorithm.UCSignHelper;
import com.platform.usercenter.device.SignHelper;

import java.util.ArrayList;

/**
 * 功能描述：发送家庭邀请
 */
public class FamilyShareSendInviteBean {

    public static class Request {
        private String userToken;
        private long timestamp;
        private String countryCallingCode;
        private String mobile;
        private String email;
        private String sign;

        /**
         * The three contact values are stored as given and then signed along with the token and
         * timestamp, so they must be assigned first. "sign" is the only field named on the
         * allow-null list, because it is still null while the sign string is built.
         */
        public Request(String userToken, String countryCallingCode, String mobile, String email) {
            this.userToken = userToken;
            timestamp = System.currentTimeMillis();
            this.countryCallingCode = countryCallingCode;
            this.mobile = mobile;
            this.email = email;
            ArrayList<String> allowNullList = new ArrayList<>(1);
            allowNullList.add("sign");
            sign = SignHelper.sign(UCSignHelper.signStrOrderByString(this, allowNullList));
        }
    }


}
