/*
 * Builds a signed request body for accepting a family invitation.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.tools.algorithm.UCSignHelper;
import com.platform.usercenter.device.SignHelper;

import java.util.ArrayList;

/**
 * 功能描述：请求接受家庭邀请
 */
public class FamilyShareAcceptInviteBean {

    public static class Request {
        private String userToken;
        private long timestamp;
        private String familyId;
        private String sign;

        /**
         * All plain fields, including a fresh timestamp, are set before signing because this
         * object itself is passed to signStrOrderByString. "sign" goes on the allow-null list
         * since that field is still null at that moment.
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
