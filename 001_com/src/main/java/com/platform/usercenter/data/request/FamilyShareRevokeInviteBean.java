/*
 * Builds a signed request body for revoking an invitation sent to the member named by memberSsoid.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.tools.algorithm.UCSignHelper;
import com.platform.usercenter.device.SignHelper;

import java.util.ArrayList;

/**
 * 功能描述：撤消邀请
 */
public class FamilyShareRevokeInviteBean {

    public static class Request {
        private String userToken;
        private long timestamp;
        private String memberSsoid;
        private String sign;

        /**
         * All data fields are filled before signStrOrderByString reads this object, so each one is
         * part of the sign string. Only the not-yet-set sign field is allowed to be null.
         */
        public Request(String userToken, String memberSsoid) {
            this.userToken = userToken;
            timestamp = System.currentTimeMillis();
            this.memberSsoid = memberSsoid;
            ArrayList<String> allowNullList = new ArrayList<>(1);
            allowNullList.add("sign");
            sign = SignHelper.sign(UCSignHelper.signStrOrderByString(this, allowNullList));
        }
    }


}
