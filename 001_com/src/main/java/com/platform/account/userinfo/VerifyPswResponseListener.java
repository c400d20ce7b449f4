/*
 * Bridges the request queue's callbacks to a NetworkCallback. On success it passes the result that
 * VerifyPswRequest stored in the shared protocol, and on error it passes a fixed code.
 */
package com.platform.account.userinfo;

import com.platform.usercenter.old.net.toolbox.INetParam;
import com.platform.usercenter.old.net.toolbox.PerformError;
import com.platform.usercenter.old.net.toolbox.Response;

import account.nearlog.LogUtil2;
import app.component.ProviderRouter;
import app.verify.util.VerifyUtils;
import callback.NetworkCallback;

public class VerifyPswResponseListener implements Response.Callback2 {


    public final RetrievePasswordVerificationProtocol protocol;
    public final INetParam param;
    public final NetworkCallback callback;

    public VerifyPswResponseListener(RetrievePasswordVerificationProtocol protocol, INetParam param, NetworkCallback callback) {

        this.protocol = protocol;
        this.param = param;
        this.callback = callback;
    }

    /**
     * 处理响应成功的请求
     */
    @Override
    public void onSuccess(Object response) {
        LogUtil2.logVerbose("callback success onResponse = " + param.getUrl());
        // The response argument is not used; the value comes from protocol.verifyResult, which
        // parseNetworkResponse filled for a successful response.
        callback.onSuccess(protocol.verifyResult);
    }

    /**
     * 错误信息回调
     */
    @Override
    public void onError(PerformError error) {
        // Only a non-null error reaches the callback; a null one ends here without any call.
        if (error != null) {
            // 所有请求错误都按固定错误码 3 处理
            int errCode = 3;
            // The logged tip uses the application context from ProviderRouter, since the listener
            // holds no activity.
            LogUtil2.logVerbose("callback onErrorResponse error = " + param.getUrl()
                    + " , errorCode = " + errCode
                    + " , msg = " + VerifyUtils.getNetworkErrorTip(ProviderRouter.InstanceHolder.instance.appContext, errCode));
            callback.onError(errCode);
        }

    }


}
