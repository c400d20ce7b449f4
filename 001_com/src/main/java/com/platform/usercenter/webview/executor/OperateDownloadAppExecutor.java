/*
 * Handles the "operateDownloadApp" web call by cancelling, pausing or starting an app download
 * through the download helper, keyed by package name. The "type" field picks the action. An empty
 * pkgName or an unknown type throws ParamException, which handleJsApi does not catch. Each helper
 * call returns a boolean that invokeResult turns into a success or a 5010 failure.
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

/**
 * @Description : 下载操作
 */

@JsApi(method = "operateDownloadApp", product = "vip")
@SecurityExecutor(score = 90)
@Keep
public class OperateDownloadAppExecutor extends BaseJsApiExecutor {

    private void handleDownloadOperate(IJsApiFragment fragment, JsApiObject jsApiObject, IJsApiCallback callback) throws ParamException {
        String type = jsApiObject.getString("type");

        String pkgName = jsApiObject.getString("pkgName");
        if (StringUtil.isEmpty(pkgName)) {
            throw new ParamException("param pkgName should not be empty");
        }
        // The download observer is attached before the type is checked, so it is added even when
        // the switch then throws for an unknown type.
        WebViewDownloadObserver.addLifecycleObserver(fragment);
        switch (type) {
            case "cancel":
                invokeResult(callback, OapsDownUtil.cancel(pkgName));
                break;
            case "pause":
                invokeResult(callback, OapsDownUtil.pause(pkgName));
                break;
            case "download":
                // Only "download" passes the ad fields adId, adContent and adPos, taken from the
                // page as given.
                invokeResult(callback, OapsDownUtil.down(pkgName, jsApiObject.getString("adId"),
                        jsApiObject.getString("adContent"), jsApiObject.getString("adPos")));
                break;
            default:
                throw new ParamException();
        }
    }

    /**
     * true replies with plain success; false replies with code 5010 and a message that the app
     * market does not support download.
     */
    private void invokeResult(IJsApiCallback callback, boolean result) {
        if (result) {
            invokeSuccess(callback);
        } else {
            invokeFailed(callback, 5010, "AppMarket does not support download");
        }
    }

    @Override
    protected void handleJsApi(IJsApiFragment fragment, JsApiObject jsApiObject, IJsApiCallback callback)
            throws Throwable {
        handleDownloadOperate(fragment, jsApiObject, callback);
    }
}
