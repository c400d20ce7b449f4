/*
 * Request and response shapes for a token exchange tied to a calling package; the response returns
 * its userToken field through getToken.
 */
package com.platform.account.oversea.oneplus.data;

import androidx.annotation.Keep;

import app.component.ProviderRouter;

import com.platform.account.base.data.BaseBizkRequestBean;

import app.env.PackageUtils;

@Keep
public class OpTeltaTraBean {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {

        private String userToken;

        private String fromPackage;
        private int fromVersion;

        public Request(String userToken, String fromPackage) {
            this.userToken = userToken;
            this.fromPackage = fromPackage;
            // The version code is looked up through the app context held by ProviderRouter, so
            // that instance must be ready before a Request is built; the lookup happens before
            // sign runs.
            this.fromVersion = PackageUtils.getVersionCode(ProviderRouter.InstanceHolder.instance.appContext, fromPackage);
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
