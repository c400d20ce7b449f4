/*
 * Groups the request and result types for the trusted-device code call. Request carries the token
 * and a URL-encoded device id, and it signs itself on construction. TrustedDeviceCodeResult
 * receives the response fields.
 */
package com.platform.usercenter.account.push.mvvm.entity;

import androidx.annotation.Keep;

import com.platform.usercenter.utils.NotificationDeviceIdUtil;
import com.platform.usercenter.data.request.BaseBizkRequestBean;

@Keep
public class TrustedDeviceCodeBean {

    @Keep
    public static class TrustedDeviceCodeResult {
        public String validateCode;
        /**
         * length is a String, so any numeric use needs parsing first.
         */
        public String length;
        public String deviceName;
        public String validateBusinessType;

        @Override
        public String toString() {
            return "TrustedDeviceCodeResult{" +
                    "validateCode='" + validateCode + '\'' +
                    ", length='" + length + '\'' +
                    ", deviceName='" + deviceName + '\'' +
                    ", validateBusinessType='" + validateBusinessType + '\'' +
                    '}';
        }
    }

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        public String userToken;
        public String deviceId;

        public Request(String userToken) {
            this.userToken = userToken;
            this.deviceId = NotificationDeviceIdUtil.getDeviceIdByUrlEncode();
            // sign is inherited from BaseBizkRequestBean. It is called after both fields are
            // assigned, so both are set when it runs.
            sign(this);
        }

        @Override
        public String toString() {
            return "Request{" +
                    "userToken='" + userToken + '\'' +
                    ", deviceId='" + deviceId + '\'' +
                    '}';
        }
    }
}
