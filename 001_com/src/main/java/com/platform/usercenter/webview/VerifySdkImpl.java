/*
 * Handles a JavaScript bridge call that starts the verification SDK and reports its outcome back
 * to the web page. execute reads appId, bizk, bizs, businessId, processToken and isPanel from the
 * call's JSON, plus an optional session context from the hosting activity's intent. It fails the
 * callback if any required field is empty, then builds a VerifyBusinessParamConfig. With a
 * processToken, verification starts at once using that token; without one, it waits for the
 * account access token from LiveData. startOperateVerify adds the session context and device id,
 * and maps the SDK's result to invokeSuccess with the parsed JSON or to invokeFailed.
 */
package com.platform.usercenter.webview;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.account.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.callback.Callback;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.provider.ComponentException;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessExtraParams;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;
import com.platform.usercenter.sdk.verifysystembasic.observer.VerifySDKObserver;
import com.platform.usercenter.tools.log.UCLogUtil;

import org.json.JSONObject;

public final class VerifySdkImpl implements IExecute{

    private static final String TAG = "VerifySdkImpl";

    /**
     * Set once in the constructor; every result goes back to the page through mUwsBaseExecutor
     * with mIJsApiCallback.
     */
    private final BaseJsApiExecutor mUwsBaseExecutor;
    private final JsApiObject mJsApiObject;
    private final IJsApiCallback mIJsApiCallback;
    private final IJsApiFragment iJsApiFragmentInterface;

    /**
     * JSON keys read from the bridge call's arguments.
     */
    private static final String PROCESS_TOKEN = "processToken";
    private static final String APP_ID = "appId";
    private static final String BIZK = "bizk";
    private static final String BIZS = "bizs";
    private static final String BUSINESS_ID = "businessId";
    private static final String IS_PANEL = "isPanel";
    private static final String KEY_VERIFY_RESULT = "KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT";

    public VerifySdkImpl(@NonNull BaseJsApiExecutor uwsBaseExecutor, @NonNull IJsApiFragment iJsApiFragmentInterface,
                         @NonNull JsApiObject jsApiObject, @NonNull IJsApiCallback iJsApiCallback) {
        mUwsBaseExecutor = uwsBaseExecutor;
        mJsApiObject = jsApiObject;
        mIJsApiCallback = iJsApiCallback;
        this.iJsApiFragmentInterface = iJsApiFragmentInterface;
    }

    @Override
    public void execute() {
        IAccountProvider iAcProvider = getAccountProvider();
        if (iAcProvider == null) {
            UCLogUtil.e(TAG, "provider is null return");
            return;
        }
        JSONObject jsonObject = mJsApiObject.asObject();
        // Missing keys become empty strings, so the emptiness check below catches them; a missing
        // isPanel reads as false.
        String appId = jsonObject.optString(APP_ID, "");
        String bizk = jsonObject.optString(BIZK, "");
        String bizs = jsonObject.optString(BIZS, "");
        String businessId = jsonObject.optString(BUSINESS_ID, "");
        String processToken = jsonObject.optString(PROCESS_TOKEN, "");

        boolean isPanel = jsonObject.optBoolean(IS_PANEL, false);
        String sessionContextJson = null;
        // Stays null when the fragment has no activity or the intent lacks the
        // INTENT_SESSION_CONTEXT extra.
        if (this.iJsApiFragmentInterface.getActivity() != null) {
            Intent intent = this.iJsApiFragmentInterface.getActivity().getIntent();
            if (intent != null) {
                sessionContextJson = intent.getStringExtra("INTENT_SESSION_CONTEXT");
            }
        }
        // appId, bizk, bizs and businessId are required. If any is empty the call fails the
        // callback and returns. processToken and isPanel are optional.
        if (TextUtils.isEmpty(appId) ||
                TextUtils.isEmpty(bizk) ||
                TextUtils.isEmpty(bizs) ||
                TextUtils.isEmpty(businessId)) {
            UCLogUtil.e(TAG, "param not support,pls check");
            mUwsBaseExecutor.invokeFailed(mIJsApiCallback);
            return;
        }
        // A non-empty processToken serves both as the token argument and in the config, and no
        // access token is fetched.
        if (!TextUtils.isEmpty(processToken)) {
            startOperateVerify(processToken,
                    new VerifyBusinessParamConfig.Builder()
                            .processToken(processToken)
                            .appId(appId)
                            .bizk(bizk)
                            .bizs(bizs)
                            .businessId(businessId)
                            .operateType("VERIFY_TYPE")
                            .create(), isPanel, sessionContextJson);
            return;
        }
        // get token
        LiveData<String> tokenLiveData = iAcProvider.getAccessToken();
        // Copied to an effectively final local so the lambda can capture it.
        String finalSessionContextJson = sessionContextJson;
        // The observer is tied to the host activity's lifecycle, so it fires only while that
        // activity is at least started. It fires again for each new token value, starting a new
        // verification each time. processToken is always empty on this path.
        tokenLiveData.observe(this.iJsApiFragmentInterface.getActivity(), accessToken -> {
            UCLogUtil.i(TAG, "execute()");
            startOperateVerify(accessToken,
                    new VerifyBusinessParamConfig.Builder()
                            .addUserToken(accessToken)
                            .processToken(processToken)
                            .appId(appId)
                            .bizk(bizk)
                            .bizs(bizs)
                            .businessId(businessId)
                            .operateType("VERIFY_TYPE")
                            .create(), isPanel, finalSessionContextJson);
        });

    }

