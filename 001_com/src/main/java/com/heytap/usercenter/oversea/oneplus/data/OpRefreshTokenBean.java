/*
 * Request body for the refreshOPToken call, carrying ssoid, token, device context and supported
 * login packages. Also holds the empty error type used by that call's reply.
 */
package com.heytap.usercenter.oversea.oneplus.data;

import com.platform.usercenter.ac.utils.DeviceContext;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.basic.annotation.NoSign;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.data.request.BaseBizkRequestBean;
import com.platform.usercenter.utils.PackageUtil;

@Keep
public class OpRefreshTokenBean {
    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        private String ssoid;
        private String oneplusToken;
        @NoSign
        public DeviceContext context = DeviceContext.getInstance(HtClient.get().getContext());
        public String[] packages;

        public Request(String ssoId, String opToken) {
            this.ssoid = ssoId;
            this.oneplusToken = opToken;
            this.packages = PackageUtil.getSupportLoginPkgs(HtClient.get().getContext());
            sign(this);
        }
    }

    @Keep
    public static class ErrorData {
    }

}
