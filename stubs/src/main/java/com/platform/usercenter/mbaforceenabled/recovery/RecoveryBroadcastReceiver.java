// Stand-in for the app-recovery service SDK's recovery receiver (outside code): no recovery service here, so it acts on nothing.
package com.platform.usercenter.mbaforceenabled.recovery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class RecoveryBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
