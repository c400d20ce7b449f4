/*
 * Holds one app's identity fields and converts them to and from a flat JSON object using the key
 * names in AppInfoConstant. fromJson copies only keys that are present and non-null, so absent
 * ones keep the field defaults. Both converters log and return null on JSONException.
 */
package com.platform.usercenter.common.business;

import android.text.TextUtils;

import com.platform.usercenter.basic.annotation.Keep;

import logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class AppInfo {

    public static class AppInfoConstant {

        public static String TAG = "AppInfo";
        public static String APP_CODE = "appCode";
        public static String SECRET_KEY = "secreKey";
        public static String PKG_NAME = "packageName";
        public static String APP_VERSION = "appVersion";


    }

    /**
     * appCode and secreKey default to empty strings, packageName to null and appVersion to 0;
     * fromJson leaves these values for absent keys.
     */
    public String appCode = "";
    public String secreKey = "";
    public String packageName;
    public int appVersion;

    public String getAppCode() {
        return this.appCode;
    }

    public int getAppVersion() {
        return this.appVersion;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getSecreKey() {
        return this.secreKey;
    }

    public static AppInfo fromJson(String s) {
        // Null or empty input yields null rather than an empty AppInfo.
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        AppInfo info = new AppInfo();
        try {
            JSONObject json = new JSONObject(s);
            // isNull is true for both a missing key and JSON null, so either leaves the default.
            if (!json.isNull(AppInfoConstant.APP_CODE) && json.get(AppInfoConstant.APP_CODE) != JSONObject.NULL) {
                // getString coerces non-string values, so a numeric appCode becomes its text.
                info.setAppCode(json.getString(AppInfoConstant.APP_CODE));
            }
            if (!json.isNull(AppInfoConstant.SECRET_KEY) && json.get(AppInfoConstant.SECRET_KEY) != JSONObject.NULL) {
                info.setSecreKey(json.getString(AppInfoConstant.SECRET_KEY));
            }
            if (!json.isNull(AppInfoConstant.PKG_NAME) && json.get(AppInfoConstant.PKG_NAME) != JSONObject.NULL) {
                info.setPackageName(json.getString(AppInfoConstant.PKG_NAME));
            }
            if (!json.isNull(AppInfoConstant.APP_VERSION) && json.get(AppInfoConstant.APP_VERSION) != JSONObject.NULL) {
                // getInt accepts numbers and numeric strings; any other value throws, and the
                // whole parse returns null.
                info.setAppVersion(json.getInt(AppInfoConstant.APP_VERSION));
            }
            return info;
        } catch (JSONException e) {
            Logger.e(AppInfoConstant.TAG, e);
            return null;
        }
    }

    /**
     * A null info gives null.
     */
    public static String toJson(AppInfo info) {
        if (info == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject();
            json.put(AppInfoConstant.APP_CODE, info.getAppCode());
            json.put(AppInfoConstant.SECRET_KEY, info.getSecreKey());
            // org.json drops a key whose value is null, so a null package name is left out of the
            // output.
            json.put(AppInfoConstant.PKG_NAME, info.getPackageName());
            json.put(AppInfoConstant.APP_VERSION, info.getAppVersion());
            return json.toString();
        } catch (JSONException e) {
            Logger.e(AppInfoConstant.TAG, e);
            return null;
        }
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSecreKey(String secreKey) {
        this.secreKey = secreKey;
    }

    /**
     * Keeps the field defaults; fromJson starts from this.
     */
    public AppInfo() {

    }

    public AppInfo(
        String appCode,
        String secreKey,
        String pkgName,
        int appVersion) {
        this.appCode = appCode;
        this.secreKey = secreKey;
        this.packageName = pkgName;
        this.appVersion = appVersion;
    }

}
