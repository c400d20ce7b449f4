/*
 * Requests an email verification code. The nested param supplies the op ID from which the request
 * URL is built. parseResponse turns the JSON reply into a CommonResponse wrapping
 * GetVerificationCodeResult, and getResult hands that back. When the reply is non-empty but
 * parsing yields null, the URL is logged and a protocol-fail event built from it is passed to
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

public class SafeGetEmailVerificationCodeProtocol extends ProtocolRequest {
    /**
     * Null until parseResponse runs, and still null after a reply that is empty or cannot be
     * parsed.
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
            // The cast expects requestParam to be this protocol's own param type; a
            // ClassCastException lands in the catch and is only logged.
            GetEmailVerificationCodeParam param = (GetEmailVerificationCodeParam) requestParam;
            if (result == null && !TextUtils.isEmpty(data)) {
                LogUtil2.logInfoTagged("SafeGetEmailVerificationCodeProtocol", "protocol_fail " + param.getUrl());
                androidx.core.content.d_2.o0(CollectionUtils
                 .buildProtocolFailEvent(param.getUrl(), "SafeGetEmailVerificationCodeProtocol"));
            }
        } catch (Exception e) {
            LogUtil2.logException(e);
        }
    }

    public static class GetEmailVerificationCodeParam extends INetParam {
        public String processToken; // 过程token
        private String userToken;

        public GetEmailVerificationCodeParam(String processToken, String userToken) {
            this.processToken = processToken;
            this.userToken = userToken;
        }

        @Override
        public String getUrl() {
            // The URL depends only on the op ID, so changing getOpID also changes the endpoint.
            return UrlBuilder.buildUrl(getOpID());
        }

        @Override
        public int getOpID() {
            return 3000006;
        }
    }
}
