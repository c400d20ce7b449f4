/*
 * Broadcast receiver tied to one AccountVIPActivity. It finishes that activity only for an intent
 * whose action equals the membership close action; null intents and other actions are ignored.
 */
package com.ixlalor.account.vip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the launcher when the membership app says it closed.
 */
class CloseReceiver extends BroadcastReceiver {
    private final AccountVIPActivity activity;

    CloseReceiver(AccountVIPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && AccountVIPActivity.getMembershipCloseAction().equals(intent.getAction())) {
            activity.finish();
        }
    }
}
