/*
 * Closes the web container and opens the login screen. It posts "onFinishAll" on the
 * provider-package event bus, then posts true under the close_activity key on the other
 * LiveEventBus, then navigates to the /account/login route from the fragment's activity. Errors
 * are only logged, and the page gets no callback reply.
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
import com.platform.usercenter.provider.LiveEventBus;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;

@JsApi(
        method = "closeWebContainerPullLogin",
        product = "account"
)
@SecurityExecutor(
        permissionType = 3,
        score = 70
)
@IgnoreTrace
public class CloseWebContainerPullLoginExecutor extends BaseJsApiExecutor {
    private static final String TAG = "CloseWebContainerPullLoginExecutor";
    /**
     * Public key of the close-activity event, so observers outside this class can subscribe with
     * the same string.
     */
    public static final String EVENT_KEY_CLOSE_ACTIVITY = "close_activity";

    @Override
    protected void handleJsApi(IJsApiFragment iJsApiFragment, JsApiObject jsApiObject, IJsApiCallback callback)
            throws Throwable {
        try {
            LiveEventBus.get().with("onFinishAll").postValue("onFinishAll");
            com.platform.usercenter.liveeventbus.LiveEventBus.get(EVENT_KEY_CLOSE_ACTIVITY).post(true);
            Postcard postcard = ARouter.getInstance().build("/account/login");
            // FLAG_ACTIVITY_CLEAR_TOP means that if a login activity is already in the task, the
            // activities above it are finished and it comes to the top instead of a new copy being
            // stacked.
            postcard.withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(iJsApiFragment.getActivity());
            ARouterProviderInjector
                    .injectNavigationInvoke(postcard, "Account", "Info", "CloseWebContainerPullLoginExecutor", false);
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
        }
    }
}