    /**
     * 验证
     */
    private void startOperateVerify(String token, VerifyBusinessParamConfig data,
        boolean isPanel,
        String sessionContextJson) {
        // The extra params always carry a device id, empty if the core provider lookup fails, and
        // carry the session context only when it is non-empty.
        VerifyBusinessExtraParams extra = new VerifyBusinessExtraParams();
        if (!TextUtils.isEmpty(sessionContextJson)) {
            extra.sessionContextJson = sessionContextJson;
            UCLogUtil.i(TAG, "startOperateVerify add eventContext: " + sessionContextJson);
        }
        extra.deviceId = deviceId();
        VerifySDKObserver sdkObserver = new VerifySDKObserver(iJsApiFragmentInterface.getActivity(),
                new Callback<UserLoginVerityEvent>() {
                    @Override
                    public void callback(UserLoginVerityEvent result) {
                        // The SDK's raw result must be a JSON object string. An empty result and a
                        // string that JSONObject cannot parse both end in invokeFailed; a parsed
                        // object goes to the page through invokeSuccess.
                        String originResult = result.originResult;
                        if (TextUtils.isEmpty(originResult)) {
                            UCLogUtil.i(TAG, "has no ticket ex invokeFail");
                            mUwsBaseExecutor.invokeFailed(mIJsApiCallback);
                        } else {
                            try {
                                mUwsBaseExecutor.invokeSuccess(mIJsApiCallback, new JSONObject(originResult));
                            } catch (Exception e) {
                                UCLogUtil.e(TAG, e);
                                UCLogUtil.i(TAG, "has no ticket ex invokeFail");
                                mUwsBaseExecutor.invokeFailed(mIJsApiCallback);
                            }
                        }
                    }

                    @Override
                    public void failedCallBack(UserLoginVerityEvent result) {
                        UCLogUtil.i(TAG, "has no ticket ex invokeFail");
                        mUwsBaseExecutor.invokeFailed(mIJsApiCallback);
                    }
                });
        sdkObserver.startVerifySdk(token, data, extra, isPanel, true);
    }

    private String deviceId() {
        try {
            // A ComponentException from the lookup is logged and turned into an empty string.
            return HtClient.get().getComponentService().getProvider(IAccountCoreProvider.class).getDeviceId();
        } catch (ComponentException e) {
            UCLogUtil.e(TAG,"deviceId is error");
        }
        return "";
    }

    /**
     * Returns null instead of throwing when the component service cannot supply IAccountProvider;
     * execute checks for this.
     */
    private IAccountProvider getAccountProvider() {
        try {
            return HtClient.get().getComponentService()
                    .getProvider(IAccountProvider.class);
        } catch (ComponentException e) {
            UCLogUtil.e(e);
            return null;
        }
    }
}
