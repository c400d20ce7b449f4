/*
 * Builds a signed request body for the current user to quit a family.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.tools.algorithm.UCSignHelper;
import com.platform.usercenter.device.SignHelper;

import java.util.ArrayList;

/**
 * 功能描述：退出家庭
 */
public class FamilyShareQuitFamilyBean {

    public static class Request {
        private String userToken;
        private long timestamp;
        private String familyId;
        private String sign;

        /**
         * Every field except sign is set before signing, since the sign string is built from this
         * object's current values. Listing "sign" lets that still-null field be present.
         */
        public Request(String userToken, String familyId) {
            this.userToken = userToken;
            timestamp = System.currentTimeMillis();
            this.familyId = familyId;
            ArrayList<String> allowNullList = new ArrayList<>(1);
            allowNullList.add("sign");
            sign = SignHelper.sign(UCSignHelper.signStrOrderByString(this, allowNullList));
        }
    }


}
