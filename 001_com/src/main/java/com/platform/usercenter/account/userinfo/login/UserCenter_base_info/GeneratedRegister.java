package com.platform.usercenter.account.userinfo.login.UserCenter_base_info;

import com.heytap.webpro.jsapi.JsApiRegister;
import com.platform.usercenter.webview.executor.CloseWebContainerPullLoginExecutor;
import com.platform.usercenter.webview.executor.FinishAllExecutor;
import com.platform.usercenter.webview.executor.LogoutDeviceExecutor;
import com.platform.usercenter.webview.executor.ModifyPasswordExecutor;

/**
 * Registers the JS API executors of the user-info module's biz uws pages: the online devices' sign-out and password
 * change, closing all web pages and closing them for the sign-in.
 */
public final class GeneratedRegister {
    public static final void init() {
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.logoutDevice", LogoutDeviceExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.modifyPassword", ModifyPasswordExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.onFinishAllWebView", FinishAllExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.closeWebContainerPullLogin", CloseWebContainerPullLoginExecutor.class);
    }
}
