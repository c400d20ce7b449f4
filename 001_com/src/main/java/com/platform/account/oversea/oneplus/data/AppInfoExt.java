/*
 * JSON form of AppInfo with an added app name and region, converted through Gson. fromJson returns
 * null for null or empty input, and toJson returns null for a null object, so callers check for
 * null rather than catch an exception.
 */
package com.platform.account.oversea.oneplus.data;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.platform.account.base.data.AppInfo;

@Keep
public class AppInfoExt extends AppInfo {

    private static final String APP_NAME = "appName";

    public String appName;

    public String region;

    public static AppInfoExt fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            // Gson fills fields by their names, so the incoming JSON must use the field names of
            // this class and of AppInfo.
            return new Gson().fromJson(json, AppInfoExt.class);
        }
    }

    public static String toJson(AppInfoExt appInfo) {
        if (appInfo == null) {
            return null;
        } else {
            return new Gson().toJson(appInfo);
        }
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
