/*
 * Receives broadcasts and only logs each intent's action. It logs and returns early instead when
 * ToastUtils.fcmUnsupported is set.
 */
package com.ixlalor.account.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ixlalor.account.util.ToastUtils;

public class FCMReceiver extends BroadcastReceiver {

    // log tag of fcm broadcast receiver
    private static String logTag = FCMReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ToastUtils.fcmUnsupported) {
            Log.i(logTag, "OS not support FCM");
            return;
        }
        Log.i(logTag, "receive：" + intent.getAction());
    }

}
