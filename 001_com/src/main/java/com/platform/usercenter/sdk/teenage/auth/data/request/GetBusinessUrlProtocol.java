/*
 * Holds the request and response shapes for asking the server for a business page URL. The request
 * computes its own signature when it is constructed, and the result is a plain bean that the
 * response fills.
 */
package com.platform.usercenter.sdk.teenage.auth.data.request;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.basic.annotation.NoSign;
import com.platform.usercenter.sdk.teenage.auth.utils.SignatureUtil;
import com.platform.usercenter.tools.algorithm.MD5Util;
import com.platform.usercenter.tools.algorithm.UCSignHelper;

/**
 * 拉新页面 和 隐私政策h5页面
 */
public class GetBusinessUrlProtocol {
    @Keep
    public static class GetUrlParam {
        private final String bizk = "YOUR_APP_KEY";
        private final String businessType;//	业务类型 ASGT 拉新页面 GPP 隐私政策页面
        private final long timestamp;
        private final String userToken;
        @NoSign
        private String sign;

        /**
         * The timestamp is assigned before sign because signWithAnnotation receives this instance
         * after every other field is set. sign is the MD5 hex of SignatureUtil's output, and each
         * new instance gets a fresh timestamp and therefore its own sign.
         */
        public GetUrlParam(String userToken, String businessType) {
            this.userToken= userToken;
            this.businessType = businessType;
            this.timestamp = System.currentTimeMillis();
            sign = MD5Util.md5Hex(SignatureUtil.INSTANCE.sign(UCSignHelper.signWithAnnotation(this)));
        }
    }

    @Keep
    public static class GetUrlResult {
        /**
         * Both fields are populated from the response and stay null until they are set.
         */
        private String requestUrl;//业务url
        private String type;// 业务类型ASGT 拉新页面; GPP 隐私政策页面 ; CAPTCHA 验证码页面

        public String getRequestUrl() {
            return requestUrl;
        }

        public String getType() {
            return type;
        }

        public void setRequestUrl(String requestUrl) {
            this.requestUrl = requestUrl;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
