package com.platform.usercenter.domain.interactor.screenpass;

import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.NetworkCallback;
import com.platform.usercenter.support.ui.ResultCallback;

/**
 * Asks the server whether the account has bound the screen-lock check for a business (for example
 * "RESET_PASSWD"). The callback gets the server's answer, or null when no answer came.
 */
public final class ScreenPassCallback {

    public ScreenPassCallback() {
    }

    public static void checkBindScreenPass(String secondaryToken, String businessCode,
            final ResultCallback<CommonResponse<CheckBindScreenPassProtocol.CheckBindScreenPassResult>> callback) {
        CheckBindScreenPassProtocol.CheckBindScreenPassParam param =
                new CheckBindScreenPassProtocol.CheckBindScreenPassParam(secondaryToken, businessCode);
        new CheckBindScreenPassProtocol().sendRequestByJson(callback.hashCode(), param,
                new NetworkCallback<CommonResponse<CheckBindScreenPassProtocol.CheckBindScreenPassResult>>() {
                    @Override
                    public void onSuccess(CommonResponse<CheckBindScreenPassProtocol.CheckBindScreenPassResult> result) {
                        callback.onResult(result);
                    }

                    @Override
                    public void onFail(int errorCode) {
                        callback.onResult(null);
                    }
                });
    }
}
