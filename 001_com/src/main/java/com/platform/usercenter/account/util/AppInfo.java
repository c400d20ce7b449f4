/*
 * Holds an app's codes, keys, package name, version and signature, and converts them to and from a
 * JSON object whose key names come from AppInfoConstant. fromJson and toJson share those keys, so
 * a round trip keeps every field that was set. The version and signature getters fill themselves
 * in lazily from the installed package through BaseApp.mContext when unset, so toJson can write
 * values that were never assigned directly.
 */
package com.platform.usercenter.account.util;

import android.text.TextUtils;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.utils.PackageSignUtil;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class AppInfo {
    /**
     * appCode and secreKey default to empty strings; the other strings start as null, and
     * appVersion starts at 0, which getAppVersion treats as unset.
     */
    public String appCode = "";
    public String secreKey = "";
    public String packageName;
    public int appVersion;
    public String bizAppKey;
    public String bizTraceId;
    public String bizAppId;
    public String packageSign;

    public AppInfo() {
    }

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

    public static AppInfo fromJson(String json) {
        // Null or empty input yields null rather than an empty AppInfo.
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        AppInfo appInfo = new AppInfo();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Each field is copied only when its key is present and not JSON null, so absent keys
            // keep the defaults.
            if (!jsonObject.isNull(AppInfoConstant.APP_CODE)
                    && jsonObject.get(AppInfoConstant.APP_CODE) != JSONObject.NULL) {
                appInfo.setAppCode(jsonObject.getString(AppInfoConstant.APP_CODE));
            }
            if (!jsonObject.isNull(AppInfoConstant.SECRET_KEY)
                    && jsonObject.get(AppInfoConstant.SECRET_KEY) != JSONObject.NULL) {
                appInfo.setSecreKey(jsonObject.getString(AppInfoConstant.SECRET_KEY));
            }
            if (!jsonObject.isNull(AppInfoConstant.PKG_NAME)
                    && jsonObject.get(AppInfoConstant.PKG_NAME) != JSONObject.NULL) {
                appInfo.setPackageName(jsonObject.getString(AppInfoConstant.PKG_NAME));
            }
            if (!jsonObject.isNull(AppInfoConstant.APP_VERSION)
                    && jsonObject.get(AppInfoConstant.APP_VERSION) != JSONObject.NULL) {
                // getInt also accepts numeric strings, but a non-numeric value throws, and then
                // the whole parse returns null.
                appInfo.setAppVersion(jsonObject.getInt(AppInfoConstant.APP_VERSION));
            }
            if (!jsonObject.isNull(AppInfoConstant.BIZ_APP_ID)
                    && jsonObject.get(AppInfoConstant.BIZ_APP_ID) != JSONObject.NULL) {
                appInfo.setBizAppId(jsonObject.getString(AppInfoConstant.BIZ_APP_ID));
            }
            if (!jsonObject.isNull(AppInfoConstant.BIZ_APP_KEY)
                    && jsonObject.get(AppInfoConstant.BIZ_APP_KEY) != JSONObject.NULL) {
                appInfo.setBizAppKey(jsonObject.getString(AppInfoConstant.BIZ_APP_KEY));
            }
            if (!jsonObject.isNull(AppInfoConstant.PKG_SIGN)
                    && jsonObject.get(AppInfoConstant.PKG_SIGN) != JSONObject.NULL) {
                appInfo.setPackageSign(jsonObject.getString(AppInfoConstant.PKG_SIGN));
            }
            if (!jsonObject.isNull(AppInfoConstant.BIZ_TRACE_ID)
                    && jsonObject.get(AppInfoConstant.BIZ_TRACE_ID) != JSONObject.NULL) {
                appInfo.setBizTraceId(jsonObject.getString(AppInfoConstant.BIZ_TRACE_ID));
            }
        } catch (JSONException e) {
            UCLogUtil.e(AppInfoConstant.TAG, e);
            // Any JSONException, whether from malformed text or a wrong value type, discards the
            // partly filled object.
            appInfo = null;
        }

        return appInfo;
    }

    /**
     * Null input yields null. Values are read through the getters, so the version and signature
     * may be looked up from the installed package. put with a null value leaves the key out, so
     * unset string fields are omitted.
     */
    public static String toJson(AppInfo appInfo) {
        String appInfoJson = null;
        if (appInfo != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(AppInfoConstant.APP_CODE, appInfo.getAppCode());
                jsonObject.put(AppInfoConstant.SECRET_KEY, appInfo.getSecreKey());
                jsonObject.put(AppInfoConstant.PKG_NAME, appInfo.getPackageName());
                jsonObject.put(AppInfoConstant.APP_VERSION, appInfo.getAppVersion());
                jsonObject.put(AppInfoConstant.BIZ_APP_ID, appInfo.getBizAppId());
                jsonObject.put(AppInfoConstant.BIZ_APP_KEY, appInfo.getBizAppKey());
                jsonObject.put(AppInfoConstant.PKG_SIGN, appInfo.getPackageSign());
                jsonObject.put(AppInfoConstant.BIZ_TRACE_ID, appInfo.getBizTraceId());
                appInfoJson = jsonObject.toString();
            } catch (JSONException e) {
                UCLogUtil.e(AppInfoConstant.TAG, e);
            }
        }

        return appInfoJson;
    }

    public String getAppCode() {
        return appCode;
    }

    public int getAppVersion() {
        // 0 means unknown: the version code is read from the installed package and cached in the
        // field. If the lookup returns 0 again, the next call repeats it.
        if (appVersion == 0 && !TextUtils.isEmpty(packageName)) {
            appVersion = ApkInfoHelper.getVersionCode(BaseApp.mContext, packageName);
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
     * The business id is the package name; this getter and getPackageName return the same field.
     */
    public String getBusinessId() {
        return packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPackageSign() {
        // Follows the same lazy pattern: an empty signature is resolved from packageName and
        // cached, and without a package name nothing is looked up.
        if (TextUtils.isEmpty(packageSign) && !TextUtils.isEmpty(packageName)) {
            packageSign = PackageSignUtil.getSignFormPackage(BaseApp.mContext, packageName);
        }
        return packageSign;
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

    public void setSecreKey(String secreKey) {
        this.secreKey = secreKey;
    }

    /**
     * These key names are shared by fromJson and toJson, so renaming one stops JSON written under
     * the old name from being read.
     */
    public static class AppInfoConstant {
        public static String TAG = "AppInfo";
        public static String APP_CODE = "appCode";
        public static String SECRET_KEY = "secreKey";
        public static String PKG_NAME = "packageName";
        public static String APP_VERSION = "appVersion";
        public static String BIZ_APP_KEY = "bizAppKey";
        public static String BIZ_APP_ID = "bizAppId";
        public static String PKG_SIGN = "packageSign";
        public static String BIZ_TRACE_ID = "bizTraceId";
    }

}
