package token;

import android.content.Context;
import android.content.Intent;

import com.platform.account.base.data.AcSourceInfo;

import account.nearlog.LogUtil2;
import broadcast.LocalBroadcastHelper;

/**
 * Reports that the server rejected the account's token: it sends the app's local token-expired
 * broadcast, on which the open screen shows the token-invalid dialog (support.TokenBroadcastHandler).
 */
public final class TokenInvalidHandler {

    private static final String TAG = "TokenInvalidHandler";

    private TokenInvalidHandler() {
    }

    public static final class InstanceHolder {
        public static final TokenInvalidHandler INSTANCE = new TokenInvalidHandler();

        private InstanceHolder() {
        }
    }

    public void handle(Context context, AcSourceInfo sourceInfo) {
        LogUtil2.logInfoTagged(TAG, "token invalid, source: " + sourceInfo);
        LocalBroadcastHelper.getInstance(context).sendBroadcast(new Intent("com.account.action.broadcast.token_expired"));
    }
}
