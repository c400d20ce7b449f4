/*
 * Request and response for the opTeltaTra call. The request sends a token, a package name and that
 * package's version code, and the response returns a token through getToken.
 */
package com.heytap.usercenter.oversea.oneplus.data;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BaseBizkRequestBean;
import com.platform.usercenter.tools.ApkInfoHelper;

@Keep
public class OpTeltaTraBean {



    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        private String userToken;
        private String fromPackage;
        private int fromVersion;

        public Request(String token, String packageName) {
            this.userToken = token;
            this.fromPackage = packageName;
            // The version code is looked up from the package name while the request is built,
            // before sign(this) runs.
            this.fromVersion =  ApkInfoHelper.getVersionCode(BaseApp.mContext, packageName);
            sign(this);
        }
    }



    @Keep
    public static class Response {
        private String userToken;

        public String getToken() {
            return userToken;
        }
    }


}
