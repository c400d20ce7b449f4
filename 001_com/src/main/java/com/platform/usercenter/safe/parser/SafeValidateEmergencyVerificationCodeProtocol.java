/*
 * Parses the server reply to a request that validates an emergency verification code, and defines
 * that request's parameters and URL. parseData turns the raw JSON into a CommonResponse and stores
 * it, and getParserResult returns it. When a non-empty reply fails to parse, a warning is logged
 * and a protocol-fail trace is uploaded with the request URL.
 */
package com.platform.usercenter.safe.parser;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.ac.support.net.CommonResponse;
import com.platform.usercenter.account.support.net.toolbox.SecurityProtocol;
import com.platform.usercenter.account.support.network.proto.INetParam;
import com.platform.usercenter.account.apk.TechnologyTrace;
import com.platform.usercenter.provider.AccountTrace;

import com.platform.usercenter.account.support.network.UCURLProvider;
import log.Logger;

public class SafeValidateEmergencyVerificationCodeProtocol extends SecurityProtocol<CommonResponse<ValidateVerificationCodeResult>> {

    CommonResponse<ValidateVerificationCodeResult> result;

    @Override
    protected void parseData(String resultJSON) {
        // The anonymous TypeToken keeps the generic type, so the nested data deserializes as
        // ValidateVerificationCodeResult.
        CommonResponse<ValidateVerificationCodeResult> result = CommonResponse.fromJson(resultJSON, new TypeToken<CommonResponse<ValidateVerificationCodeResult>>() {
        }.getType());
        // The result is stored before the try block, so a failure while reporting never loses it.
        this.result = result;
        try {
            ValidateEmergencyVerificationCodeParam params = (ValidateEmergencyVerificationCodeParam) mParam;
            // An empty reply is not reported; only a non-empty body that yields null counts as a
            // protocol failure.
            if (result == null && !TextUtils.isEmpty(resultJSON)) {
                Logger.w("SafeValidateEmergencyVerificationCodeProtocol", "protocol_fail " + params.getUrl());
                AccountTrace.INSTANCE.upload(TechnologyTrace.protocolFail(params.getUrl(), "SafeValidateEmergencyVerificationCodeProtocol"));
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

    @Override
    protected CommonResponse<ValidateVerificationCodeResult> getParserResult() {
        return result;
    }

    public static class ValidateEmergencyVerificationCodeParam extends INetParam {

        public String processToken;
        public String verifycationCode;
        private String userToken;

        public ValidateEmergencyVerificationCodeParam(String processToken, String verifycationCode, String userToken) {
            this.processToken = processToken;
            this.verifycationCode = verifycationCode;
            this.userToken = userToken;
        }

        @Override
        public String getUrl() {
            // The HTTPS endpoint is derived from the operation ID below.
            return UCURLProvider.getMobileHttpsUrl(getOpID());
        }

        @Override
        protected int getOpID() {
            return 3000009;
        }
    }

}
