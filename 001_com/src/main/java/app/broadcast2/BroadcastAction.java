/*
 * Base class for broadcast senders. Every send hook is an empty no-op, so a subclass overrides
 * only the events it handles. All actual sending goes through sendIntent.
 */
package app.broadcast2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.platform.account.support.broadcast.beans.AcBroadcastLoginResult;
import com.platform.account.support.broadcast.beans.AcBroadcastResult;

import app.config7.EncodedStrings;

public class BroadcastAction {
    @SuppressLint({"WrongConstant"})
    public void sendIntent(Context context, Intent intent, String permission) {
        String targetPackage = intent.getPackage();
        // also reach background receivers unless the broadcast targets this app
        if (TextUtils.isEmpty(targetPackage) || !TextUtils.equals(context.getPackageName(), targetPackage)) {
            intent.addFlags(0x01000000);
        }
        context.sendBroadcast(intent, permission);
    }

    public void sendWithPermission(Context context, Intent intent) {
        // Same path as sendIntent, but receivers must hold the decoded permission string.
        sendIntent(context, intent, EncodedStrings.decodeString(""));
    }

    public void sendLoginResult(Context context, String packageName, AcBroadcastResult<AcBroadcastLoginResult> acBroadcastResult) {
    }

    public void sendLogoutResult(Context context, boolean isCcd) {
    }

    public void sendMsgBoxBroadcast(Context context, String type) {
    }

    public void sendOnPlusAuthResult(Context context, String packageName, String userName, AcBroadcastResult<String> acBroadcastResult) {
    }

    public void sendSecurityResult(Context context, Bundle bundle, boolean withPermission) {
    }

    public void sendTokenRefreshResult(Context context, String packageName, String userName, AcBroadcastResult<String> acBroadcastResult) {
    }

    public void sendUserInfoChanged(Context context) {
    }
}
