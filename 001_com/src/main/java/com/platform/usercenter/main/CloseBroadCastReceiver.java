package com.platform.usercenter.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import whitelist.UrlWhitelist;

import com.platform.usercenter.AppContextHolder;

import appstate.AppStateManager;

import logging.Logger;

public class CloseBroadCastReceiver extends BroadcastReceiver {

    /**
     * Does nothing when no application context has been stored yet.
     */
    private void clearAppState() {
        Context context = AppContextHolder.context;
        if (context == null) {
            return;
        }
        // The cast requires the application to be MainApplication, whose contentObserver is the
        // one unregistered here.
        MainApplication mApplicationContext = (MainApplication) context.getApplicationContext();
        if (mApplicationContext != null) {
            // Unregisters the whitelist observer before stopping the app state.
            UrlWhitelist.unregister(AppContextHolder.context, mApplicationContext.contentObserver);
            AppStateManager.stop();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.info("CloseBroadCastReceiver", "onReceive");
        clearAppState();
    }
}
