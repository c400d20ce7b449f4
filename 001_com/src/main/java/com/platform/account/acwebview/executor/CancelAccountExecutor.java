/*
 * Answers the page's CancelAccount call according to its "type" parameter, compared ignoring case.
 * "exitAccount" starts sign-in again from the page's source info through the routed
 * IAcSignInProvider. "endExitAccount" posts true on the event bus channel of that name and then
 * finishes all tasks. Any other type does nothing, no branch answers the ApiCallback, and
 * exceptions are only logged.
 */
package com.platform.account.acwebview.executor;

import androidx.annotation.Keep;

import account.nearlog.LogUtil2;
import activitymgr.ActivityHelper;
import app.executor2.SourceInfoHelper;
import app.livedata.EventBus;
import router.core.Router;

import com.heytap.webview.extension.jsapi.ApiArguments;
import com.heytap.webview.extension.jsapi.ApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiHost;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

@JsApi(method = "CancelAccount", product = "account")
@Keep
public class CancelAccountExecutor extends BaseJsApiExecutor {

    private static final String TAG = "CancelAccountExecutor";
    // h5注销账号 exitAccount 重新拉起登录
    private static final String TYPE_EXIT_ACCOUNT = "exitAccount";

    @Override
    public void handleJsApi(JsApiHost jsApiHost, ApiArguments apiArguments, ApiCallback apiCallback) {
        try {
            String type = apiArguments.params.optString("type");
            LogUtil2.logInfoTagged(TAG, "type=" + type);
            if (TYPE_EXIT_ACCOUNT.equalsIgnoreCase(type)) {
                IAcSignInProvider signInProvider = Router.getInstance()
                        .getService(IAcSignInProvider.class);
                // With no sign-in service registered, the request ends here without a log or a
                // reply.
                if (null == signInProvider) {
                    return;
                }
                LogUtil2.logInfoTagged(TAG, "handleJsApi exitAccount");
                signInProvider.startSignInFromSource(SourceInfoHelper.getSourceInfo(jsApiHost), false, "cancelAccount");
            } else if ("endExitAccount".equalsIgnoreCase(type)) {//注销结束
                // The event is set before the tasks are finished, so its value is already posted
                // when the activities close.
                EventBus.getInstance().with("endExitAccount").setValue(true);
                ActivityHelper.finishAllTasks();
            }
        } catch (Exception e) {
            LogUtil2.logExceptionTagged(TAG, e);
        }

    }

}
