/*
 * Carries a package name and an integer app version, and converts them to and from JSON text.
 * fromGson reads only the packageName and appVersion keys. toJson writes those two plus two more
 * keys whose names come at run time from the two Xor8 helper methods, so a toJson then fromGson
 * round trip recovers just the package name and version.
 */
package com.platform.usercenter.sdk.verifysystembasic.data;

import android.text.TextUtils;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.basic.provider.UCCommonXor8Provider;
import com.platform.usercenter.tools.log.UCLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class AppInfo {

    private static final String CONST_PACKAGE_NAME = "packageName";
    private static final String CONST_APP_VERSION = "appVersion";

    public String packageName;

    public int appVersion;

    /**
     * Both Xor8 helpers decode a fixed string through UCCommonXor8Provider on every call, and
     * toJson uses their results as JSON key names.
     */
    public static String getProviderSecreXor8() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("{mkzmCmq");
    }

    public static String getProviderNameAppCodXor8() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("ixxKglm");
    }

    public int getAppVersion() {
        return appVersion;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Returns null for null or empty input and for text that does not parse as a JSON object; an
     * absent or null key leaves packageName null and appVersion 0.
     */
    public static AppInfo fromGson(String json){
        if(TextUtils.isEmpty(json)){
            return null;
        }
        AppInfo appConfig = new AppInfo();
        try {
            JSONObject jsonObj = new JSONObject(json);

            if (!jsonObj.isNull(CONST_PACKAGE_NAME) && jsonObj.get(CONST_PACKAGE_NAME) != JSONObject.NULL) {
                appConfig.setPackageName(jsonObj.getString(CONST_PACKAGE_NAME));
            }

            if (!jsonObj.isNull(CONST_APP_VERSION) && jsonObj.get(CONST_APP_VERSION) != JSONObject.NULL) {
                try {
                    // The version is read as a string and then parsed, so both 12 and "12" give
                    // 12, while "1.5" is logged and leaves appVersion at 0 without failing the
                    // whole parse.
                    appConfig.setAppVersion(Integer.parseInt(jsonObj.getString(CONST_APP_VERSION)));
                } catch (Exception e) {
                    UCLogUtil.e(e);
                }
            }
            return appConfig;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String toJson(AppInfo appInfo) {
        if(appInfo == null){
            return null;
        }
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put(getProviderNameAppCodXor8(), appInfo.getPackageName());
            // This generated key always gets an empty string, not any field of appInfo.
            jsonObj.put(getProviderSecreXor8(), "");
            jsonObj.put(CONST_PACKAGE_NAME, appInfo.getPackageName());
            jsonObj.put(CONST_APP_VERSION, appInfo.getAppVersion());
            return jsonObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
