/*
 * Names every red dot and decides from account data which of them should be on, while RedDotUtils
 * handles storage and display limits. RedDotUtils.loadConfig walks CONFIG_LIST in order, giving
 * VERIFY_REAL position 0, MOBILE 1, MOBILE_CONFLICT 2, EMAIL 3, EMAIL_CONFLICT 4 and SET_PWD 5.
 * The stored keys are built from those positions, so reordering or inserting names makes the saved
 * counters belong to different dots.
 */
package com.platform.usercenter.setting.reddot;

import android.content.Context;
import android.text.TextUtils;

import com.platform.usercenter.account.storage.table.UserProfileInfo;

import java.util.HashMap;
import java.util.Map;

public class RedDotConfig {


    /**
     * 实名认证红点：后台配置+实名认证结果
     */
    public static final String VERIFY_REAL = "VERIFY_REAL";
    /**
     * Group that RedDotUtils.hasReddot can check as one entry, since it accepts arrays of names.
     */
    public static final String[] USER_INFO = {VERIFY_REAL};


    /**
     * 手机号列表
     */
    public static final String MOBILE = "MOBILE";

    /**
     * 手机号冲突
     */
    public static final String MOBILE_CONFLICT = "MOBILE_CONFLICT";

    /**
     * 邮箱列表
     */
    public static final String EMAIL = "EMAIL";

    /**
     * 邮箱冲突
     */
    public static final String EMAIL_CONFLICT = "EMAIL_CONFLICT";

    /**
     * 设置密码
     */
    public static final String SET_PD = "SET_PWD";


    /**
     * 帐号及安全
     */
    public static final String[] LOGIN_SECURITY = {MOBILE, MOBILE_CONFLICT, EMAIL, EMAIL_CONFLICT, SET_PD};

    /**
     * 小红点类型定义
     */
    public static final Object[] CONFIG_LIST = {USER_INFO, LOGIN_SECURITY};


    /**
     * 实名认证和账号安全小红点逻辑
     */

    public static void initVerifyRealReddot(Context context, boolean verifyReddotInfo) {
        Map<String, Boolean> verifyMap = new HashMap<>();
        verifyMap.put(VERIFY_REAL, verifyReddotInfo);
        RedDotUtils.initRedDot(context, verifyMap);
        // Turning the dot off also zeroes its display count and last timestamp, so when it is
        // turned on again the times limit counts from zero.
        if (!verifyReddotInfo) {
            //隐藏小红点时，重置次数、时间戳
            RedDotUtils.clearReddotInfo(context, VERIFY_REAL);
        }
    }

    public static void initLoginSecurityReddot(Context context, UserProfileInfo info, boolean isShortcutAddingIDD) {
        // All five flags go through one initRedDot call, so they are persisted together and
        // reloaded in one pass.
        Map<String, Boolean> securityMap = new HashMap<>();
        securityMap.put(MOBILE, checkMobileReddot(info));
        securityMap.put(MOBILE_CONFLICT, checkMobileConflictReddot(isShortcutAddingIDD, info));
        securityMap.put(EMAIL, checkEmailReddot(info));
        securityMap.put(EMAIL_CONFLICT, checkEmailConflictReddot(isShortcutAddingIDD, info));
        securityMap.put(SET_PD, checkSetPdReddot(info));
        RedDotUtils.initRedDot(context, securityMap);
    }

    /**
     * Each check returns false for null info, so a null profile turns every account-security dot
     * off.
     */
    private static boolean checkMobileReddot(UserProfileInfo info) {
        return info != null && TextUtils.isEmpty(info.getMaskedMobile());
    }

    private static boolean checkMobileConflictReddot(boolean isShortcut, UserProfileInfo info) {
        // Conflict dots show only when a resolving URL exists and the caller is not in the
        // shortcut flow.
        return !isShortcut && info != null && !TextUtils.isEmpty(info.getMobileConflictResolvingUrl());
    }

    private static boolean checkEmailReddot(UserProfileInfo info) {
        return info != null && TextUtils.isEmpty(info.getMaskedEmail());
    }

    private static boolean checkEmailConflictReddot(boolean isShortcut, UserProfileInfo info) {
        return !isShortcut && info != null && !TextUtils.isEmpty(info.getEmailConflictResolvingUrl());
    }

    private static boolean checkSetPdReddot(UserProfileInfo info) {
        return info != null && "FREE_PWD".equals(info.getStatus());
    }

}
