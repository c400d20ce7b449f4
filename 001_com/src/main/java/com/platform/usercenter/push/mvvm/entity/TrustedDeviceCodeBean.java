/*
 * Groups the request and result types of the trusted-device code call. Request is built from a
 * token, stamped with the current time and the URL-encoded device id, then signed from its own
 * fields; TrustedDeviceCodeResult receives the server's answer, with every field, length included,
 * held as a string.
 */
package com.platform.usercenter.push.mvvm.entity;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.basic.annotation.NoSign;
import com.platform.usercenter.tools.algorithm.MD5Util;
import com.platform.usercenter.tools.algorithm.UCSignHelper;
import com.platform.usercenter.utils.NotificationDeviceIdUtil;

@Keep
public class TrustedDeviceCodeBean {

    @Keep
    public static class TrustedDeviceCodeResult {
        public String validateCode;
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
    public static class Request {

        public long timestamp;
        @NoSign
        public String sign;
        public String userToken;
        public String deviceId;

        public Request(String token) {
            this.timestamp = System.currentTimeMillis();
            this.userToken = token;
            this.deviceId = NotificationDeviceIdUtil.getDeviceIdByUrlEncode();
            // Must stay last in the constructor, since the signature is computed over the object
            // as it stands at this point.
            String signStr = UCSignHelper.signWithAnnotation(this);
            this.sign = MD5Util.md5Hex(signStr);
        }

        @Override
        public String toString() {
            return "Request{" +
                    "timestamp=" + timestamp +
                    ", sign='" + sign + '\'' +
                    ", userToken='" + userToken + '\'' +
                    ", deviceId='" + deviceId + '\'' +
                    '}';
        }
    }
}
