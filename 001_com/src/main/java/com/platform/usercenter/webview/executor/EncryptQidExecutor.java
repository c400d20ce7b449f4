/*
 * Builds an encrypted identifier for a web page. With a core account provider and a non-empty
 * access token, it puts the page's qid, the token and a URL-encoded device id into one JSON
 * object, encrypts that JSON text with a fixed RSA public key, and returns it as {"encryptQid":
 * ...}. A missing provider, an empty token, or any error while building or encrypting reports
 * failure.
 */
package com.platform.usercenter.webview.executor;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.score.SecurityExecutor;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.security.RsaCoder;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.utils.WebViewDeviceIdUtil;

import org.json.JSONObject;

@JsApi(
    method = "encryptQid",
    product = "account"
)
@SecurityExecutor(
        score = 20
)
@IgnoreTrace
public class EncryptQidExecutor extends BaseJsApiExecutor {

    private static final String TAG = "EncryptQidExecutor";

    @Override
    protected void handleJsApi(IJsApiFragment iJsApiFragment, JsApiObject jsApiObject, IJsApiCallback callback) {
        UCLogUtil.i(TAG, "handleJsApi");
        // The provider comes from a route path and is cast; the injector calls report the
        // navigation and the token lookup to ARouterProviderInjector.
        Postcard postcard = ARouter.getInstance().build("/account_core/account_base_main");
        Object navigated = postcard.navigation();
        ARouterProviderInjector.injectNavigationInvoke(postcard,"Account","Info","EncryptQidExecutor",false);
        IAccountCoreProvider provider = (IAccountCoreProvider) navigated;
        if (provider != null) {
            String userToken = provider.getAccessToken(BaseApp.mContext);
            ARouterProviderInjector.injectApiInvoke(userToken,"Account","Info","EncryptQidExecutor","IAccountCoreProvider","getAccessToken",false);
            // Without a token no payload is built, so the page gets a failure instead of a payload
            // without userToken.
            if (!TextUtils.isEmpty(userToken)) {
                JSONObject params = jsApiObject.asObject();
                // A missing qid becomes an empty string and is still encrypted, giving a payload
                // such as {"qid":"","userToken":...,"deviceId":...}.
                String qid = params.optString("qid");
                try {
                    JSONObject data = new JSONObject();
                    data.put("qid", qid);
                    data.put("userToken", userToken);
                    data.put("deviceId", WebViewDeviceIdUtil.getDeviceIdByUrlEncode());
                    // The JSON text is encrypted as one string, so the three fields travel
                    // together in a single ciphertext.
                    String encryptQid = RsaCoder.encryptByPublicKey(data.toString(),
                            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCf5viGpYn1duRt9wzwca1SEuL+wwnBfBfza0nTuLPYR5uZyheUoFI+cudN9eB4jlvXij4yAxH59ML8BhVUab/j+TmeDsCe+OLpswdHWEXtY1HacLpw/wpsKQHBQZYhAARZRx/4J5/fiz/pJcH5qVGYK0Yu8c9CNl9/eHDQkj9LoQIDAQAB");
                    JSONObject success = new JSONObject();
                    success.put("encryptQid", encryptQid);
                    invokeSuccess(callback, success);
                } catch (Exception e) {
                    UCLogUtil.e(e);
                    invokeFailed(callback);
                }
            } else {
                invokeFailed(callback);
            }
        } else {
            invokeFailed(callback);
        }
    }
}
