/*
 * Handles the vip "getAppDownloadStatus" call by checking that a pkgName is given and tying the
 * download observer to the page fragment's lifecycle. It then answers success or failure code
 * 5010, depending on whether OapsDownUtil.sync returns true for that package.
 */
package com.platform.usercenter.webview.executor;

import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.common.exception.ParamException;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.score.SecurityExecutor;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.tools.datastructure.StringUtil;
import com.platform.usercenter.webview.util.OapsDownUtil;

@JsApi(
        method = "getAppDownloadStatus",
        product = "vip"
)
@SecurityExecutor(score = 90)
@Keep
public class GetAppDownloadStatusExecutor extends BaseJsApiExecutor {
    @Override
    protected void handleJsApi(IJsApiFragment fragment, JsApiObject data,
                               IJsApiCallback callback) throws Throwable {
        String pkgName = data.getString("pkgName");
        // A missing or empty pkgName throws ParamException before any observer is attached or the
        // callback is answered.
        if (StringUtil.isEmpty(pkgName)) {
            throw new ParamException("param pkgName should not be empty");
        }
        WebViewDownloadObserver.addLifecycleObserver(fragment);
        // The callback is answered here, right away, from the boolean result; nothing further is
        // sent from this method.
        if (OapsDownUtil.sync(pkgName)) {
            invokeSuccess(callback);
        } else {
            invokeFailed(callback, 5010,
                    "AppMarket does not support download");
        }
    }
}
