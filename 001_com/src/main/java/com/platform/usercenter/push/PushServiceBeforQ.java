/*
 * Same forwarding as the data message service, built on the SDK's
 * CompatibleDataMessageCallbackService: each DataMessage is logged and passed with its context to
 * PushMessageDispatcher.
 */
package com.platform.usercenter.push;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;

import jd.Logger;

public class PushServiceBeforQ extends CompatibleDataMessageCallbackService {
    private static final String LOG_TAG = PushServiceBeforQ.class.getSimpleName();

    public PushServiceBeforQ() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        Logger.info(LOG_TAG, "processMessage--dataMessage->" + dataMessage.toString());
        // Dispatch matches the other service, so both service bases reach one handling path.
        PushMessageDispatcher.dispatchMessage(context, dataMessage);
    }
}
