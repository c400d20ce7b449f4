/*
 * Builds a signed request body for setting one member's role within a family.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.tools.algorithm.UCSignHelper;
import com.platform.usercenter.device.SignHelper;

import java.util.ArrayList;

/**
 * 功能描述：请求设置成员角色
 */
public class FamilyShareSetMemberRoleBean {

    public static class Request {
        private String userToken;
        private long timestamp;
        private String memberSsoid;
        private String familyId;
        private String role;
        private String sign;

        /**
         * The role is sent exactly as given, with no check against the role strings FamilyMember
         * recognises. All fields are set before this object is passed to signStrOrderByString, and
         * the still-null sign field is listed as allowed to be null.
         */
        public Request(String userToken, String memberSsoid, String familyId, String role) {
            this.userToken = userToken;
            timestamp = System.currentTimeMillis();
            this.memberSsoid = memberSsoid;
            this.familyId = familyId;
            this.role = role;
            ArrayList<String> allowNullList = new ArrayList<>(1);
            allowNullList.add("sign");
            sign = SignHelper.sign(UCSignHelper.signStrOrderByString(this, allowNullList));
        }
    }

}
