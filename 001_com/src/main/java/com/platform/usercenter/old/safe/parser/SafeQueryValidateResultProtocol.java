/*
 * Asks the server for the result of a finished validation. QueryValidateResultParam sends the
 * process and user tokens under its op ID, and parseResponse parses the reply into a
 * CommonResponse whose data is QueryValidateResultResult. A non-empty reply that fails to parse is
 * logged with its URL and passed on as a protocol-fail event through d_2.o0.
 */
package com.platform.usercenter.old.safe.parser;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.platform.usercenter.old.api.bean.CommonResponse;
import com.platform.usercenter.old.net.toolbox.INetParam;
import com.platform.usercenter.old.net.toolbox.ProtocolRequest;

import app.json2.TypeToken;

import account.nearlog.LogUtil2;

import collection.CollectionUtils;

import com.platform.usercenter.support.network.UrlBuilder;

public class SafeQueryValidateResultProtocol extends ProtocolRequest {
    /**
     * Null before parsing, and after a reply that is empty or cannot be parsed.
     */
    public CommonResponse<QueryValidateResultResult> result;

    @Override
    public Object getResult() {
        return result;
    }

    @Override
    public void parseResponse(String data) {
        result = CommonResponse
         .fromJson(data, new TypeToken<CommonResponse<QueryValidateResultResult>>() {
        }.type);
        try {
            QueryValidateResultParam param = (QueryValidateResultParam) requestParam;
            // Both tests must hold: a null result from empty text stays silent.
            if (result == null && !TextUtils.isEmpty(data)) {
                LogUtil2.logInfoTagged("SafeQueryValidateResultProtocol", "protocol_fail " + param.getUrl());
                androidx.core.content.d_2.o0(CollectionUtils
                 .buildProtocolFailEvent(param.getUrl(), "SafeQueryValidateResultProtocol"));
            }
        } catch (Exception e) {
            LogUtil2.logException(e);
        }
    }

    public static class QueryValidateResultParam extends INetParam {
        public String processToken; // 过程token
        private String userToken;

        public QueryValidateResultParam(String processToken, String userToken) {
            this.processToken = processToken;
            this.userToken = userToken;
        }

        @Override
        public String getUrl() {
            return UrlBuilder.buildUrl(getOpID());
        }


        @Override
        public int getOpID() {
            return 3000010;
        }

    }

    @Keep
    public static class QueryValidateResultResult {
        public String ticketNo;
    }
}
