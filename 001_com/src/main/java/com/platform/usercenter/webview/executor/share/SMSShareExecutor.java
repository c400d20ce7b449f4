/*
 * Singleton executor that ShareProxyProvider returns and caches for the SMS share type;
 * getInstance hands out the one eagerly created instance.
 */
package com.platform.usercenter.webview.executor.share;

import android.app.Activity;

import org.json.JSONObject;

public class SMSShareExecutor extends AbShareExecutor {

    private static SMSShareExecutor INSTANCE = new SMSShareExecutor();

    public static SMSShareExecutor getInstance() {
        return INSTANCE;
    }

    @Override
    public void share(Activity activity, JSONObject json, ShareManager.ShareType type, ShareManager.Callback callback) {
    }

}
