/*
 * Builds a signed request body for removing one member, named by memberSsoid, from a family.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.tools.algorithm.UCSignHelper;
import com.platform.usercenter.device.SignHelper;

import java.util.ArrayList;

/**
 * 功能描述：请求移除家庭成员
 */
public class FamilyShareRemoveMemberBean {

    public static class Request {
        private String userToken;
        private long timestamp;
        private String memberSsoid;
        private String sign;

        /**
         * The member id and a fresh timestamp are assigned before this object is signed. The sign
         * field itself is whitelisted as null because it has no value until this statement
         * completes.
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
