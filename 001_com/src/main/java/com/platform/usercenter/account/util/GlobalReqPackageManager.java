/*
 * Resolves the identity (code, key, package name, version) that the current request runs under,
 * keyed by the Android task id of the foreground activity. Callers record an AppInfo per task, and
 * each getter looks up the current task in the shared map, falling back to the app's own info. The
 * result is cached in mReqAppInfo, which isOwnOpen reads without resolving again.
 */
package com.platform.usercenter.account.util;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseArray;

import com.platform.usercenter.AppContextHolder;

import com.platform.usercenter.tools.ApkInfoHelper;

import logging.Logger;

public class GlobalReqPackageManager {

    private static final String PACKAGE_SYMBOL = ".";
    private AppInfo mReqAppInfo = CommonBusinessConstants.USER_CENTER_APPINFO;


    /** 按任务栈 id 记录对应的 AppInfo */
    private static final SparseArray<AppInfo> mAppInfoMap = new SparseArray<>();

    /** 获取当前app 信息 */
    private AppInfo getAppInfoInner() {
        // Prefers the resumed activity and uses the last created one only when none is resumed;
        // its task id picks the entry.
        Activity activity = ActivityManager.getResumeActivity();
        if (activity == null)  {
            activity = ActivityManager.getLastCreateActivity();
        }

        AppInfo reqAppInfo = null;
        if (activity != null) {
            reqAppInfo = mAppInfoMap.get(activity.getTaskId());
        }

        // No activity, or no entry for that task, means the app's own info is used.
        if (reqAppInfo == null) {
            reqAppInfo = CommonBusinessConstants.USER_CENTER_APPINFO;
        }
        mReqAppInfo = reqAppInfo;
        return reqAppInfo;
    }

    /**
     * Holder idiom: the instance is built on the first getInstance call, guarded by class
     * initialization.
     */
    private static class LazyHolder {

        static final GlobalReqPackageManager INSTANCE = new GlobalReqPackageManager();
    }

    public static GlobalReqPackageManager getInstance() {
        return GlobalReqPackageManager.LazyHolder.INSTANCE;
    }

    public String getAppCode() {
        return getAppInfoInner().getAppCode();
    }

    public int getAppVersion() {
        return getAppInfoInner().getAppVersion();
    }

    public String getPackageName() {
        return getAppInfoInner().getPackageName();
    }

    public AppInfo getReqAppInfo() {
        return getAppInfoInner();
    }

    public String getSecreKey() {
        return getAppInfoInner().getSecreKey();
    }

    public SparseArray<AppInfo> getAllAppInfo() {
        return mAppInfoMap;
    }

    /**
     * Reads the cached value left by the last getter or setter; null counts as own open, and the
     * package match ignores case.
     */
    public boolean isOwnOpen() {
        return mReqAppInfo == null || CommonBusinessConstants.USERCENTRT_PKG_NAGE.equalsIgnoreCase(mReqAppInfo.getPackageName());
    }

    public void clearReqPackage() {
        mReqAppInfo = CommonBusinessConstants.USER_CENTER_APPINFO;
        mAppInfoMap.clear();
    }

    /**
     * Records only in the task map and leaves the cache untouched; ignored when the info is null
     * or no activity exists.
     */
    public void setReqAppinfo(AppInfo appInfo){
        if(appInfo!=null && ActivityManager.getLastCreateActivity()!=null){
            mAppInfoMap.put(ActivityManager.getLastCreateActivity().getTaskId(),appInfo);
        }
    }

    /**
     * Sets only the cache; the next getter replaces it with the map lookup.
     */
    public void setReqAppInfo(AppInfo appInfo) {
        mReqAppInfo = appInfo;
    }

    /** 记录请求某个AppInfo */
    public void setReqAppInfo(String json) {
        if (!TextUtils.isEmpty(json)) {
            AppInfo appInfo = AppInfo.fromJson(json);
            if (appInfo != null) {
                int appVersion = appInfo.getAppVersion();
                String secreKey = appInfo.getSecreKey();

                String packageName = appInfo.getPackageName();
                // Example: {"packageName":"abc"} parses with version 0 and the default empty key,
                // and has no dot, so the app's own info is used instead.
                boolean isSpecialApp = appVersion == 0
                    && TextUtils.equals(secreKey, "")
                    && packageName != null
                    && !packageName.contains(PACKAGE_SYMBOL);

                if (isSpecialApp) {
                    Logger.i("GlobalReqPackageManager is appCode = 0 and key empty");
                    mReqAppInfo = CommonBusinessConstants.USER_CENTER_APPINFO;
                } else {
                    mReqAppInfo = appInfo;
                }
            }
            // Runs even when parsing failed, so the previous cached value is then stored for this
            // task.
            if (ActivityManager.getLastCreateActivity() != null) {
                mAppInfoMap.put(ActivityManager.getLastCreateActivity().getTaskId(), mReqAppInfo);
            }
        }
        if (mReqAppInfo == null) {
            mReqAppInfo = CommonBusinessConstants.USER_CENTER_APPINFO;
        }
        String packageName = mReqAppInfo.getPackageName();
        if ("com.oppo.settings".equals(packageName)) {
            // 统一设置应用的包名为com.android.settings
            mReqAppInfo.setPackageName(CommonBusinessConstants.HT_SYSTEM_SETTINGS);
        }
        // A missing or non-positive version is filled from the installed package's version code.
        if (mReqAppInfo.getAppVersion() <= 0) {
            mReqAppInfo.setAppVersion(ApkInfoHelper.getVersionCode(AppContextHolder.context, packageName));
        }
    }

    public void removeAppInfoByTaskId(int taskId) {
        mAppInfoMap.remove(taskId);
    }

}
