/*
 * Requests pending message-box entries from the server and reads the JSON reply into a common
 * response envelope. A PullMsgBoxParam is built from the user token. Its constructor stamps the
 * current time and sets the size and app key, and only then computes the signature, so every
 * signed field already holds its final value. The URL comes from the operation id through
 * UrlBuilder, and parseData fills the response field inherited from BaseAsyncProtocol.
 */
package com.platform.usercenter.messagebox.pull;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.tools.algorithm.UCSignHelper;
import com.platform.usercenter.components.proxy.entity.LinkDataAccount;
import com.platform.usercenter.device.SignHelper;
import com.platform.usercenter.msgbox.entity.MsgBoxTransferEnity;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.UrlBuilder;
import com.platform.usercenter.support.network.proto.BaseAsyncProtocol;
import com.platform.usercenter.support.network.proto.ProtoParam;

import java.util.List;

/**
 * Pulls message box entries. The response data is a list of MsgBoxTransferEnity.
 */
public class PullMsgBoxProtocol extends BaseAsyncProtocol<CommonResponse<List<MsgBoxTransferEnity>>> {


    @Override
    protected void parseData(String s) {
        TypeToken<CommonResponse<List<MsgBoxTransferEnity>>> typeToken = new TypeToken<CommonResponse<List<MsgBoxTransferEnity>>>() {
        };
        // The anonymous TypeToken subclass keeps the generic type at runtime, so Gson can build
        // the nested List<MsgBoxTransferEnity>. A plain Class would lose the element type.
        response = CommonResponse.fromJson(s, typeToken.getType());
    }

    public static class PullMsgBoxParam extends ProtoParam {

        private String size;
        private long timestamp;
        private String userToken;

        private String appKey;
        private String sign;

        public PullMsgBoxParam(String userToken) {
            timestamp = System.currentTimeMillis();
            this.userToken = userToken;
            // Size is fixed to the text "1" for every pull built by this constructor.
            this.size = "1";
            appKey = "YOUR_APP_KEY";
            // The signature is built in three steps: the annotated fields are joined into a
            // string, appendKey adds the key pair, and SignHelper.sign signs the result. This must
            // stay last in the constructor, because a field assigned after it would not be covered
            // by the signature.
            sign = SignHelper.sign(appendKey(UCSignHelper.signWithAnnotation(this)));
        }

        @Override
        public String getUrl() {
            return UrlBuilder.buildUrl(getOpID());
        }

        /**
         * Puts exactly one "&" between the field string and the key pair, so "a=1" and "a=1&" both
         * become "a=1&key=…", and an empty input gives just "key=…". A null input passes the empty
         * check unchanged, and string concatenation then yields "null" in front of key=.
         */
        private static String appendKey(String sign) {
            String result;
            if (TextUtils.isEmpty(sign)) {
                result = sign;
            } else {
                result = sign.endsWith("&") ? sign : (sign + "&");
            }
            result = result + "key=" + "YOUR_SIGN_KEY";
            return result;
        }

        @Override
        protected int getOpID() {
            return 3000120;
        }
    }


    public static class PullMsgBoxResult {
        // 业务包名
        public String businessPackage;
        // 业务类型
        public String businessType;
        // 推送类型
        public String pushType;
        // 消息内容
        public String content;
        // 消息标题
        public String title;
        // 左侧按钮名称
        public String leftButtonName;
        // 右侧侧按钮名称
        public String rightButtonName;
        // 点击策略
        public String strategy;
        // 消息id
        public String messageBoxId;
        // 一组跳转
        public List<LinkDataAccount.LinkDetail> linkDetails;

    }


}
