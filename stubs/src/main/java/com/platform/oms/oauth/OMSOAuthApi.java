// Stand-in for the OMS OAuth SDK's entry point (outside code): no OMS service is present, so every request is answered at once with a failed response (message 487, "OAUTH_RESULT_DATA").
package com.platform.oms.oauth;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.platform.oms.bean.OMSOAuthRequest;
import com.platform.oms.bean.OMSOAuthResponse;

public final class OMSOAuthApi {

    private OMSOAuthApi() {
    }

    public static void sendAuthRequest(Activity activity, OMSOAuthRequest request, Handler handler) {
        if (handler == null) {
            return;
        }
        OMSOAuthResponse response = new OMSOAuthResponse();
        response.success = false;
        response.errorCode = -1;
        response.errorMsg = "OMS service not available";
        Message message = handler.obtainMessage(487);
        Bundle bundle = new Bundle();
        bundle.putParcelable("OAUTH_RESULT_DATA", response);
        message.setData(bundle);
        handler.sendMessage(message);
    }
}
