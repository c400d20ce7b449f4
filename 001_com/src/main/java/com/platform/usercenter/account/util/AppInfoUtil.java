/*
 * Supplies cached facts about the host app and the package named in the request app info held by
 * GlobalReqPackageManager.
 */
package com.platform.usercenter.account.util;

import android.text.TextUtils;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.constant.EnumConstants;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.json.JsonUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.utils.PackageSignUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInfoUtil {
    /**
     * Each cache is filled on its first non-empty result; an empty lookup is repeated on every
     * call.
     */
    private static String sHostPkgVersion;

    private static String sHostPkgName;

    private static String sHostAppKee;

    public static String getAppInfo() {
        return JsonUtil.toJson(GlobalReqPackageManager.getInstance().getReqAppInfo());
    }

    public static String getHostAppKee() {
        if (TextUtils.isEmpty(sHostAppKee)) {
            sHostAppKee = PackageSignUtil.getMetaData(BaseApp.mContext,
                    EnumConstants.MetaDataConstant.ACCOUNT_CLIENT_KEE);
        }
        return sHostAppKee;
    }

    public static String getHostPkgName() {
        if (TextUtils.isEmpty(sHostPkgName)) {
            sHostPkgName = BaseApp.mContext.getPackageName();
        }
        return sHostPkgName;
    }

    public static String getHostPkgVersion() {
        if (TextUtils.isEmpty(sHostPkgVersion)) {
            sHostPkgVersion = ApkInfoHelper.getVersionName(BaseApp.mContext, getHostPkgName());
        }
        return sHostPkgVersion;
    }

    /**
     * Starts from the host package name and replaces it with the packageName read from the
     * serialized request app info; if that JSON fails to parse, the host name is returned.
     */
    public static String getPackageName() {
        String pkgName = BaseApp.mContext.getPackageName();
        try {
            pkgName = JsonUtil.getjsonString(new JSONObject(getAppInfo()), "packageName");
        } catch (JSONException e) {
            UCLogUtil.e(e);
        }

        return pkgName;
    }
}
