package com.platform.usercenter.sdk.verifysystembasic;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.platform.account.verify.verifysystembasic.data.VerifyResultData;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;
import com.platform.usercenter.sdk.verifysystembasic.opensdk.VerifyAgent;
import com.platform.usercenter.tools.json.JsonUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Starts the verify flow and hands its result to a callback instead of a Handler: the flow's reply
 * message carries the result as JSON under "KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT" (see
 * VerifyResultSender); a reply without it gives the callback null.
 */
public final class AcVerifyAgent {

    private static final String KEY_VERIFY_RESULT = "KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT";

    private AcVerifyAgent() {
    }

    public static void startVerifyForResult(Context context, VerifyBusinessParamConfig param,
                                            Function1<VerifyResultData, Unit> callback) {
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                String json = msg.getData() == null ? null : msg.getData().getString(KEY_VERIFY_RESULT);
                VerifyResultData result = json == null ? null : JsonUtil.stringToClass(json, VerifyResultData.class);
                callback.invoke(result);
            }
        };
        VerifyAgent.startVerifyForResult(context, param, handler);
    }
}
