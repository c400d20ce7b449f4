/*
 * Static helpers report app and device details. Most of them depend on whether
 * AppContext.config.tracker holds a privacy manager, and they fall back to fixed values when it is
 * null. The app version code is read from the package manager once and kept in a static field.
 */
package cloudutil;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.platform.account.db.token.table.AcPrimaryAndSecondaryToken;
import com.platform.account.token.manager.AcTokenManager;

import java.util.Objects;

import cloud.AppContext;
import app.common.io.AccountStdIdUtil;
import app.common.io.DeviceInfo2;
import app.common.io.SdkVersionUtil;
import account.nearlog.LogUtil2;
import app.privacy.PrivacyManager;
import app.account.util.AccountUtils;

public class DeviceInfoProvider {
    /**
     * Null or empty means not yet read; a failed lookup returns "" and leaves the field unset, so
     * the next call tries again.
     */
    public static String versionCodeCache;

    public static String getAppVersionCode(Context context) {
        if (!TextUtils.isEmpty(versionCodeCache)) {
            return versionCodeCache;
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            versionCodeCache = String.valueOf(packageManager.getPackageInfo(context.getPackageName(), 0).getLongVersionCode());
            return versionCodeCache;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * E.g. uid 1010123 divided by 100000 gives user id 10.
     */
    public static int getSystemUserId() {
        // each Android user owns a range of 100000 uids
        int userId = android.os.Process.myUid() / 100000;
        AccountUtils.logInfo("b", "getCurrentSystemUserId() systemUserId = " + userId);
        return userId;
    }

    public static PrivacyManager getAccountInfo() {
        return AppContext.config.tracker;
    }

    /**
     * With a manager this returns DeviceInfo2.getOsVersionName() in upper case; without one it
     * returns "CN".
     */
    public static String getRegion() {
        if (getAccountInfo() != null) {
            // The getter is called again here and its result is only checked, never used; the same
            // holds in the methods below.
            Objects.requireNonNull(getAccountInfo());
            return DeviceInfo2.getOsVersionName().toUpperCase();
        }
        return "CN".toUpperCase();
    }

    /**
     * The privacy manager's proxied object is cast to Context; without a manager the id is "".
     */
    public static String getDeviceId() {
        if (getAccountInfo() != null) {
            return AccountStdIdUtil.getGuid((Context) getAccountInfo().mProxy);
        }
        return "";
    }

    /**
     * With a manager this returns DeviceInfo2.getRegionProperty(); without one it returns the
     * fixed string "V1.0.0".
     */
    public static String getVersionName() {
        if (getAccountInfo() != null) {
            Objects.requireNonNull(getAccountInfo());
            return DeviceInfo2.getRegionProperty();
        }
        return "V1.0.0";
    }

    /**
     * Looks up the primary and secondary token pair for a fixed package name. With no manager, no
     * pair or no secondary token the result is "", and only the last two cases log "token is
     * null".
     */
    public static String getSecondaryToken2() {
        String secondaryToken;
        String result;
        String empty = "";
        if (getAccountInfo() != null) {
            Objects.requireNonNull(getAccountInfo());
            AcPrimaryAndSecondaryToken token = AcTokenManager.getInstance().queryPrimaryAndSecondaryToken("com.heytap.cloud");
            if (token != null) {
                secondaryToken = token.getSecondaryTokenInfo().getSecondaryToken();
            } else {
                secondaryToken = null;
            }
            if (secondaryToken != null) {
                result = secondaryToken;
            } else {
                LogUtil2.logInfoTagged("IDeviceInfoProviderImpl", "token is null");
                result = empty;
            }
            return result;
        }
        return empty;
    }

    /**
     * True when there is no manager or when the system SDK version reads as 0.
     */
    public static boolean isGuest() {
        return getAccountInfo() == null || SdkVersionUtil.getSystemSdkVersion() == 0;
    }

    /**
     * With a manager this returns DeviceInfo2.isOverseas(); without one it is false.
     */
    public static boolean isPrivacyAccepted() {
        if (getAccountInfo() != null) {
            Objects.requireNonNull(getAccountInfo());
            return DeviceInfo2.isOverseas();
        }
        return false;
    }

    /**
     * With a manager this returns DeviceInfo2.isTablet(); without one it is false.
     */
    public static boolean isTestEnvironment() {
        if (getAccountInfo() != null) {
            Objects.requireNonNull(getAccountInfo());
            return DeviceInfo2.isTablet();
        }
        return false;
    }
}
