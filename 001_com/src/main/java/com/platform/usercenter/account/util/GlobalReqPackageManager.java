package com.platform.usercenter.account.util;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseArray;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.log.UCLogUtil;

/**
 * The app that asked for the current screens, kept per task. Without one, the account app itself.
 */
public class GlobalReqPackageManager {

    private static final String PACKAGE_SYMBOL = ".";
    private AppInfo mReqAppInfo = CommonBusinessConstants.USER_CENTER_APPINFO;

    /** AppInfo by task id */
    private static final SparseArray<AppInfo> mAppInfoMap = new SparseArray<>();

    private AppInfo getAppInfoInner() {
        Activity activity = ActivityManager.getResumeActivity();
        if (activity == null) {
            activity = ActivityManager.getLastCreateActivity();
        }
        AppInfo reqAppInfo = null;
        if (activity != null) {
            reqAppInfo = mAppInfoMap.get(activity.getTaskId());
        }
        if (reqAppInfo == null) {
            reqAppInfo = CommonBusinessConstants.USER_CENTER_APPINFO;
        }
        mReqAppInfo = reqAppInfo;
        return reqAppInfo;
    }

    private static class LazyHolder {
        static final GlobalReqPackageManager INSTANCE = new GlobalReqPackageManager();
    }

    public static GlobalReqPackageManager getInstance() {
        return LazyHolder.INSTANCE;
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

    public boolean isOwnOpen() {
        return mReqAppInfo == null || CommonBusinessConstants.USERCENTRT_PKG_NAGE.equalsIgnoreCase(mReqAppInfo.getPackageName());
    }

    public void clearReqPackage() {
        mReqAppInfo = CommonBusinessConstants.USER_CENTER_APPINFO;
        mAppInfoMap.clear();
    }

    public void setReqAppinfo(AppInfo appInfo) {
        Activity last = ActivityManager.getLastCreateActivity();
        if (appInfo != null && last != null) {
            mAppInfoMap.put(last.getTaskId(), appInfo);
        }
    }

    /** Records the app that asks. */
    public void setReqAppInfo(AppInfo appInfo) {
        mReqAppInfo = appInfo;
    }

    /** Records the app that asks, given as AppInfo JSON. */
    public void setReqAppInfo(String json) {
        if (!TextUtils.isEmpty(json)) {
            AppInfo appInfo = AppInfo.fromJson(json);
            if (appInfo != null) {
                String packageName = appInfo.getPackageName();
                boolean isSpecialApp = appInfo.getAppVersion() == 0
                        && TextUtils.equals(appInfo.getSecreKey(), "")
                        && packageName != null
                        && !packageName.contains(PACKAGE_SYMBOL);
                if (isSpecialApp) {
                    UCLogUtil.i("GlobalReqPackageManager is appCode = 0 and key empty");
                    mReqAppInfo = CommonBusinessConstants.USER_CENTER_APPINFO;
                } else {
                    mReqAppInfo = appInfo;
                }
            }
            Activity last = ActivityManager.getLastCreateActivity();
            if (last != null) {
                mAppInfoMap.put(last.getTaskId(), mReqAppInfo);
            }
        }
        if (mReqAppInfo == null) {
            mReqAppInfo = CommonBusinessConstants.USER_CENTER_APPINFO;
        }
        String packageName = mReqAppInfo.getPackageName();
        if ("com.oppo.settings".equals(packageName)) {
            mReqAppInfo.setPackageName(CommonBusinessConstants.HT_SYSTEM_SETTINGS);
        }
        if (mReqAppInfo.getAppVersion() <= 0) {
            mReqAppInfo.setAppVersion(ApkInfoHelper.getVersionCode(BaseApp.mContext, packageName));
        }
    }

    public void removeAppInfoByTaskId(int taskId) {
        mAppInfoMap.remove(taskId);
    }
}
