/*
 * Answers encryptQid when the data-center ICoreProvider is found by route and the access token is
 * not empty. It builds a JSON object from a page parameter, the token and the device id, encrypts
 * its text to hex with RsaCoder, and returns it as "encryptQid". A missing provider, an empty
 * token, or an exception while building or encrypting each answer with invokeFailed.
 */
package com.platform.account.acwebview.executor;

import android.text.TextUtils;

import androidx.annotation.Keep;

import account.nearlog.LogUtil2;
import app.config7.RsaCoder;
import router.core.Router;

import com.heytap.webview.extension.jsapi.ApiArguments;
import com.heytap.webview.extension.jsapi.ApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiHost;
import com.platform.account.api.ICoreProvider;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONObject;

@JsApi(method = "encryptQid", product = "account")
@Keep
public class EncryptQidExecutor extends BaseJsApiExecutor {

    private static final String TAG = "EncryptQidExecutor";

    @Override
    public void handleJsApi(JsApiHost jsApiHost, ApiArguments apiArguments, ApiCallback apiCallback) {
        LogUtil2.logInfoTagged(TAG,"handleJsApi");
        ICoreProvider mCoreProvider = (ICoreProvider) Router.getInstance()
                .buildPostcard("/acDataCenter/DataCenterProvider").navigation();
        if (mCoreProvider != null) {
            String accessToken = mCoreProvider.getAccessToken();
            if (!TextUtils.isEmpty(accessToken)) {
                // optString gives an empty string when the parameter is absent, and that value is
                // stored under the same key below.
                String qId = apiArguments.params.optString("");
                try {
                    JSONObject jsonArray = new JSONObject();
                    jsonArray.put("", qId);
                    jsonArray.put("userToken", accessToken);
                    // Android's JSONObject.put removes the key when the value is null, so a null
                    // device id leaves deviceId out of the encrypted text.
                    jsonArray.put("deviceId", mCoreProvider.getDeviceId());
                    String encryptQidStr =  RsaCoder.encryptToHex(jsonArray.toString(),
                            "");
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("encryptQid", encryptQidStr);
                    invokeSuccess(apiCallback,jsonObject);
                } catch (Exception e) {
                    LogUtil2.logExceptionTagged(TAG,e);
                    invokeFailed(apiCallback);
                }
            } else {
                invokeFailed(apiCallback);
            }
        } else {
            invokeFailed(apiCallback);
        }
    }
}
