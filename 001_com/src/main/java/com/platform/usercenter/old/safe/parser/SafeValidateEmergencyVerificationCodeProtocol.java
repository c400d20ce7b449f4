/*
 * Validates an emergency verification code. ValidateEmergencyVerificationCodeParam carries the
 * process token, the entered code and the user token, and its op ID decides the URL. parseResponse
 * parses the reply into a CommonResponse of ValidateVerificationCodeResult for getResult. A reply
 * that is non-empty but parses to null is logged with its URL, and a protocol-fail event is passed
 * to d_2.o0.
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

public class SafeValidateEmergencyVerificationCodeProtocol extends ProtocolRequest {
    /**
     * Stays null when the reply is empty or unparseable, so callers must check it.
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
            ValidateEmergencyVerificationCodeParam param = (ValidateEmergencyVerificationCodeParam) requestParam;
            // The fail event fires only for non-empty text that still parsed to null.
            if (result == null && !TextUtils.isEmpty(data)) {
                LogUtil2.logInfoTagged("SafeValidateEmergencyVerificationCodeProtocol", "protocol_fail " + param.getUrl());
                androidx.core.content.d_2.o0(CollectionUtils
                 .buildProtocolFailEvent(param.getUrl(), "SafeValidateEmergencyVerificationCodeProtocol"));
            }
        } catch (Exception e) {
            LogUtil2.logException(e);
        }
    }

    public static class ValidateEmergencyVerificationCodeParam extends INetParam {
        public String processToken; // 过程token
        /**
         * Stored unchanged from the constructor argument.
         */
        public String verifycationCode;
        private String userToken;

        public ValidateEmergencyVerificationCodeParam(String processToken, String verifycationCode, String userToken) {
            this.processToken = processToken;
            this.verifycationCode = verifycationCode;
            this.userToken = userToken;
        }

        @Override
        public String getUrl() {
            // Changing the op ID below changes the endpoint this URL points to.
            return UrlBuilder.buildUrl(getOpID());
        }


        @Override
        public int getOpID() {
            return 3000005;
        }

    }
}
