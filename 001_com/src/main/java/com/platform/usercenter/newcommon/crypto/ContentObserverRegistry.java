/*
 * Static helpers that add and drop observers on the context's content resolver.
 */
package com.platform.usercenter.newcommon.crypto;

import android.content.Context;
import android.database.ContentObserver;

import com.platform.account.init.CloseBroadCastReceiver;

/**
 * Registers observers of the account status table.
 */
public class ContentObserverRegistry {

    public static void register(Context context, ContentObserver observer) {
        // With notifyForDescendants false, only changes to this exact URI reach the observer, not
        // changes under it; pass the same observer to unregister.
        context.getContentResolver().registerContentObserver(CloseBroadCastReceiver.ACCOUNT_STATUS_URI, false, observer);
    }

    public static void unregister(Context context, ContentObserver observer) {
        context.getContentResolver().unregisterContentObserver(observer);
    }
}
