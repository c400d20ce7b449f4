/*
 * Defines the bodies for the popup button feedback call. Request fills in its fields and signs
 * itself inside its constructor. Result carries only a success flag read back from the response.
 */
package com.platform.usercenter.vip.net.api.operation;

import com.platform.usercenter.annotation.SignField;
import com.platform.usercenter.tools.algorithm.UCSignHelper;
import com.platform.usercenter.device.SignHelper;

/**
 * 反馈按钮点击结果
 */

public class PopClickBean {

    public static class Request {
        private String userToken;
        private String messageId;
        private String buttonId;
        private String appKey;
        private String timestamp;
        @SignField
        private String sign;


        /**
         * Every field is assigned before signing, because UCSignHelper builds the signing source
         * from this object. The timestamp is the current time in milliseconds written as a decimal
         * string. The fields have no setters, so sign always matches the values given at
         * construction.
         */
        public Request(String userToken, String messageId, String buttonId) {
            this.userToken = userToken;
            this.messageId = messageId;
            this.buttonId = buttonId;
            this.appKey = "YOUR_APP_KEY";
            this.timestamp = String.valueOf(System.currentTimeMillis());
            String source = UCSignHelper.signWithAnnotation(this);
            this.sign = SignHelper.sign(source);
        }


    }


    public static class Result {
        private boolean success;

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }
    }

}
