/*
 * Launches a push notification's jump intent right away, with no deferral behind an entry route.
 * An intent that resolves to no activity is dropped after a log line. A resolvable one goes
 * through start, which adds FLAG_ACTIVITY_NEW_TASK for non-Activity contexts and logs any launch
 * exception instead of throwing it.
 */
package com.platform.usercenter.account.push.notification.jump;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.IPCInjector;

@IgnoreTrace
public class ImmediateJumpHandler implements IHandleJump {
    private static final String TAG = "ImmediateJumpHandler";

    private void start(Context context, Intent i) {
        if (!(context instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            IPCInjector.injectStartActivity(context, i, "Account", "Common", "ImmediateJumpHandler", "startActivity", false);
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
        // Only intents whose resolved activity is in the caller's own package get the from-push
        // extra, and an existing value is never overwritten; intents for other packages pass
        // unchanged.
        if (TextUtils.equals(context.getPackageName(), component.getPackageName())
                && !jumpIntent.hasExtra("com.veldatia.action.activity.FROM_PUSH")) {
            jumpIntent.putExtra("com.veldatia.action.activity.FROM_PUSH", true);
        }
        start(context, jumpIntent);
    }

}
