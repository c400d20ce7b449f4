/*
 * Requests an authorization code through the OMS OAuth API and delivers the result as a JSON
 * object on LiveData. requestOAuthCode builds an OMSOAuthRequest from an app id and signature,
 * which come from the config center with manifest meta-data as the fallback; the debug flag
 * chooses between test and release keys. It then fetches an account token, switches to the UI
 * thread and sends the request. The reply handler turns the reply into {"oms_code": code}, or into
 * an empty JSON object when the reply is missing, has failed or cannot be written. The LiveData is
 * returned at once and filled in later by the handler.
 */
package com.platform.usercenter.webview.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.platform.oms.bean.OMSOAuthRequest;
import com.platform.oms.bean.OMSOAuthResponse;
import com.platform.oms.oauth.OMSOAuthApi;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.configcenter.UcConfigManager;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.env.EnvConstantManager;
import com.platform.usercenter.tools.handler.WeakHandler;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.thread.BackgroundExecutor;
import com.platform.usercenter.util.CommonAccountHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class OMSOAuthOutHelper {
    public static final String TAG = "OMSOAuthOutHelper";
    private static final String DISPLAY = "popup";
    public static final String PROMPT = "none";
    public static final String REQUEST_CODE_TAG = "code_tag";

    public static String getAppId() {
        // The config-center value for "oauthKey" wins. The meta-data default is still read on
        // every call, because the argument is evaluated before getValue runs.
        return UcConfigManager.getInstance().getValue("oauthKey", getDefaultAppId(), String.class);
    }

    public static String getAppSign() {
        return UcConfigManager.getInstance().getValue("oauthSecret", getDefaultAppSign(), String.class);
    }

    private static String getDefaultAppId() {
        // Debug environments read the keys ending in _test; all others read the release keys.
        if (EnvConstantManager.getInstance().DEBUG()) {
            return getMetaIntValue("oauth_app_id_test");
        } else {
            return getMetaIntValue("oauth_app_id");
        }
    }

    private static String getDefaultAppSign() {
        if (EnvConstantManager.getInstance().DEBUG()) {
            return getMetaStringValue("oauth_app_sign_test");
        } else {
            return getMetaStringValue("oauth_app_sign");
        }
    }

    /**
     * Reads an integer meta-data entry and returns it as decimal text, e.g. 3012 becomes "3012". A
     * missing key reads as 0 and gives "0"; the result is "" only when the package lookup throws
     * NameNotFoundException.
     */
    public static String getMetaIntValue(String key) {
        String metaValue = "";
        try {
            metaValue = String.valueOf(BaseApp.mContext.getPackageManager().getApplicationInfo(
                    BaseApp.mContext.getPackageName(), PackageManager.GET_META_DATA).metaData.getInt(key));
        } catch (PackageManager.NameNotFoundException e) {
            UCLogUtil.e(TAG,e);
        }
        return metaValue;
    }

    /**
     * Same lookup for a string entry. Bundle.getString returns null for a missing key, so callers
     * can receive null, and they receive "" only when the package lookup fails.
     */
    public static String getMetaStringValue(String key) {
        String metaValue = "";
        try {
            metaValue = BaseApp.mContext.getPackageManager().getApplicationInfo(
                    BaseApp.mContext.getPackageName(), PackageManager.GET_META_DATA).metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            UCLogUtil.e(TAG,e);
        }
        return metaValue;
    }

    /**
     * Builds the handler that receives the OAuth reply. Whenever the activity is non-null, exactly
     * one value is posted to resultLiveData, so observers always get an answer; a null activity
     * posts nothing.
     */
    private static WeakHandler getOMSDialogHandler(Activity activity, final MutableLiveData<JSONObject> resultLiveData) {
        return new WeakHandler<Activity>(activity) {
            // 接收到消息
            @Override
            protected void handleMessage(Message msg, Activity activity) {
                // Only messages whose what is 487 are handled; all others are ignored.
                if (msg.what == 487) {
                    oauthResult(msg, activity);
                }
            }

            private void oauthResult(Message msg, Activity activity) {
                if (activity == null) {
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                Bundle bundle = msg.getData();
                // Setting the activity's class loader lets the bundle find the OMSOAuthResponse
                // class when it unparcels the reply.
                bundle.setClassLoader(activity.getClassLoader());
                OMSOAuthResponse response = bundle.getParcelable("OAUTH_RESULT_DATA");
                if (response != null) {
                    if (response.success) {
                        // On success, authResult is read as an OMSAuthCodeResult, which carries
                        // the code.
                        OMSOAuthResponse.OMSAuthCodeResult codeResult = (OMSOAuthResponse.OMSAuthCodeResult) response.authResult;
                        try {
                            jsonObject.put("oms_code", codeResult.code);
                            resultLiveData.postValue(jsonObject);
                            // Returning here skips the fallback post below, so a successful reply
                            // posts only one value.
                            return;
                        } catch (JSONException e) {
                            UCLogUtil.e(TAG,e);
                        }
                    } else {
                        UCLogUtil.w(TAG, "OMSOAuthResponse result fail:"
                                + response.errorCode + " " + response.errorMsg);
                    }
                }
                // Reached for a missing response, a failed response or a JSONException. An empty
                // object is posted so observers still receive a result.
                resultLiveData.postValue(jsonObject);
            }
        };
    }

    /**
     * 请求oms oAuth code
     */
    private static LiveData<JSONObject> requestOAuthByType(final Activity activity, String requestTag, String responseType) {
        // postValue on a MutableLiveData lets the handler deliver the result from any thread.
        final MutableLiveData<JSONObject> result = new MutableLiveData<>();
        OMSOAuthRequest request = new OMSOAuthRequest();
        request.appId = getAppId();
        request.appType = "APP";
        request.requestTag = requestTag;
        request.scope = "openid realname ";
        request.appPackage = ApkInfoHelper.getPackageName(activity);
        request.packageSign = getAppSign();
        request.prompt = PROMPT;
        request.display = DISPLAY;
        request.responseType = responseType;
        // The token arrives through a callback. Only then is the token set on the request and are
        // the handler creation and the send moved onto the UI thread.
        CommonAccountHelper.getToken(BaseApp.mContext, token -> {
            request.authenticationToken = token;
            BackgroundExecutor.runOnUiThread(() -> {
                WeakHandler handler = getOMSDialogHandler(activity, result);
                OMSOAuthApi.sendAuthRequest(activity, request, handler);
            });
        });
        // Returned before the token callback runs, so the value arrives later.
        return result;
    }

    /**
     * 请求oms oAuth code
     */
    public static LiveData<JSONObject> requestOAuthCode(final Activity activity) {
        // Tags the request with "code_tag" and asks for the response type "code".
        return requestOAuthByType(activity, REQUEST_CODE_TAG, "code");
    }
}
