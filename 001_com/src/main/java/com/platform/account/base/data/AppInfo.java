/*
 * Describes a calling app for account requests and converts it to and from a JSON string. fromJson
 * copies each of ten known keys only when it is present and not null. It returns null for empty
 * input or any JSONException, and toJson writes the same keys back. Version code and signature
 * hashes are filled lazily from the installed package on first read, so toJson can change the
 * object it writes.
 */
package com.platform.account.base.data;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import account.nearlog.LogUtil2;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.io.PackageUtil;

import app.env.PackageUtils;

@Keep
public class AppInfo {
    /**
     * Only appCode and secreKey default to the empty string; the other strings start as null and
     * appVersion as 0.
     */
    public String appCode = "";

    public String secreKey = "";
    public String packageName;
    /**
     * 0 means not yet known; getAppVersion then looks it up from packageName.
     */
    public int appVersion;
    public String sdkVersionName;
    public String sdkType;
    /**
     * Filled on demand by getPackageSign when empty.
     */
    public String packageSign;

    // biz params
    public String bizAppId;
    public String bizAppKey;
    public String bizTraceId;

    public AppInfo() {

    }

    /**
     * The sdk, biz and packageSign fields stay null with this constructor and the next one, except
     * bizAppKey there.
     */
    public AppInfo(String appCode, String secreKey, String packageName, int appVersion) {
        this.appCode = appCode;
        this.secreKey = secreKey;
        this.packageName = packageName;
        this.appVersion = appVersion;
    }

    public AppInfo(String appCode, String secreKey, String packageName, int appVersion, String bizAppKey) {
        this.appCode = appCode;
        this.secreKey = secreKey;
        this.packageName = packageName;
        this.appVersion = appVersion;
        this.bizAppKey = bizAppKey;
    }

    public static AppInfo fromJson(String strJson) {
        // Both null and an empty string give null without parsing.
        if (TextUtils.isEmpty(strJson)) {
            return null;
        }
        AppInfo appInfo = new AppInfo();
        try {
            JSONObject jsonObject = new JSONObject(strJson);
            // isNull is true both for a missing key and for a JSON null, so such keys leave the
            // field at its default.
            if (jsonObject.isNull("appCode") == false && jsonObject.get("appCode") != JSONObject.NULL) {
                appInfo.setAppCode(jsonObject.getString("appCode"));
            }
            if (jsonObject.isNull("secreKey") == false && jsonObject.get("secreKey") != JSONObject.NULL) {
                appInfo.setSecreKey(jsonObject.getString("secreKey"));
            }
            if (jsonObject.isNull("packageName") == false && jsonObject.get("packageName") != JSONObject.NULL) {
                appInfo.setPackageName(jsonObject.getString("packageName"));
            }
            if (jsonObject.isNull("appVersion") == false && jsonObject.get("appVersion") != JSONObject.NULL) {
                // getInt also accepts a numeric string, so "12" gives 12, while a value like "abc"
                // throws and makes the whole parse return null.
                appInfo.setAppVersion(jsonObject.getInt("appVersion"));
            }
            if (jsonObject.isNull("bizAppId") == false && jsonObject.get("bizAppId") != JSONObject.NULL) {
                appInfo.setBizAppId(jsonObject.getString("bizAppId"));
            }
            if (jsonObject.isNull("bizAppKey") == false && jsonObject.get("bizAppKey") != JSONObject.NULL) {
                appInfo.setBizAppKey(jsonObject.getString("bizAppKey"));
            }
            if (jsonObject.isNull("packageSign") == false && jsonObject.get("packageSign") != JSONObject.NULL) {
                appInfo.setPackageSign(jsonObject.getString("packageSign"));
            }
            if (jsonObject.isNull("bizTraceId") == false && jsonObject.get("bizTraceId") != JSONObject.NULL) {
                appInfo.setBizTraceId(jsonObject.getString("bizTraceId"));
            }
            if (jsonObject.isNull("sdkVersionName") == false && jsonObject.get("sdkVersionName") != JSONObject.NULL) {
                appInfo.setSdkVersionName(jsonObject.getString("sdkVersionName"));
            }
            if (jsonObject.isNull("sdkType") == false && jsonObject.get("sdkType") != JSONObject.NULL) {
                appInfo.setSdkType(jsonObject.getString("sdkType"));
            }
            return appInfo;
        } catch (JSONException e) {
            LogUtil2.logExceptionTagged("AppInfo", e);
            return null;
        }
    }

    /**
     * Returns null for a null appInfo or a JSONException. Putting a null value removes the key, so
     * fields that are still null, such as an unset bizAppId, are left out of the output.
     */
    public static String toJson(Context context, AppInfo appInfo) {
        if (appInfo == null) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("appCode", appInfo.getAppCode());
            jsonObject.put("secreKey", appInfo.getSecreKey());
            jsonObject.put("packageName", appInfo.getPackageName());
            // This and the packageSign line below go through the lazy getters, which may store a
            // looked-up version code and signature on appInfo.
            jsonObject.put("appVersion", appInfo.getAppVersion(context));
            jsonObject.put("bizAppId", appInfo.getBizAppId());
            jsonObject.put("bizAppKey", appInfo.getBizAppKey());
            jsonObject.put("packageSign", appInfo.getPackageSign(context));
            jsonObject.put("bizTraceId", appInfo.getBizTraceId());
            jsonObject.put("sdkVersionName", appInfo.getSdkVersionName());
            jsonObject.put("sdkType", appInfo.getSdkType());
            return jsonObject.toString();
        } catch (JSONException e) {
            LogUtil2.logExceptionTagged("AppInfo", e);
            return null;
        }
    }

    public String getAppCode() {
        return appCode;
    }

    /**
     * Looks the version code up only while it is 0 and a package name is set, then caches it.
     * Example: appVersion 0 with packageName set leads to one PackageUtils lookup, and later calls
     * return the stored code; if the lookup yields 0, each call tries again.
     */
    public int getAppVersion(Context context) {
        if (appVersion == 0 && !TextUtils.isEmpty(packageName)) {
            appVersion = PackageUtils.getVersionCode(context, packageName);
        }
        return appVersion;
    }

    public String getBizAppId() {
        return bizAppId;
    }

    public String getBizAppKey() {
        return bizAppKey;
    }

    public String getBizTraceId() {
        return bizTraceId;
    }

    /**
     * Returns the package name; no separate business id is kept.
     */
    public String getBusinessId() {
        return packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPackageSign(Context ctx) {
        // Same pattern as getAppVersion: a null or empty signature is recomputed from packageName,
        // and a non-empty result is kept for later calls.
        if (TextUtils.isEmpty(packageSign) && !TextUtils.isEmpty(packageName)) {
            packageSign = PackageUtil.getSignatureHashes(ctx, packageName);
        }
        return packageSign;
    }

    public String getSdkType() {
        return sdkType;
    }

    public String getSdkVersionName() {
        return sdkVersionName;
    }

    public String getSecreKey() {
        return secreKey;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public void setBizAppId(String bizAppId) {
        this.bizAppId = bizAppId;
    }

    public void setBizAppKey(String bizAppKey) {
        this.bizAppKey = bizAppKey;
    }

    public void setBizTraceId(String bizTraceId) {
        this.bizTraceId = bizTraceId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPackageSign(String packageSign) {
        this.packageSign = packageSign;
    }

    public void setSdkType(String sdkType) {
        this.sdkType = sdkType;
    }

    public void setSdkVersionName(String sdkVersionName) {
        this.sdkVersionName = sdkVersionName;
    }

    public void setSecreKey(String secreKey) {
        this.secreKey = secreKey;
    }
}
