/*
 * Base for the executors that ShareManager picks: subclasses implement share, and get reads string
 * fields from the page's request JSON.
 */
package com.platform.usercenter.webview.executor.share;

import android.app.Activity;

import com.platform.usercenter.tools.log.UCLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbShareExecutor {
    private static final String TAG = "AbShareExecutor";
    abstract void share(Activity activity, JSONObject json, ShareManager.ShareType type, ShareManager.Callback callback);

    /**
     * Gives "" when the key is absent or getString throws; e.g. get({"link":"a"}, "link") gives
     * "a", while get({}, "link") gives "".
     */
    public static String get(JSONObject json, String key) {
        if (json.has(key)) {
            try {
                return json.getString(key);
            } catch (JSONException e) {
                UCLogUtil.e(TAG, e);
                return "";
            }
        }
        return "";
    }
}
