/*
 * Builds a signed request body for dissolving a family, carrying only the user token and a
 * timestamp.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.tools.algorithm.UCSignHelper;
import com.platform.usercenter.device.SignHelper;

import java.util.ArrayList;

/**
 * 功能描述：请求解散一个家庭
 */
public class FamilyShareDissolvedFamilyBean {

    public static class Request {
        private String userToken;
        private long timestamp;
        private String sign;

        /**
         * The token and timestamp are set first so they are present when this object is turned
         * into the sign string. The still-null sign field is whitelisted.
         */
        public Request(String userToken) {
            this.userToken = userToken;
            timestamp = System.currentTimeMillis();
            ArrayList<String> allowNullList = new ArrayList<>(1);
            allowNullList.add("sign");
            sign = SignHelper.sign(UCSignHelper.signStrOrderByString(this, allowNullList));
        }
    }


}
