/*
 * Serves showLogin by opening the login screen from the hosting activity. When the default stored
 * account exists and has a non-empty authToken, its accountName is passed along; otherwise the
 * plain Context overload is used. The page gets no reply through the callback.
 */
package com.platform.usercenter.vip.webview.Executor;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.NewDBAccountEntity;
import com.platform.usercenter.support.webview.WebViewLauncher;

import org.json.JSONException;

/**
 * 登录
 * 账号有效:使用默认账号登录<br>
 * 账号无效:使用输入登录<br>
 */
@JsApi(method = "showLogin", product = "vip")
public class LoginExecutor extends BaseJsApiExecutor {

    @Override
    void executeDate(IJsApiFragmentInterface webPage, JsApiObject message,
            IJsApiCallback callback) throws JSONException, IllegalArgumentException {
        NewDBAccountEntity account = NewDBHandlerHelper.getDefaultAccount();
        // Example: an account whose authToken is empty takes the else branch, just as a missing
        // account does.
        if (account != null && !TextUtils.isEmpty(account.authToken)) {
            WebViewLauncher.showLogin(webPage.getActivity(), account.accountName);
        } else {
            // The explicit Context cast selects the showLogin overload that takes a single
            // Context.
            WebViewLauncher.showLogin((Context) webPage.getActivity());
        }
    }
}
