/*
 * Carries out an account verification for a caller of the IAccountVerifyAgent interface.
 * startVerify looks up the account core provider through ARouter, reads the access token, and
 * builds a verify config from that token, the caller's business parameters, the device ID and a
 * fixed operate type. It then starts the verify flow with a handler that receives the outcome. The
 * handler turns the returned JSON into a CloudVerifyResult and passes it to the callback, or
 * passes null when nothing usable came back.
 */
package com.platform.usercenter.boot.ui.helper.could;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.heytap.cloudsdk.apis.IAccountVerifyAgent;
import com.heytap.cloudsdk.bean.CloudVerifyBusinessParam;
import com.heytap.cloudsdk.bean.CloudVerifyResult;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.provider.ComponentException;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessExtraParams;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;
import com.platform.usercenter.sdk.verifysystembasic.opensdk.impl.VerifyInternal;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;

@IgnoreTrace
public class IAccountVerifyAgentImpl implements IAccountVerifyAgent {

    private static final String TAG = "IAccountVerifyAgentImpl";

    /**
     * The handler is created on the thread that calls startVerify, so that thread needs a Looper,
     * and the callback then runs on that thread.
     */
    private static class WeakHandle extends Handler {

        private final CheckResultCallBack mCallBack;
        public WeakHandle(CheckResultCallBack mCallBack) {
            this.mCallBack = mCallBack;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // Prefers msg.obj as text; only when it is null does it read the result string from
            // the message data, so obj=null with that key set yields that key's string.
            String result = msg.obj == null ? (msg.getData() != null ?
                    msg.getData().getString("KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT") : null) : msg.obj.toString();
            UCLogUtil.d(TAG, "msg.obj=    " + result);
            if (TextUtils.isEmpty(result)) {
                mCallBack.checkResult(null);
                return;
            }
            CloudVerifyResult cloudVerifyResult = null;
            try {
                // Malformed JSON is logged and leaves cloudVerifyResult null, so the callback is
                // still called exactly once.
                cloudVerifyResult = new Gson().fromJson(result, CloudVerifyResult.class);
            } catch (Exception e) {
                UCLogUtil.e(TAG, e);
            }
            mCallBack.checkResult(cloudVerifyResult);
        }
    }

    /**
     * Returns an empty string when the account core component cannot be resolved, so config
     * building carries on with a blank device ID.
     */
    private String deviceId() {
        try {
            IAccountCoreProvider iAccountCoreProvider = HtClient.get().getComponentService().getProvider(IAccountCoreProvider.class);
            return iAccountCoreProvider.getDeviceId();
        } catch (ComponentException e) {
            UCLogUtil.e(TAG, "deviceId is error");
            return "";
        }
    }

    @Override
    public void startVerify(Activity activity, CloudVerifyBusinessParam cloudVerifyBusinessParam, CheckResultCallBack mCallBack) {
        Postcard postcard = ARouter.getInstance().build("/account_core/account_base_main");
        Object navigationResult = postcard.navigation();
        // Called after navigation with the postcard and labels; the same labels are then passed
        // along with the getAccessToken result.
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login", "IAccountVerifyAgentImpl", false);
        IAccountCoreProvider iAccountCoreProvider = (IAccountCoreProvider) navigationResult;
        String token = iAccountCoreProvider.getAccessToken(activity);
        ARouterProviderInjector.injectApiInvoke(token, "Account", "Login", "IAccountVerifyAgentImpl",
                "IAccountCoreProvider", "getAccessToken", false);
        VerifyBusinessParamConfig verifyBusinessParamConfig = new VerifyBusinessParamConfig.Builder()
                .addUserToken(token)
                .bizk(cloudVerifyBusinessParam.getMk())
                .bizs(cloudVerifyBusinessParam.getMs())
                .businessId(cloudVerifyBusinessParam.getBusinessId())
                .appId(cloudVerifyBusinessParam.getAppId())
                .deviceId(deviceId())
                .operateType("VERIFY_TYPE")
                .create();
        VerifyBusinessExtraParams verifyBusinessExtraParams = new VerifyBusinessExtraParams();
        verifyBusinessExtraParams.deviceId = deviceId();
        // No session context is passed, only the device ID.
        verifyBusinessExtraParams.sessionContextJson = null;
        WeakHandle weakHandle = new WeakHandle(mCallBack);
        VerifyInternal.startVerifyForResult(activity, verifyBusinessParamConfig, weakHandle, Boolean.FALSE, verifyBusinessExtraParams);
    }
}
