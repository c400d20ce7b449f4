/*
 * Handles the two old-style token broadcasts, token expired and convert token. It sends the
 * activity to a refresh flow through SafeNavigator and reports them as handled. Any other action
 * returns false.
 */
package support;

import android.app.Activity;
import android.os.Bundle;

import com.platform.account.base.data.AcSourceInfo;

import app.callback2.SourceInfoProvider;
import logging.LogUtil;
import deeplink.SafeNavigator;

public class OldTokenBroadcastHandler implements BroadcastHandler {
    public final Activity activity;

    public OldTokenBroadcastHandler(Activity activity) {
        this.activity = activity;
        LogUtil.logInfoTagged("AcOldTokenBroadcastHandler", "mActivity=" + activity.toString());
    }

    @Override
    public boolean handle(String action, Bundle bundle) {
        if ("com.account.action.broadcast.token_expired_old".equals(action) ||
                "com.account.action.broadcast.convert_token_old".equals(action)) {
            LogUtil.logInfoTagged("AcOldTokenBroadcastHandler", "reqOldRefreshActivity");
            // Source info comes from the activity itself when it implements SourceInfoProvider,
            // otherwise it is parsed from the activity's intent.
            SafeNavigator.Holder.INSTANCE.navigate(activity, (activity instanceof SourceInfoProvider) ? ((SourceInfoProvider) activity).getSourceInfo() : AcSourceInfo.parseByIntent(activity.getIntent()));

            return true;
        }
        return false;
    }
}
