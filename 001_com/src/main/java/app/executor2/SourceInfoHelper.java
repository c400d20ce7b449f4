/*
 * Returns the source info of a JS API host, parsed from JSON in the hosting activity's intent
 * extra "extra_source_info". It falls back to the package default when the host has no activity or
 * parsing yields nothing.
 */
package app.executor2;

import android.app.Activity;

import account.nearlog.LogUtil2;
import app.env.PackageUtils;
import app.util4.JsonUtils;

import com.heytap.webview.extension.jsapi.JsApiHost;
import com.platform.account.base.data.AcSourceInfo;

public class SourceInfoHelper {
    public static AcSourceInfo getSourceInfo(JsApiHost host) {
        AcSourceInfo defaultInfo = PackageUtils.getDefaultSourceInfo();
        Activity activity = host.getActivity();
        if (activity == null) {
            LogUtil2.logWarningTagged("AcExecutorHelper","getSourceInfo error: activity is null");
            return defaultInfo;
        }
        String sourceInfoJson = activity.getIntent().getStringExtra("extra_source_info");
        // A missing extra gives a null string, and Gson returns null for it. Malformed JSON also
        // gives null because stringToClass catches the error, so both cases reach the fallback
        // below.
        AcSourceInfo sourceInfo = JsonUtils.stringToClass(sourceInfoJson, AcSourceInfo.class);
        if (sourceInfo == null) {
            LogUtil2.logWarningTagged("AcExecutorHelper", "getSourceInfo error: sourceInfo parse error");
            return defaultInfo;
        }
        return sourceInfo;
    }
}
