package com.platform.usercenter.account.userinfo.login.UserCenter_base_info;

import com.heytap.webpro.jsapi.JsApiRegister;
import com.platform.usercenter.webview.executor.LogoutDeviceExecutor;

/**
 * Registers the JS API executors of the user-info module's biz uws pages: the online devices' sign-out.
 */
public final class GeneratedRegister {
    public static final void init() {
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.logoutDevice", LogoutDeviceExecutor.class);
    }
}
