/*
 * Validates a verification code sent to the bound mobile number. ValidateBoundMobileCodeParam
 * carries the process token, the entered code and the user token, and its op ID fixes the URL.
 * parseResponse parses the reply into a CommonResponse of ValidateVerificationCodeResult, and a
 * non-empty reply that fails to parse is logged and reported as a protocol-fail event through
 * d_2.o0.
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

public class SafeValidateBoundMobileVerificationCodeProtocol extends ProtocolRequest {
    /**
     * Null until a reply parses; getResult returns it as a plain Object.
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
            // A param of any other type throws here, and the catch only logs the exception.
            ValidateBoundMobileCodeParam param = (ValidateBoundMobileCodeParam) requestParam;
            if (result == null && !TextUtils.isEmpty(data)) {
                LogUtil2.logInfoTagged("SafeValidateBoundMobileVerificationCodeProtocol", "protocol_fail " + param.getUrl());
                androidx.core.content.d_2.o0(CollectionUtils
                 .buildProtocolFailEvent(param.getUrl(), "SafeValidateBoundMobileVerificationCodeProtocol"));
            }
        } catch (Exception e) {
            LogUtil2.logException(e);
        }
    }

    public static class ValidateBoundMobileCodeParam extends INetParam {
        public String processToken; // 过程token
        /**
         * Holds the code exactly as the caller passed it; nothing here trims or checks it.
         */
        public String verifycationCode;
        private String userToken;

        public ValidateBoundMobileCodeParam(String processToken, String verifycationCode, String userToken) {
            this.processToken = processToken;
            this.verifycationCode = verifycationCode;
            this.userToken = userToken;
        }

        @Override
        public String getUrl() {
            // URL built solely from the op ID below.
            return UrlBuilder.buildUrl(getOpID());
        }

        @Override
        public int getOpID() {
            return 3000003;
        }
    }
}
