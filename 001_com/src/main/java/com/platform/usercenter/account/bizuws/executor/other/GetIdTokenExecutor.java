/*
 * Answers the "getIdToken" JS call. It looks up IAccountCoreProvider through the ARouter path
 * "/account_core/account_base_main", reads the current AccountToken synchronously and returns its
 * id token as {"idToken": ...}. A missing provider, a null token and any throwable each end in
 * invokeFailed with a message. Both the navigation and the provider call are reported to
 * ARouterProviderInjector with fixed module and page names.
 */
package com.platform.usercenter.account.bizuws.executor.other;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.score.SecurityExecutor;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.storage.table.AccountToken;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;

import org.json.JSONObject;

/**
 * 获取 idToken
 * 
 */
@SecurityExecutor(score = 60)
@JsApi(method = "getIdToken", product = "account")
@Keep
@IgnoreTrace
public class GetIdTokenExecutor extends BaseJsApiExecutor {

    private static final String TAG = "GetIdTokenExecutor";

    @Override
    protected void handleJsApi(IJsApiFragment fragment,
        JsApiObject jsApiObject, IJsApiCallback jsApiCallback) throws Throwable {

        UCLogUtil.i(TAG, "getIdToken");
        Postcard postcard = ARouter.getInstance()
                .build("/account_core/account_base_main");

        // navigation() returns a plain Object. It is reported to the injector before the cast, and
        // a null result leads to the "can't get core provider" failure below.
        Object navigation = postcard.navigation();
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Common", "GetIdTokenExecutor", false);
        IAccountCoreProvider core = (IAccountCoreProvider) navigation;

        if (core == null) {
            invokeFailed(jsApiCallback, "can't get core provider");
            return;
        }
        try {
            // The token is read on the calling thread; a null token is taken to mean no user is
            // logged in.
            AccountToken accountToken = core.getAccountTokenSync();
            ARouterProviderInjector.injectApiInvoke(accountToken,
                                                    "Account", "Common", "GetIdTokenExecutor",
                                                    "IAccountCoreProvider", "getAccountTokenSync", false);
            if (accountToken == null) {
                invokeFailed(jsApiCallback, "user in not login");
                return;
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("idToken", accountToken.getIdToken());
            invokeSuccess(jsApiCallback, jsonObject);
        } catch (Throwable e) {
            UCLogUtil.e(TAG, "error: " + e);
            invokeFailed(jsApiCallback, "error: " + e);
        }

    }
}
