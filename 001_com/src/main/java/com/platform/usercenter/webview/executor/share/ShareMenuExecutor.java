/*
 * Singleton that ShareManager uses for SHOW_SHARE_MENU, reached from the page's showShareMenu
 * call.
 */
package com.platform.usercenter.webview.executor.share;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

/**
 * Shares the link through the system chooser.
 */
public class ShareMenuExecutor extends AbShareExecutor {

    private static final ShareMenuExecutor INSTANCE = new ShareMenuExecutor();

    public static ShareMenuExecutor getInstance() {
        return INSTANCE;
    }

    @Override
    void share(Activity activity, JSONObject json, ShareManager.ShareType type, ShareManager.Callback callback) {
        final Intent share = new Intent();
        share.setComponent(null);
        share.setAction(Intent.ACTION_SEND);
        // The request's "link" field becomes the shared text; if the field is missing, an empty
        // string is shared.
        share.putExtra(Intent.EXTRA_TEXT, get(json, "link"));
        share.setType("text/plain");
        activity.startActivity(Intent.createChooser(share, null));
        // Success is reported as soon as the chooser starts, whatever the user then picks or
        // cancels.
        callback.onShared(ShareManager.Callback.Data.success(type.name()));
    }
}
