/*
 * Broadcast receiver that, for any intent it receives, unregisters the application's content
 * observer and then exits activities through ActivityManager. It reaches the application through
 * the global context in AppContextHolder rather than the context passed to onReceive.
 */
package com.platform.usercenter.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.platform.usercenter.newcommon.crypto.ContentObserverRegistry;

import com.platform.usercenter.AppContextHolder;

import com.platform.usercenter.account.util.ActivityManager;

import logging.Logger;

public class CloseBroadCastReceiver extends BroadcastReceiver {

    private void clearAppState() {
        Context context = AppContextHolder.context;
        // With no global context set yet, a broadcast does nothing.
        if (context == null) {
            return;
        }
        // Assumes the application object is a MainApplication, since its contentObserver field is
        // needed; the cast fails for any other type.
        MainApplication mApplicationContext = (MainApplication) context.getApplicationContext();
        if (mApplicationContext != null) {
            ContentObserverRegistry.unregister(AppContextHolder.context, mApplicationContext.contentObserver);
            ActivityManager.exit();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.info("CloseBroadCastReceiver", "onReceive");
        clearAppState();
    }
}
