/*
 * Fetches one page of the user's messages and, right after parsing the reply, resolves each
 * message's account link data into a LinkInfo stored on clickInfo. MessageListParam carries the
 * page size, page number and token, plus a random nonce and a timestamp, and signs them in its
 * constructor. The URL comes from the operation id through UrlBuilder.
 */
package com.platform.usercenter.msgcenter.api;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.annotation.SignField;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.tools.algorithm.UCSignHelper;
import com.platform.usercenter.newcommon.router.LinkInfoHelp;
import com.platform.usercenter.device.SignHelper;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.UrlBuilder;
import com.platform.usercenter.support.network.proto.BaseAsyncProtocol;
import com.platform.usercenter.support.network.proto.ProtoParam;

import java.util.List;
import java.util.Random;

/**
 * 获取消息列表协议
 */
public class UserMessageListProtocol extends BaseAsyncProtocol<CommonResponse<MessageListRes>> {


    @Override
    protected void parseData(String s) {
        TypeToken<CommonResponse<MessageListRes>> TypeToken = new TypeToken<CommonResponse<MessageListRes>>() {
        };
        response = CommonResponse.fromJson(s, TypeToken.getType());
        // Must run after result is assigned, since fillLinkInfo reads response.data.
        fillLinkInfo(BaseApp.mContext);
    }

    /**
     * Returns quietly when the reply, its data or its list is absent, and skips null entries. Any
     * exception is caught and printed, so parsing still finishes; messages after the one that
     * failed keep clickInfo as it was read from JSON.
     */
    private void fillLinkInfo(Context context){
        try {
            if (response == null || response.data == null) {
                return;
            }
            List<MessageListRes.Message> list = response.data.getDataList();
            if (list == null) {
                return;
            }
            for (MessageListRes.Message message : list) {
                if (message == null) {
                    continue;
                }
                message.clickInfo = LinkInfoHelp.getLinkInfoFromAccount(context, message.linkInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static class MessageListParam extends ProtoParam {

        private int pageSize;
        private int pageNo;
        private String userToken;
        private String appKey = "";
        /**
         * Field initializers run before the constructor body, so nonce and timestamp are already
         * set when the signature is computed, and each param object gets its own nonce.
         */
        private long nonce = new Random().nextLong();
        private long timestamp = System.currentTimeMillis();

        @SignField
        private String sign;


        public MessageListParam(int pageSize, int pageNo, String userToken) {
            this.pageSize = pageSize;
            this.pageNo = pageNo;
            this.userToken = userToken;
            this.appKey = "usercenter";

            this.sign = SignHelper.sign(UCSignHelper.signWithAnnotation(this));

        }

        @Override
        public String getUrl() {
            return UrlBuilder.buildUrl(getOpID());
        }


        @Override
        protected int getOpID() {
            return 3000077;
        }

    }
}
