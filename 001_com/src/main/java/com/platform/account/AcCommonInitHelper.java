/*
 * Copies a stored privacy-consent flag from the default shared preferences into the privacy-agreed
 * setting; initVip is a no-op hook.
 */
package com.platform.account;

import android.app.Application;
import android.content.SharedPreferences;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;
import com.platform.usercenter.support.prefs.SharedPrefsHelper;

/**
 * common初始化逻辑，统一管理
 */
public class AcCommonInitHelper {

    private static final String TAG = "AcCommonInitHelper";

    /**
     * 初始化vip接口，当前为空实现
     */
    public static void initVip(Application application) {
    }

    /**
     * 继承隐私合规授权状态
     */
    public static void inheritCtaStatus(Application application) {
        try {
            SharedPreferences defaultSp = SPreferenceCommonHelper.getSharedPreference(application);
            // Uses the fully qualified prefs2 helper, not the imported SharedPrefsHelper; a
            // missing key yields false, so consent is not inherited by default.
            boolean isGranted = account.prefs2.SharedPrefsHelper.getFrom(defaultSp, "privacy_startup_tip_nomore2", false);
            SharedPrefsHelper.setPrivacyAgreed(application, isGranted);
        } catch (Exception e) {
            // Any Exception is logged and swallowed; if the read throws, setPrivacyAgreed is
            // skipped.
            AccountLogUtil.e(TAG, "inherit cta status exception,"+e.toString());
        }
    }

}
