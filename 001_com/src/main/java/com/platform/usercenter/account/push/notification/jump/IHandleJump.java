/*
 * Strategy contract for launching a notification's jump intent from a context.
 */
package com.platform.usercenter.account.push.notification.jump;

import android.content.Context;
import android.content.Intent;

public interface IHandleJump {

    void handleJumpIntent(Context context,Intent jumpIntent);
}
