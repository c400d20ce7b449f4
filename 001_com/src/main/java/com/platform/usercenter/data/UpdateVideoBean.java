/*
 * Request and response for a video lookup: the request encrypts the caller's token with RSA and
 * adds the app package name before turning itself into JSON, and the response gives the video URL
 * and file size.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.tools.json.JsonUtil;
import com.platform.usercenter.tools.security.RsaCoder;

@Keep
public class UpdateVideoBean {

    @Keep
    public static class Request {

        private String userToken;
        private String packageName;

        public Request(String authToken) {
            // Encrypted once here, so getUserToken() returns ciphertext, not the token passed in.
            this.userToken = RsaCoder.encrypt(authToken, RsaCoder.Key);
            this.packageName = HtClient.get().getContext().getPackageName();
        }

        public String getUserToken() {
            return userToken;
        }

        public String toJson() {
            return JsonUtil.toJson(this);
        }
    }

    @Keep
    public static class Response {
        // 视频地址
        public String videoFileUrl;
        // 文件大小
        public long videoFileSize;
    }
}
