/*
 * Decides this device's gray scope from a cloud config value. getGrayEnvScope parses the JSON,
 * splits the endings list on commas and tests the device client id against each trimmed ending.
 * The first match returns the configured scope. A missing config, a missing key, a malformed JSON,
 * an empty client id or no match each give "".
 */
package com.platform.usercenter.account.net;

import android.text.TextUtils;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.configcenter.UcConfigManager;
import com.platform.usercenter.tools.device.ClientIdUtils;
import com.platform.usercenter.tools.log.UCLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the gray environment from cloud config "grayEnv" ({"imeiEnds": "a,b", "inGrayScope": "x"}):
 * a device whose client id ends with one of the listed endings is in scope "x"; else the scope is "".
 */
public final class NetConfigHelper {
    private static final String TAG = "NetConfigHelper";

    private NetConfigHelper() {
    }

    public static String getGrayEnvScope() {
        String grayScope = UcConfigManager.getInstance().getValue("grayEnv", "", String.class);
        if (TextUtils.isEmpty(grayScope)) {
            return "";
        }
        String grayScopeValue = "";
        try {
            JSONObject json = new JSONObject(grayScope);
            String ends = json.optString("imeiEnds");
            String scope = json.optString("inGrayScope");
            if (TextUtils.isEmpty(ends) || TextUtils.isEmpty(scope)) {
                return "";
            }
            String clientId = ClientIdUtils.getClientId(BaseApp.mContext);
            if (!TextUtils.isEmpty(clientId)) {
                // Example: imeiEnds "12, 7" with a client id ending in "567". "12" does not match;
                // " 7" trims to "7" and matches, so the scope is returned.
                for (String end : ends.split(",")) {
                    if (!TextUtils.isEmpty(end) && clientId.endsWith(end.trim())) {
                        grayScopeValue = scope;
                        break;
                    }
                }
            }
        } catch (JSONException e) {
            // A malformed JSON leaves grayScopeValue at "", so the failure is only logged and the
            // result reads as "not in scope".
            UCLogUtil.e(TAG, e);
        }
        UCLogUtil.i(TAG, "GrayEnvScope value = " + grayScopeValue);
        return grayScopeValue;
    }
}
