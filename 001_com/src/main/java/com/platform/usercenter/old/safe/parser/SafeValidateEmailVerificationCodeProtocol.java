/*
 * Validates a verification code sent by email. ValidateEmailVerificationCodeParam holds the
 * process token, the entered code and the user token under its own op ID. parseResponse parses the
 * reply into a CommonResponse of ValidateVerificationCodeResult, which getResult returns. A
 * non-empty reply that fails to parse is logged with the URL and reported as a protocol-fail event
 * through d_2.o0.
 */
package com.platform.usercenter.old.safe.parser;

import android.text.TextUtils;

import com.platform.usercenter.old.api.bean.CommonResponse;
import com.platform.usercenter.old.net.toolbox.INetParam;
import com.platform.usercenter.old.net.toolbox.ProtocolRequest;

import app.json2.TypeToken;

import account.nearlog.LogUtil2;

import collection.CollectionUtils;

import com.platform.usercenter.support.network.UrlBuilder;

public class SafeValidateEmailVerificationCodeProtocol extends ProtocolRequest {
    /**
     * Null until parsing succeeds, and left null for empty or unparseable replies.
     */
    public CommonResponse<ValidateVerificationCodeResult> result;

    @Override
    public Object getResult() {
        return result;
    }

    @Override
    public void parseResponse(String data) {
        result = CommonResponse
         .fromJson(data, new TypeToken<CommonResponse<ValidateVerificationCodeResult>>() {
        }.type);
        try {
            ValidateEmailVerificationCodeParam param = (ValidateEmailVerificationCodeParam) requestParam;
            // Empty replies are not reported; only non-empty text that parsed to null is.
            if (result == null && !TextUtils.isEmpty(data)) {
                LogUtil2.logInfoTagged("SafeValidateEmailVerificationCodeProtocol", "protocol_fail " + param.getUrl());
                androidx.core.content.d_2.o0(CollectionUtils
                 .buildProtocolFailEvent(param.getUrl(), "SafeValidateEmailVerificationCodeProtocol"));
            }
        } catch (Exception e) {
            LogUtil2.logException(e);
        }
    }

    public static class ValidateEmailVerificationCodeParam extends INetParam {
        public String processToken; // 过程token
        /**
         * Carried as given by the caller, with no validation in this class.
         */
        public String verifycationCode;
        private String userToken;

        public ValidateEmailVerificationCodeParam(String processToken, String verifycationCode, String userToken) {
            this.processToken = processToken;
            this.verifycationCode = verifycationCode;
            this.userToken = userToken;
        }

        @Override
        public String getUrl() {
            // The URL comes from getOpID alone.
            return UrlBuilder.buildUrl(getOpID());
        }

        @Override
        public int getOpID() {
            return 3000007;
        }
    }
}
