/*
 * Push SDK service that receives data messages through DataMessageCallbackService and forwards
 * each one unchanged, with its context, to PushMessageDispatcher.
 */
package com.platform.usercenter.push;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.DataMessageCallbackService;

import jd.Logger;

public class PushServiceAfterQ extends DataMessageCallbackService {
    private static final String LOG_TAG = PushServiceAfterQ.class.getSimpleName();

    public PushServiceAfterQ() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        // Each message's toString is logged at info level before it is dispatched.
        Logger.info(LOG_TAG, "processMessage--dataMessage->" + dataMessage.toString());
        PushMessageDispatcher.dispatchMessage(context, dataMessage);
    }

}
