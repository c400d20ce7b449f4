/*
 * Launches a push notification's target activity at once, with no detour through the main screen.
 * Intents that resolve to no activity are dropped. Targets in this app's own package get the
 * FROM_PUSH extra, while intents for other apps pass unchanged, and the intent is then started
 * from the given context.
 */
package com.platform.usercenter.push.notification.jump;

import android.app.Activity;
import com.platform.usercenter.account.push.notification.jump.IHandleJump;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.tools.log.UCLogUtil;

public class ImmediateJumpHandler implements IHandleJump {
    private static final String TAG = "ImmediateJumpHandler";

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK for contexts other than an Activity, where it is required;
     * launch failures are only logged.
     */
    private void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
        }
    }

    @Override
    public void handleJumpIntent(Context context, Intent jumpIntent) {
        ComponentName component = jumpIntent.resolveActivity(BaseApp.mContext.getPackageManager());
        if (component == null) {
            UCLogUtil.i(TAG, "jumpIntent:不存在");
            return;
        }

        if (TextUtils.equals(context.getPackageName(), component.getPackageName())){
            // A FROM_PUSH value already on the intent is kept as it is.
            if (!jumpIntent.hasExtra("com.veldatia.action.activity.FROM_PUSH")) {
                jumpIntent.putExtra("com.veldatia.action.activity.FROM_PUSH", true);
            }
        }

        start(context, jumpIntent);
    }
}
