/*
 * Handles the account "fullLogin" call from a web page by first posting true on the close-activity
 * event channel, so any listener can finish the screen that opened the page. It then routes to the
 * login page from the fragment's host activity and reports that navigation to the tracking
 * injector.
 */
package com.platform.usercenter.webview.executor;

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

@JsApi(
        method = "fullLogin",
        product = "account"
)
@SecurityExecutor(score = 20)
@IgnoreTrace
public class FullLoginExecutor extends BaseJsApiExecutor {
    private static final String TAG = "FullLoginExecutor";

    /**
     * Event bus key that listeners subscribe to; this executor only ever posts true on it.
     */
    public final static String EVENT_KEY_CLOSE_ACTIVITY = "close_activity";


    @Override
    protected void handleJsApi(IJsApiFragment fragment, JsApiObject data, IJsApiCallback callback) {
        UCLogUtil.i(TAG, "handleJsApi");
        //全量登录之后，结束上一个Activity
        LiveEventBus.get(EVENT_KEY_CLOSE_ACTIVITY).post(true);

        Postcard postcard = ARouter.getInstance().build("/account/login");
        // With FLAG_ACTIVITY_CLEAR_TOP, if a login activity is already in the task, the activities
        // above it are closed instead of a second copy being stacked.
        postcard.withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation(fragment.getActivity());
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Info", "FullLoginExecutor", false);
    }
}
