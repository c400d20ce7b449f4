/*
 * Runs a third-party OAuth request for a web page and reports the outcome through the ApiCallback
 * given at construction. startThirdOauth looks up the ThirdOauthApi for the requested type from
 * ThirdOauthManager and, when one exists, starts the request with the activity. The response
 * lambda sends each response to handleOauthResponse, which turns the response code into either a
 * JSON success object or a fail call. The class implements DefaultLifecycleObserver but overrides
 * none of its callbacks.
 */
package com.platform.account.verify.verifysystembasic.observer;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;

import com.heytap.webview.extension.jsapi.ApiCallback;
import com.platform.account.third.api.ThirdOauthManager;
import com.platform.account.third.api.ThirdOauthType;
import com.platform.account.third.api.data.AuthorizedBean;
import com.platform.account.third.api.data.ThirdOauthResponse;

import account.nearlog.LogUtil2;
import oauth.ThirdOauthApi;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdPartyAuthObserver implements DefaultLifecycleObserver {
    public ApiCallback callback;
    public FragmentActivity activity;

    public ThirdPartyAuthObserver(FragmentActivity activity, ApiCallback authCallback) {
        this.activity = activity;
        callback = authCallback;
    }

    /**
     * typeName does not pick the API; it is only echoed back as thirdPartyType in the success
     * JSON. If no API exists for the type, the call fails at once with code 3 and no request is
     * started.
     */
    public void startThirdOauth(ThirdOauthType type, String typeName) {
        LogUtil2.logInfoTagged(TAG, "start third oauth type = " + type);
        ThirdOauthApi thirdPartyApi = ThirdOauthManager.getInstance(activity.getApplicationContext()).getThirdOauthApi(type);
        if (thirdPartyApi != null) {
            // Only WEI_XIN uses the reqOauth overload with an extra boolean argument, passed as
            // false; every other type uses the two-argument overload.
            if (type == ThirdOauthType.WEI_XIN) {
                thirdPartyApi.reqOauth(activity, false, response -> handleOauthResponse(typeName, response));
            } else {
                thirdPartyApi.reqOauth(activity, response -> handleOauthResponse(typeName, response));
            }
        } else {
            callback.fail(3, "thirdPartyApi is null");
        }
    }

    /**
     * Each response leads to one callback call. Success gives code 0 with token, type and id, and
     * a cancel gives success with code 6001. Missing data or a JSONException gives fail with 3,
     * and any other code gives fail with 6002.
     */
    public final void handleOauthResponse(String typeName, ThirdOauthResponse<AuthorizedBean> response){
        if (ThirdOauthResponse.isSuccess(response.getCode())) {
            if (response.getData() == null) {
                callback.fail(3, "fail");
                LogUtil2.logWarningTagged(TAG, "data is null");
                return;
            }
            AuthorizedBean authorizedBean = response.getData();
            if (authorizedBean == null) {
                callback.fail(3, "fail");
                LogUtil2.logWarningTagged(TAG, "authorizedBean is null");
                return;
            }
            JSONObject object = new JSONObject();
            try {
                object.put("thirdPartyToken", authorizedBean.getAccessToken());
                object.put("thirdPartyType", typeName);
                object.put("thirdPartyId",authorizedBean.getId());
                object.put("code",0);
                callback.success(object);
            } catch (JSONException e) {
                callback.fail(3, "fail");
                LogUtil2.logExceptionTagged(TAG, e);
            }
        } else if (ThirdOauthResponse.isCanceled(response.getCode())) {
            JSONObject object = new JSONObject();
            try {
                object.put("code",6001);
                callback.success(object);
            } catch (JSONException e) {
                callback.fail(3, "fail");
                LogUtil2.logExceptionTagged(TAG, e);
            }
        } else {
            callback.fail(6002, "error");
        }
    }

    private static final String TAG = "ThirdPartyAuthObserver";

}
