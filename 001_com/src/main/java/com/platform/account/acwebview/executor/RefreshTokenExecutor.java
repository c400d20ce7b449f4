/*
 * Answers the page's refreshToken call by asking the core provider to refresh the token, passing
 * the source "h5" and the page's source info. The provider and source info are looked up on the
 * calling thread. The refresh itself runs on the network executor, and the outcome is posted to
 * the main-thread executor before the page is answered. Only a null argument object is rejected up
 * front.
 */
package com.platform.account.acwebview.executor;

import androidx.annotation.Keep;

import com.heytap.webview.extension.jsapi.ApiArguments;
import com.heytap.webview.extension.jsapi.ApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiHost;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import account.nearlog.LogUtil2;
import app.executor.AppExecutors;
import app.executor2.SourceInfoHelper;
import router.core.Router;

/**
 * Refresh token.
 *
 */
@JsApi(product = "account",
        method = "refreshToken"
)
@Keep
public class RefreshTokenExecutor extends BaseJsApiExecutor {
    private static final String TAG = "RefreshTokenExecutor";

    @Override
    public void handleJsApi(JsApiHost hybridWrapper, ApiArguments jsApiObject, final ApiCallback callback) {
        LogUtil2.logInfoTagged(TAG,"refreshToken");
        if (jsApiObject == null) {
            LogUtil2.logWarningTagged(TAG,"jsApiObject null");
            invokeFailed(callback);
            return;
        }

        ICoreProvider provider = Router.getInstance().getService(ICoreProvider.class);

        AcSourceInfo sourceInfo = SourceInfoHelper.getSourceInfo(hybridWrapper);

        AppExecutors.Holder.instance.networkExecutor.execute(
                () -> runRefreshToken(provider, sourceInfo, callback)
        );
    }

    /**
     * Only a result of exactly 200 is success; any other value is passed to invokeFailed together
     * with the message. If the provider throws, the failure is sent straight from the network
     * thread rather than through the main-thread executor.
     */
    void runRefreshToken(ICoreProvider provider, AcSourceInfo sourceInfo, ApiCallback callback) {
        try {
            // 刷新
            final int refresh = provider.refresh("h5", sourceInfo);
            AppExecutors.Holder.instance.mainThreadExecutor.execute(
                    () -> {
                        if (refresh == 200) {
                            LogUtil2.logInfoTagged(TAG,"tokenRefresh success");
                            invokeSuccess(callback);
                        } else {
                            LogUtil2.logWarningTagged(TAG,"tokenRefresh error");
                            invokeFailed(callback, refresh, "tokenRefresh error");
                        }
                    }
            );
        } catch (Exception e) {
            LogUtil2.logWarningTagged(TAG,"provider error");
            invokeFailed(callback);
        }
    }
}
