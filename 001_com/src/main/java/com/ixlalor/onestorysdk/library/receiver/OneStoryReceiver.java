/*
 * Broadcast receiver that passes each received context and intent straight to
 * BroadcastDispatcher.dispatch.
 */
package com.ixlalor.onestorysdk.library.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixlalor.onestorysdk.library.utils.BroadcastDispatcher;

public class OneStoryReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        BroadcastDispatcher.dispatch(context, intent);
    }
}
