/*
 * Serves call_face_task. When DeviceInfo2.isOverseas() is false, it requires faceSupplier
 * TENCENT_YUN and non-empty values for every face parameter. It then starts the WB_CLOUD_FACE
 * third-party flow with those values and the current screen orientation. Each rejection has its
 * own invokeFailed code in the range -323000 to -323004. Every response from the face flow,
 * success or not, goes to invokeSuccess as a code and message object.
 */
package com.platform.account.verify.identity;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import app.common.io.DeviceInfo2;
import account.nearlog.LogUtil2;
import oauth.ThirdOauthApi;

import com.heytap.webview.extension.jsapi.ApiArguments;
import com.heytap.webview.extension.jsapi.ApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiHost;
import com.platform.account.third.api.ThirdOauthManager;
import com.platform.account.third.api.ThirdOauthType;
import com.platform.account.third.face.data.TencentFaceVerifyParam;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONException;
import org.json.JSONObject;

@JsApi(method = "call_face_task", product = "account")
@Keep
public class FaceSDKExecutor extends BaseJsApiExecutor {
    private static final String TAG = "IdFaceSDKExecutor";

    /**
     * Wraps the face response's code and message. A JSONException is logged, and the partly filled
     * object is returned.
     */
    private JSONObject faceResultData(int code, String msg) {
        JSONObject data = new JSONObject();
        try {
            data.put("code", code);
            data.put("msg", msg);
        } catch (JSONException e) {
            LogUtil2.logWarningTagged(TAG, "createFailAuthData error " + e.getLocalizedMessage());
        }
        return data;
    }

    /**
     * Configuration orientation 2 is landscape and 1 is portrait. Any other value, or an exception
     * while reading it, also gives true, so landscape is the default.
     */
    private boolean isCurOriLand(Context context) {
        boolean landscape = true;
        try {
            int orientation = context.getResources().getConfiguration().orientation;
            if (2 == orientation) {
                return true;
            }
            if (1 == orientation) {
                return false;
            }
            return true;
        } catch (Exception e) {
            LogUtil2.logWarningTagged(TAG, "isCurOriLand error  " + e.getLocalizedMessage());
            return landscape;
        }
    }

    @Override
    public void handleJsApi(JsApiHost jsApiHost, ApiArguments apiArguments, ApiCallback apiCallback) {
        LogUtil2.logInfoTagged(TAG, "handleJsApi");
        // Checked before any arguments are read, so these devices always get -323001.
        if (DeviceInfo2.isOverseas()) {
            invokeFailed(apiCallback, -323001, "DeviceUtil.isExp not support tencentFaceVerify");
            return;
        }
        try {
            JSONObject arguments = apiArguments.params;
            if ("TENCENT_YUN".equals(arguments.optString("faceSupplier"))) {
                String faceId = arguments.optString("faceId");
                String orderNo = arguments.optString("orderNo");
                String wbAppId = arguments.optString("wbAppId");
                String nonce = arguments.optString("nonce");
                String userId = arguments.optString("userId");
                String sdkSign = arguments.optString("sdkSign");
                String keyLicence = arguments.optString("keyLicence");
                // Each value comes from optString, so a missing key arrives as an empty string and
                // fails here with -323004.
                if (TextUtils.isEmpty(faceId) || TextUtils.isEmpty(orderNo) || TextUtils.isEmpty(orderNo) || TextUtils.isEmpty(wbAppId) || TextUtils.isEmpty(nonce) || TextUtils.isEmpty(userId) || TextUtils.isEmpty(sdkSign) || TextUtils.isEmpty(keyLicence)) {
                    invokeFailed(apiCallback, -323004, "INPUT_DATA_ERROR");
                    LogUtil2.logInfoTagged(TAG, "FaceSDKExecutor INPUT_DATA_ERROR");
                    return;
                }
                ThirdOauthType thirdOauthType = ThirdOauthType.WB_CLOUD_FACE;
                LogUtil2.logInfoTagged(TAG, "start third oauth type = " + thirdOauthType);
                // The manager can return null for this type, which is answered with -323000.
                ThirdOauthApi thirdOauthApi = ThirdOauthManager.getInstance(jsApiHost.getActivity()).getThirdOauthApi(thirdOauthType);
                if (thirdOauthApi == null) {
                    invokeFailed(apiCallback, -323000, "oauthApi == null");
                    LogUtil2.logInfoTagged(TAG, "FaceSDKExecutor oauthApi == null");
                    return;
                }
                // Orientation is read at request time and stored in the param. The callback passes
                // every response through invokeSuccess, so the page must inspect code to tell
                // success from failure.
                thirdOauthApi.reqOauth(jsApiHost.getActivity(), new TencentFaceVerifyParam(faceId, orderNo, wbAppId, nonce, userId, sdkSign, keyLicence, isCurOriLand(jsApiHost.getActivity())), thirdOauthResponse -> {
                    LogUtil2.logInfoTagged(TAG, "reqOauth :" + thirdOauthResponse.getCode() + "  " + thirdOauthResponse.getMessage());
                    invokeSuccess(apiCallback, faceResultData(thirdOauthResponse.getCode(), thirdOauthResponse.getMessage()));
                });
                // Returning here skips the unsupported-supplier reply below.
                return;
            }
            invokeFailed(apiCallback, -323002, "faceSupplier only support TENCENT_YUN");
            LogUtil2.logInfoTagged(TAG, "faceSupplier only support TENCENT_YUN");
        } catch (Exception e) {
            LogUtil2.logWarningTagged(TAG, "FaceSDK Exception:" + e.getLocalizedMessage());
            invokeFailed(apiCallback, -323003, "FaceSDK Exception");
        }
    }
}
