/*
 * Handles the thirdPartyAuth JS API call from the account web view by running a third-party OAuth
 * login and returning the result to the page. The type parameter maps to a ThirdOauthType and to
 * an app id read from the host activity's meta-data under a key for that type. Unknown types fail
 * before any request is made. The ThirdOauthApi for the type comes from ThirdOauthManager, and its
 * response callback builds the JSON reply, echoing the app id in both the success and the cancel
 * case.
 */
package com.platform.account.verify.verifysystembasic.webview.executor;

import androidx.annotation.Keep;

import com.heytap.webview.extension.jsapi.ApiArguments;
import com.heytap.webview.extension.jsapi.ApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiHost;
import com.platform.account.third.api.ThirdOauthManager;
import com.platform.account.third.api.ThirdOauthType;
import com.platform.account.third.api.data.AuthorizedBean;
import com.platform.account.third.api.data.ThirdOauthResponse;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import app.install.Keys;
import app.util4.JsonUtils;
import account.nearlog.LogUtil2;
import oauth.ThirdOauthApi;
import app.common.io.PackageUtil;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
@JsApi(method = "thirdPartyAuth", product = "account")
public class ThirdPartyAuthDirectExecutor extends BaseJsApiExecutor {

    private static final String TAG = "ThirdPartyAuthExecutor";

    @Override
    public void handleJsApi(JsApiHost jsApiHost, ApiArguments apiArguments, ApiCallback apiCallback) {
        // Any exception thrown while reading arguments, reading meta-data or starting the request
        // is caught below and reported as a plain invokeFailed.
        try {
            String moduleName = apiArguments.getParams().optString("type");
            //支持的验证方式：qq,wx,facebook,google,line
            ThirdOauthType thirdPartyType;
            String appId;
            // The Keys constant is the receiver of equals, so a missing type is harmless.
            // optString then returns an empty string, which matches no branch and ends in the
            // module is null failure.
            if (Keys.TYPE_QQ.equals(moduleName)) {
                thirdPartyType = ThirdOauthType.KOU_KOU;
                // Each branch reads a different meta-data key. The value is only returned to the
                // page and is not passed to the OAuth request.
                appId = PackageUtil.getMetaDataValue(jsApiHost.getActivity(), "qq_app_id");
            } else if (Keys.TYPE_WX.equals(moduleName)) {
                thirdPartyType = ThirdOauthType.WEI_XIN;
                appId = PackageUtil.getMetaDataValue(jsApiHost.getActivity(), "wx_app_id");
            } else if (Keys.TYPE_FACEBOOK.equals(moduleName)) {
                thirdPartyType = ThirdOauthType.FB;
                appId = PackageUtil.getMetaDataValue(jsApiHost.getActivity(), "com.facebook.sdk.ApplicationId");
            } else if (Keys.TYPE_GOOGLE.equals(moduleName)) {
                thirdPartyType = ThirdOauthType.GG;
                appId = PackageUtil.getMetaDataValue(jsApiHost.getActivity(), "google_app_key");
            } else if (Keys.TYPE_LINE.equals(moduleName)) {
                thirdPartyType = ThirdOauthType.LN;
                appId = PackageUtil.getMetaDataValue(jsApiHost.getActivity(), "lineChannelId");
            } else {
                invokeFailed(apiCallback, "module is null");
                return;
            }

            LogUtil2.logInfoTagged(TAG, "start third oauth type = " + thirdPartyType);
            ThirdOauthApi thirdPartyApi = ThirdOauthManager.getInstance(jsApiHost.getActivity()).getThirdOauthApi(thirdPartyType);
            if (thirdPartyApi != null) {
                // Unlike ThirdPartyAuthObserver, WEI_XIN here goes through the same two-argument
                // reqOauth as every other type.
                thirdPartyApi.reqOauth(jsApiHost.getActivity(), response -> {
                    if (ThirdOauthResponse.isSuccess(response.getCode())) {
                        if (response.getData() == null) {
                            invokeFailed(apiCallback);
                            LogUtil2.logWarningTagged(TAG, "data is null");
                            return;
                        }
                        AuthorizedBean authorizedBean = response.getData();
                        if (authorizedBean == null) {
                            invokeFailed(apiCallback);
                            LogUtil2.logWarningTagged(TAG, "authorizedBean is null");
                            return;
                        }
                        JSONObject object = new JSONObject();
                        try {
                            // The whole AuthorizedBean is serialized to a string and stored under
                            // response, so the page must parse that string again. code carries the
                            // raw response code, not a fixed value.
                            String json = JsonUtils.toJson(response.getData());
                            object.put("response", json);
                            object.put("code", response.getCode());
                            object.put("appId",appId);
                            invokeSuccess(apiCallback, object);
                        } catch (JSONException e) {
                            invokeFailed(apiCallback);
                            LogUtil2.logExceptionTagged(TAG, e);
                        }
                    } else if (ThirdOauthResponse.isCanceled(response.getCode())) {
                        JSONObject object = new JSONObject();
                        try {
                            // On cancel the raw code goes through invokeSuccess, so the page tells
                            // a cancel from a success by the code and by the absence of response.
                            object.put("code",response.getCode());
                            object.put("appId",appId);
                            invokeSuccess(apiCallback, object);
                        } catch (JSONException e) {
                            invokeFailed(apiCallback);
                            LogUtil2.logExceptionTagged(TAG, e);
                        }
                    } else {
                        // Any code that is neither success nor cancel fails with the message
                        // error=6002, whatever the actual code was.
                        invokeFailed(apiCallback,"error=6002");
                    }
                });
            } else {
                invokeFailed(apiCallback, "thirdPartyApi is null");
            }
        } catch (Exception e) {
            invokeFailed(apiCallback);
            LogUtil2.logExceptionTagged(TAG, e);
        }
    }
}
