/*
 * Builds the signed body of the refresh-token request: the constructor gathers device context,
 * ssoid, oneplusToken and the login-capable package list, then signs the object.
 */
package com.platform.account.oversea.oneplus.data;

import androidx.annotation.Keep;

import com.platform.account.base.BizAgent;
import account.annotation.FieldMarker;
import com.platform.account.base.data.BaseBizkRequestBean;
import com.platform.usercenter.ac.utils.DeviceContext;
import com.platform.usercenter.utils.PackageUtil;

@Keep
public class OpRefreshTokenBean {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        @FieldMarker
        public DeviceContext context = DeviceContext.getInstance(BizAgent.getInstance().getAppContext());
        public String[] packages;
        private String ssoid;
        private String oneplusToken;

        public Request(String ssoid, String oneplusToken) {
            this.ssoid = ssoid;
            this.oneplusToken = oneplusToken;
            packages = PackageUtil.getSupportLoginPkgs(BizAgent.getInstance().getAppContext());
            // Signing comes after every assignment; the context field's initializer has already
            // run before this constructor body starts.
            sign(this);
        }

    }

    @Keep
    public static class ErrorData {

    }

}
