/*
 * Request and response for the account's protection status. The request signs a user token through
 * BaseBizkRequestBean, and the response says whether the account is frozen and whether a
 * self-service unfreeze application is under way.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BaseBizkRequestBean;

/**
 * @describe 保护状态
 */
@Keep
public class ProtectStatusBean {
    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        public String userToken;

        public Request(String userToken) {
            this.userToken = userToken;
            super.sign(this);
        }
    }

    @Keep
    public static class Response {
        /**
         * 账号状态
         * - **值域：**
         * - **TRUE：**冻结
         * - **FALSE：**正常
         */
        public boolean freeze;

        /**
         * 是否申请自助解封中 true:自助解封中流程 false:非自助解封中流程
         */
        public boolean inApplyQuitGuardianProcess;

    }
}
