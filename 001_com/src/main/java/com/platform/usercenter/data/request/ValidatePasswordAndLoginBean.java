/*
 * Builds a package request for password login that carries a user id, the MD5Util.md5Hex result of
 * the password, a device context and environment info.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.ac.utils.DeviceContext;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.basic.annotation.NoSign;
import com.platform.usercenter.tools.algorithm.MD5Util;

@Keep
public class ValidatePasswordAndLoginBean {

    @Keep
    public static class Request extends BaseBizkPackageRequest<Request> {
        private String userId;
        private String md5Pwd;
        @NoSign
        private DeviceContext context;

        public String envInfo;

        public Request(String userId, String password, String envInfo) {
            this.userId = userId;
            // The raw password is hashed here and is not stored in any field.
            this.md5Pwd = MD5Util.md5Hex(password);
            // The device context is captured from BaseApp.mContext at construction time, and no
            // sign call follows.
            this.context = DeviceContext.getInstance(BaseApp.mContext);
            this.envInfo = envInfo;
        }
    }
}
