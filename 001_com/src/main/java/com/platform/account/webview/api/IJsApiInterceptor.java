package com.platform.account.webview.api;

import androidx.annotation.Keep;

import com.heytap.webview.extension.jsapi.ApiCallback;
import com.heytap.webview.extension.jsapi.ApiArguments;
import com.heytap.webview.extension.jsapi.JsApiHost;

/**
 * 提供 H5 通过 JSAPI 与 Native 交互的能力
 */
@Keep
public interface IJsApiInterceptor {
    /**
     * 可以在这里添加拦截规则
     *
     * @param funcName    jsapi 协议方法
     * @param jsApiHost   apihost
     * @param apiArguments api参数
     * @param callback    jsapi 绑定的定义的 callback
     * @return 返回true，拦截           返回false，不拦截
     */
    boolean intercept(String funcName, JsApiHost jsApiHost, ApiArguments apiArguments, ApiCallback callback);
}
