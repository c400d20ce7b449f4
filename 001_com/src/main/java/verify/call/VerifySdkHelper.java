/*
 * After a verify request returns, picks the validate-system config whose business name matches the
 * key. It builds a VerifyBusinessParamConfig from that config's app id, business id and keys, plus
 * the caller's device id and the user token. It then launches the verify activity, with results
 * routed to an AccountFlowHandler through a WeakHandlerHost callback handler. When the response
 * data or its config list is null, it sends an event carrying the resource's code and message
 * through onSuccess3 instead. The VerifyCaller built in the constructor supplies the activity,
 * device id and result callback used throughout.
 */
package verify.call;

import android.support.v4.media.StringBuilderOutlines;

import androidx.fragment.app.FragmentActivity;

import account.nearlog.LogUtil2;
import app.account.callback2.AccountFlowHandler;
import app.callback2.ResultCallback;
import app.verify.util.VerifyUtils;
import com.platform.account.base.basic.Resource;
import com.platform.account.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessExtraParams;
import com.platform.usercenter.data.request.VerifySDKBean;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;

import core.weakhandler.WeakHandlerHost;

public class VerifySdkHelper {

    /**
     * Despite its name, this holds the VerifyCaller that wraps the activity and result callback,
     * not the ResultCallback itself.
     */
    public VerifyCaller callback;

    public VerifySdkHelper(FragmentActivity ac, ResultCallback<UserLoginVerityEvent> resultCallback) {
        callback = new VerifyCaller(ac, resultCallback);
        LogUtil2.logInfoTagged("VerifySDKHelper", "activity: " + ac);
    }

    public void onVerifySuccess(String usertoken, Resource<VerifySDKBean.Response> verifyResultData, String key) {
        VerifyCaller caller = callback;

        LogUtil2.logInfoTagged("VerifyCall", "success key: " + key);

        // Starts empty and is filled only when a matching config is found; it is read only in that
        // branch.
        VerifySDKBean.ValidateInfo validateInfo = new VerifySDKBean.ValidateInfo();
        // Both the data and its config list must be non-null; otherwise the error branch reports
        // the resource's code and message.
        if (verifyResultData.data != null && verifyResultData.data.getValidateSystemConfigList() != null) {
            LogUtil2.logInfoTagged("VerifyCall", "verify result data is not null");
            boolean found = false;
            // The first match wins: if two configs share the key's business name, only the earlier
            // one is used.
            for (VerifySDKBean.ValidateInfo validateSystemConfig : verifyResultData.data.getValidateSystemConfigList()) {
                // equals is called on key, so a null key throws NullPointerException here, while a
                // null business name simply fails to match.
                if (!key.equals(validateSystemConfig.getBusinessName())) {
                    continue;
                }
                // 取出数据后，跳出循环
                validateInfo.setAppId(validateSystemConfig.getAppId());
                validateInfo.setBusinessId(validateSystemConfig.getBusinessId());
                validateInfo.setMspBizK(validateSystemConfig.getMspBizK());
                validateInfo.setMspBizSec(validateSystemConfig.getMspBizSec());
                validateSystemConfig.getAppId();
                validateSystemConfig.getBusinessId();
                found = true;
                break;
            }
            // A missing match is only logged, and the result callback receives nothing in that
            // case.
            if (!found) {
                LogUtil2.logInfoTagged("VerifyCall", "there is no businessName");
            } else {
                LogUtil2.logInfoTagged("VerifyCall", "success() type = 2");
                LogUtil2.logInfoTagged("VerifyCall", "startVerifySDK type = 2");
                VerifyBusinessParamConfig.Builder verifyBusinessconfigBuilder = new VerifyBusinessParamConfig.Builder()
                        .appId(validateInfo.getAppId())
                        .bizk(validateInfo.getMspBizK())
                        .bizs(validateInfo.getMspBizSec())
                        .businessId(validateInfo.getBusinessId())
                        .operateType("VERIFY_TYPE")
                        .deviceId(caller.getDeviceId());
                verifyBusinessconfigBuilder.addUserToken(usertoken);

                VerifyBusinessParamConfig verifyBusinessParamConfig = verifyBusinessconfigBuilder.create();

                VerifyBusinessExtraParams extraParams = new VerifyBusinessExtraParams();
                extraParams.deviceId = caller.getDeviceId();

                FragmentActivity ac = caller.getActivity();

                // The AccountFlowHandler gets the caller and user token, and the CallbackHandler
                // also gets the caller, so verify results return to the same VerifyCaller.
                VerifyUtils.startVerifyActivity(ac,
                        verifyBusinessParamConfig,
                        new WeakHandlerHost.CallbackHandler<>(new AccountFlowHandler(caller, usertoken), caller),
                        false,
                        extraParams);
            }
        } else {
            LogUtil2.logWarningTagged("VerifyCall", "verifyResultData error");

            UserLoginVerityEvent event = new UserLoginVerityEvent();
            event.code = verifyResultData.code;
            event.msg = verifyResultData.message;
            // The error is delivered through onSuccess3 as well, so receivers tell failures apart
            // by the event code.
            if (caller.getCallback() != null) {
                caller.getCallback().onSuccess3(event);
            }
        }
        // Reached on every path, including the no-match and error branches.
        StringBuilderOutlines.logInfoWithValue("launchLoggedVerify key: ", key, "VerifySDKHelper");
    }


}
