/*
 * Reacts to locale-change broadcasts by asking the multi-language helper to query text for the
 * device's current language tag, after first reporting the receipt to the tracking injector.
 */
package com.platform.usercenter.msgbox.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.platform.usercenter.msgbox.helpler.MulLanguageHelper;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.BroadcastInjector;

@IgnoreTrace
public class LocalChangedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        BroadcastInjector.INSTANCE.injectOnReceive("Account", "MsgBox", "LocalChangedReceiver", intent);

        UCLogUtil.d("LocalChangedReceiver", "action : " + intent.getAction());
        // Any other action is only logged.
        if (intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED)) {
            MulLanguageHelper.queryMulLanguage(context, UCDeviceInfoUtil.getLanguageTag());
        }
    }
}
