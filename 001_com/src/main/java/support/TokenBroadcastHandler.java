/*
 * Handles the token-expired broadcast by opening the app's own LOGIN_TOKEN_INVALID screen and
 * optionally finishing the current activity. The broadcast is ignored when no primary token is
 * stored. Extras given to the constructor are added to the broadcast's extras before the screen is
 * launched.
 */
package support;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.platform.account.db.token.AcTokenDbManager;

import logging.LogUtil;

public class TokenBroadcastHandler implements BroadcastHandler {
    public final Activity activity;

    public final boolean finishActivity;

    public final Bundle extras;

    public TokenBroadcastHandler(Activity activity, boolean finishActivity, Bundle extras) {
        this.activity = activity;
        this.finishActivity = finishActivity;
        this.extras = extras;
        LogUtil.logInfoTagged("AcTokenBroadcastHandler", "mActivity=" + activity.toString() + ",isNeedFinishActivity=" + finishActivity);
    }

    @Override
    public boolean handle(String action, Bundle bundle) {
        if ("com.account.action.broadcast.token_expired".equals(action)) {
            if (AcTokenDbManager.queryPrimaryToken() == null) {
                LogUtil.logInfoTagged("AcTokenBroadcastHandler", "AcPrimaryTokenInfo is null,do not show invalid dialog");
                // Returning false leaves the broadcast unhandled, so no invalid-token dialog
                // appears without a primary token.
                return false;
            }
            LogUtil.logInfoTagged("AcTokenBroadcastHandler", "jumpToTokenInvalidDialog");
            Intent intent = new Intent();
            if (this.extras != null)
                bundle.putAll(this.extras);
            intent.putExtras(bundle);
            intent.setAction("com.platform.account.intent.action.LOGIN_TOKEN_INVALID");
            // Setting the package keeps the implicit action from resolving to another app.
            intent.setPackage(this.activity.getPackageName());
            this.activity.startActivity(intent);
            // The current activity is finished only after the new screen has been started.
            if (this.finishActivity) {
                LogUtil.logInfoTagged("AcTokenBroadcastHandler", "mActivity.finish");
                this.activity.finish();
            }
            return true;
        }
        return false;
    }
}
