/*
 * Handles the account.fullLogin web JS call. It first posts a close request on the event bus, then
 * opens the /account/login route with FLAG_ACTIVITY_CLEAR_TOP and reports that navigation to the
 * tracker.
 */
package com.platform.usercenter.support;

import android.content.Intent;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.score.SecurityExecutor;
import com.platform.usercenter.liveeventbus.LiveEventBus;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;

/**
 * jsapi account.fullLogin
 */
@IgnoreTrace
@JsApi(method = "fullLogin", product = "account")
@SecurityExecutor(score = 20)
public class FullLoginExecutor extends BaseJsApiExecutor {
    private static final String TAG = "FullLoginExecutor";
    /**
     * Event-bus channel key; handleJsApi posts true on it before the login route is opened.
     */
    public static final String EVENT_KEY_CLOSE_ACTIVITY = "close_activity";

    @Override
    protected void handleJsApi(IJsApiFragment fragment, JsApiObject object, IJsApiCallback callback) {
        UCLogUtil.i(TAG, "handleJsApi");
        LiveEventBus.get(EVENT_KEY_CLOSE_ACTIVITY).post(true);
        Postcard postcard = ARouter.getInstance().build("/account/login");
        postcard.withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation();
        // The navigation is reported to the tracker, tagged with fixed module labels, only after
        // navigation() has already been called.
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Common", "FullLoginExecutor", false);
    }
}
