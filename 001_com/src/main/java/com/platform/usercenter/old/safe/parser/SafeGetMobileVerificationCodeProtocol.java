/*
 * Requests a mobile verification code. The nested param gives the op ID used to build the URL, and
 * parseResponse parses the reply into a CommonResponse of GetVerificationCodeResult that getResult
 * returns. A non-empty reply that fails to parse is logged with the request URL and reported as a
 * protocol-fail event through d_2.o0.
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

public class SafeGetMobileVerificationCodeProtocol extends ProtocolRequest {
    /**
     * Holds the last parsed reply; null before parsing and after an empty or unparseable reply.
     */
    public CommonResponse<GetVerificationCodeResult> result;

    @Override
    public Object getResult() {
        return result;
    }

    @Override
    public void parseResponse(String data) {
        result = CommonResponse
         .fromJson(data, new TypeToken<CommonResponse<GetVerificationCodeResult>>() {
        }.type);
        try {
            GetMobileVerificationCodeParam param = (GetMobileVerificationCodeParam) requestParam;
            if (result == null) {
                // An empty or null reply is not reported; only non-empty text that failed to parse
                // raises the fail event.
                if (!TextUtils.isEmpty(data)) {
                    LogUtil2.logInfoTagged("SafeGetMobileVerificationCodeProtocol", "protocol_fail " + param.getUrl());
                    androidx.core.content.d_2.o0(CollectionUtils
                     .buildProtocolFailEvent(param.getUrl(), "SafeGetMobileVerificationCodeProtocol"));
                }
                return;
            }
        } catch (Exception e) {
            LogUtil2.logException(e);
        }

    }

    public static class GetMobileVerificationCodeParam extends INetParam {
        private String processToken; // 过程token
        private String userToken;

        public GetMobileVerificationCodeParam(String processToken, String userToken) {
            this.processToken = processToken;
            this.userToken = userToken;
        }


        @Override
        public String getUrl() {
            // Built from getOpID alone, so the two methods must stay in step.
            return UrlBuilder.buildUrl(getOpID());
        }

        @Override
        public int getOpID() {
            return 3000002;
        }
    }


}
