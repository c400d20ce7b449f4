/*
 * Stores and reads three long values for the message box (last cloud version, local time and
 * setting time) in shared preferences through the inherited SPreferenceCommonHelper. It also
 * decides whether the startup tip dialog should show, based on the CTA status reported by
 * AccountInitApi.
 */
package com.platform.usercenter.util;

import android.content.Context;

import com.platform.usercenter.account.init.AccountInitApi;
import com.platform.usercenter.account.init.AccountManager;
import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;

public class DiffSpHelper extends SPreferenceCommonHelper {

    private static final String KEY_LAST_MSGBOX_CLOUD_VER = "KEY_LAST_MSGBOX_CLOUD_VER";

    private static final String KEY_MSGBOX_LOCAL_TIME = "KEY_MSGBOX_LOCAL_TIME";

    private static final String KEY_MSGBOX_SETTING_TIME = "KEY_MSGBOX_SETTING_TIME";

    private static final String TAG = "DiffSpHelper";

    /**
     * Each getter passes only its key to the inherited static getLong, so an unset key yields
     * whatever default that helper uses.
     */
    public static long getLastMsgBoxCloudVer(final Context mContext) {
        return SPreferenceCommonHelper.getLong(mContext, KEY_LAST_MSGBOX_CLOUD_VER);
    }

    public static long getLastMsgBoxLocalTime(final Context mContext) {
        return SPreferenceCommonHelper.getLong(mContext, KEY_MSGBOX_LOCAL_TIME);
    }

    public static long getLastMsgBoxSettingTime(final Context mContext) {
        return SPreferenceCommonHelper.getLong(mContext, KEY_MSGBOX_SETTING_TIME);
    }

    public static void setLastMsgBoxCloudVer(final Context mContext, long lastMsgBoxCloudVer) {
        SPreferenceCommonHelper.setLong(mContext, KEY_LAST_MSGBOX_CLOUD_VER, lastMsgBoxCloudVer);
    }

    public static void setLastMsgBoxLocalTime(final Context mContext, long lastMsgBoxLocalVer) {
        SPreferenceCommonHelper.setLong(mContext, KEY_MSGBOX_LOCAL_TIME, lastMsgBoxLocalVer);
    }

    public static void setLastMsgBoxSettingTime(final Context mContext, long lastMsgBoxSettingTime) {
        SPreferenceCommonHelper.setLong(mContext, KEY_MSGBOX_SETTING_TIME, lastMsgBoxSettingTime);
    }

    /**
     * Depending on whether the user read the agreement , to back whether display service wording
     *
     * @param mContext mContext
     * @return boolean
     */
    public static boolean shouldShowStartupTipDialog(final Context mContext) {
        // The dialog shows unless the CTA status is exactly 1; a missing CTA implementation
        // therefore leads to showing it.
        boolean isShow = true;
        boolean ctaStartupTip = getCTAStartupTip(mContext);
        if (ctaStartupTip) {
            return false;
        }
        return isShow;
    }

    /**
     * The service agrees that the CTA is simple
     *
     * @param mContext mContext
     * @return boolean
     */
    public static boolean getCTAStartupTip(final Context mContext) {
        boolean isCtaSimple = false;
        // The CTA implementation may be absent; null is treated like any status other than 1,
        // giving false.
        AccountManager.IAcCta ctaImpl = AccountInitApi.getCtaImpl();
        if (ctaImpl != null && ctaImpl.getCtaStatus() == 1) {
            isCtaSimple = true;
        }
        return isCtaSimple;
    }

}
