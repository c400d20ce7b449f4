/*
 * Extends AppInfo with an app name and a region, and converts the object to and from JSON with
 * Gson. The two static helpers are the entry points, and the accessors read or replace the public
 * fields.
 */
package com.platform.usercenter.data;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.platform.usercenter.account.util.AppInfo;
import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class AppInfoExt extends AppInfo {

    private static final String APP_NAME = "appName";
    /**
     * 应用名称
     **/
    public String appName;
    /***
     *  region
     */
    public String region;

    public static AppInfoExt fromJson(String json) {
        // Null and empty input both return null without calling Gson, so callers must handle a
        // null result.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(json, AppInfoExt.class);
    }

    public static String toJson(AppInfoExt appInfo) {
        if (appInfo == null) {
            return null;
        }
        Gson gson = new Gson();
        return gson.toJson(appInfo);
    }

    public String getAppName() {
        return appName;
    }

    public String getRegion() {
        return region;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
