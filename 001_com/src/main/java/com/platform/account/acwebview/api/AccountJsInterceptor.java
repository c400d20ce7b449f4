/*
 * Decides, per JavaScript API call, whether a page URL lies outside the domain white list, and
 * routes handler messages to a web view activity.
 */
package com.platform.account.acwebview.api;

import android.os.Message;

import com.heytap.webview.extension.jsapi.ApiCallback;
import com.heytap.webview.extension.jsapi.JsApiHost;
import com.heytap.webview.extension.jsapi.ApiArguments;
import com.platform.account.webview.api.IJsApiInterceptor;
import com.platform.usercenter.support.ui.WebviewBaseActivity;

import support.JsDomainWhiteListManager;
import core.weakhandler.WeakHandlerHost;

public final class AccountJsInterceptor implements IJsApiInterceptor, WeakHandlerHost.MessageCallback {
    /**
     * Two separate instances with no fields, so they behave the same.
     */
    public static final AccountJsInterceptor INSTANCE = new AccountJsInterceptor();
    public static final AccountJsInterceptor LEGACY_INSTANCE = new AccountJsInterceptor();

    @Override
    public boolean intercept(String url, JsApiHost jsApiHost, ApiArguments apiArguments, ApiCallback apiCallback) {
        // Returns true exactly when the domain is not listed for the host's activity.
        return !JsDomainWhiteListManager.SingletonHolder.instance.isDomainInWhiteList(jsApiHost.getActivity(), url);
    }

    /**
     * The activity must be a WebviewBaseActivity, or the cast throws ClassCastException.
     */
    @Override
    public void onMessage(Message message, Object activity) {
        ((WebviewBaseActivity) activity).handler.handleMessage(message);
    }
}
