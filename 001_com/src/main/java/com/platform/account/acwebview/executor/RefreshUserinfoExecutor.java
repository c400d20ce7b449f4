/*
 * Answers refreshUserinfo by asking the user-info provider, on the network executor, whether the
 * user info is valid for the page's source with the tag "webChange". The outcome is then reported
 * as success or failure from the main-thread executor. Errors before the hand-off fail the call at
 * once on the calling thread. Errors inside the provider call are logged and treated as invalid,
 * so that path still answers the page, with failure.
 */
package com.platform.account.acwebview.executor;

import androidx.annotation.Keep;

import com.heytap.webview.extension.jsapi.ApiArguments;
import com.heytap.webview.extension.jsapi.ApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiHost;
import com.platform.account.api.IUserInfoProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import account.nearlog.LogUtil2;
import app.executor.AppExecutors;
import app.executor2.SourceInfoHelper;
import router.core.Router;

/**
 * Refresh userinfo.
 *
 */
@JsApi(product = "account",
        method = "refreshUserinfo"
)
@Keep
public class RefreshUserinfoExecutor extends BaseJsApiExecutor {
    private static final String TAG = "RefreshUserinfoExecutor";
    @Override
    public void handleJsApi(JsApiHost hybridWrapper, ApiArguments jsApiObject, final ApiCallback callback) {
        LogUtil2.logInfoTagged(TAG,"refreshUserinfo");
        // The try covers the service lookup, the source info and the hand-off to the executor;
        // anything thrown here fails the call immediately.
        try {
            IUserInfoProvider provider = Router.getInstance().getService(IUserInfoProvider.class);
            AcSourceInfo sourceInfo = SourceInfoHelper.getSourceInfo(hybridWrapper);
            AppExecutors.Holder.instance.networkExecutor.execute(
                    () -> runRefreshUserinfo(provider, sourceInfo, callback)
            );
        } catch (Exception e) {
            LogUtil2.logWarningTagged(TAG,"provider error");
            invokeFailed(callback);
        }
    }

    void runRefreshUserinfo(IUserInfoProvider provider, AcSourceInfo sourceInfo, ApiCallback callback) {
        // 刷新用户信息
        boolean valid = false;
        try {
            valid = provider.isUserInfoValid(sourceInfo, "webChange");
        } catch (Exception e) {
            LogUtil2.logWarningTagged(TAG,"provider error");
        }
        // Copied into a final local because the lambda below can capture only effectively final
        // variables.
        final boolean isUserInfoValid = valid;
        // 切换到主线程
        AppExecutors.Holder.instance.mainThreadExecutor.execute(
                () -> {
                    if (isUserInfoValid) {
                        LogUtil2.logWarningTagged(TAG,"UserinfoRefresh success");
                        invokeSuccess(callback);
                    } else {
                        LogUtil2.logWarningTagged(TAG,"UserinfoRefresh fial");
                        invokeFailed(callback);
                    }
                }
        );
    }
}
