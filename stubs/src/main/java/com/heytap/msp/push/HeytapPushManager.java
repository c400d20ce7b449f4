// Stand-in for the vendor push SDK's client (outside code): no push service runs here, so push is unsupported and nothing registers.
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;
import com.heytap.msp.push.mode.DataMessage;

public final class HeytapPushManager {

    private HeytapPushManager() {
    }

    public static void init(Context context, boolean debug) {
    }

    public static boolean isSupportPush(Context context) {
        return false;
    }

    public static String getRegisterID() {
        return "";
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        if (callback != null) {
            callback.onError(-1, "push service unavailable");
        }
    }

    public static void statisticEvent(Context context, String eventId, DataMessage message) {
    }
}
