/*
 * Asks the server to delete messages, given either a list of ids or the all flag.
 * MessageRemoveParam signs its fields in its constructor. parseData reads a reply whose data type
 * has no fields, so only the envelope carries information.
 */
package com.platform.usercenter.msgcenter.api;

import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.annotation.SignField;
import com.platform.usercenter.tools.algorithm.UCSignHelper;
import com.platform.usercenter.device.SignHelper;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.UrlBuilder;
import com.platform.usercenter.support.network.proto.BaseAsyncProtocol;
import com.platform.usercenter.support.network.proto.ProtoParam;

import java.util.List;
import java.util.Random;

/**
 * 删除消息协议
 */
public class UserMessageRemoveProtocol extends BaseAsyncProtocol<CommonResponse<MessageRemoveRes>> {


    @Override
    protected void parseData(String s) {
        TypeToken<CommonResponse<MessageRemoveRes>> TypeToken = new TypeToken<CommonResponse<MessageRemoveRes>>() {
        };
        response = CommonResponse.fromJson(s, TypeToken.getType());
    }


    public static class MessageRemoveParam extends ProtoParam {

        private boolean all;
        private String userToken;
        private List<String> messageIdList;
        private String appKey = "";
        private long nonce = new Random().nextLong();
        private long timestamp = System.currentTimeMillis();

        @SignField
        private String sign;


        public MessageRemoveParam(boolean all, List<String> messageIdList, String userToken) {
            this.all = all;
            this.userToken = userToken;
            this.messageIdList = messageIdList;
            // appKey starts as an empty string from its initializer and is replaced here before
            // the signature is taken, so the signed value is the final one.
            this.appKey = "usercenter";
            this.sign = SignHelper.sign(UCSignHelper.signWithAnnotation(this));

        }

        @Override
        public String getUrl() {
            return UrlBuilder.buildUrl(getOpID());
        }


        @Override
        protected int getOpID() {
            return 3000078;
        }

    }
}
