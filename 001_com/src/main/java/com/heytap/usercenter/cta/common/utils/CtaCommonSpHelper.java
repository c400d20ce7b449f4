/*
 * Keeps CTA consent state in shared preferences: a set of account ids whose login notice was
 * accepted, and one stored md5 per privacy document. Each document has a setter that overwrites
 * its md5 and a checker that compares a new md5 with the stored one. When nothing is stored yet,
 * the checker saves the new md5 and reports it as current. A caller that gets false from a checker
 * must call the matching setter after the user accepts, or every later check keeps returning
 * false.
 */
package com.heytap.usercenter.cta.common.utils;

import android.text.TextUtils;

import com.platform.usercenter.AppContextHolder;

import java.util.HashSet;
import java.util.Set;

import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;

/**
 * Every method passes AppContextHolder.appContext to the preference helper and keeps no copy in
 * memory, so each read sees the latest write.
 */
public class CtaCommonSpHelper extends SPreferenceCommonHelper {
    /**
     * 账号已经登录cta授权的通知弹框，用户点击了同意按钮需记录，下次无需弹框
     * 存储格式：Set<String> 由accountId组成（传递给id的编码）
     */
    private final static String CTA_ACCOUNT_ID_SET_KEY = "cta_account_id_set";
    /**
     * Apk权限与使用说明隐私文件md5更新时，本地相应存储重置
     * 存储格式：String 为隐私文件md5值
     */
    private final static String CTA_APP_PERMISSION_AND_USE_PRIVACY_KEY = "cta_permission_and_use_privacy";
    /**
     * 个人信息收集清单隐私文件md5更新时，本地相应存储重置
     * 存储格式：String 为隐私文件md5值
     */
    private final static String CTA_PERSONAL_INFO_LIST_PRIVACY_KEY = "cta_personal_info_list_privacy";
    /**
     * 存储当前用户登录所对应的账号信息隐私文件的md5值
     * 存储格式：String 为隐私文件md5值
     */
    private final static String CTA_ACCOUNT_PRIVACY_KEY = "cta_account_privacy";
    /**
     * 征信业务个人信息处理规则隐私文件md5更新时，本地相应存储重置
     * 存储格式：String 为隐私文件md5值
     */
    private final static String CTA_CREDIT_PRIVACY_KEY = "cta_credit_privacy";
    /**
     * 第三方信息处理清单隐私文件md5更新时，本地相应存储重置
     * 存储格式：String 为隐私文件md5值
     */
    private final static String CTA_THIRD_INFO_LIST_PRIVACY_KEY = "cta_third_info_list_privacy";
    /**
     * 隐私政策隐私文件md5更新时，本地相应存储重置
     * 存储格式：String 为隐私文件md5值
     */
    private final static String CTA_PRIVACY_POLICY_KEY = "cta_privacy_policy";
    /**
     * 隐私政策摘要隐私文件md5更新时，本地相应存储重置
     * 存储格式：String 为隐私文件md5值
     */
    private final static String CTA_PRIVACY_POLICY_SUMMARY_KEY = "cta_privacy_policy_summary";

    /**
     * Saves the whole set back under one key; adding an id that is already present leaves the
     * stored set unchanged in content.
     */
    public static void addAccountId(String accountId) {
        // A new HashSet is built from the read result so the set returned by getAccountIds is
        // never modified in place before the write.
        Set<String> accountIdS = new HashSet<>(getAccountIds());
        accountIdS.add(accountId);
        SPreferenceCommonHelper.setStringSet(AppContextHolder.appContext,
                CTA_ACCOUNT_ID_SET_KEY, accountIdS);
    }

    /**
     * When the key has never been written, the empty HashSet default is returned, so callers can
     * call contains on it directly.
     */
    public static Set<String> getAccountIds() {
        return SPreferenceCommonHelper.getStringSet(AppContextHolder.appContext,
                CTA_ACCOUNT_ID_SET_KEY, new HashSet<>());
    }

    /**
     * 提供id传入的accountId，判断是否需要弹框
     *
     * @return false需要弹框，true不需要弹框
     */
    public static boolean isAccountIdAuthCta(String accountId) {
        // Once addAccountId has run for an id, this returns true for it until the preference is
        // cleared; an unseen id returns false.
        return getAccountIds().contains(accountId);
    }

    /**
     * Overwrites any earlier value; this is how a caller records that the user accepted a newer
     * version after the checker returned false.
     */
    public static void setAccountPrivacyAuthCta(String ctaPrivacyMd5) {
        SPreferenceCommonHelper.setString(AppContextHolder.appContext,
                CTA_ACCOUNT_PRIVACY_KEY, ctaPrivacyMd5);
    }

    /**
     * 提供账号信息隐私文件的md5值，用于判断是否为最新版本
     *
     * @param newCtaPrivacyMd5 参与比较新版本隐私文件的md5值
     * @return true 与新版本相同，false 不同
     */
    public static boolean isAccountPrivacyAuthCta(String newCtaPrivacyMd5) {
        // Reads only the account-privacy key; the other checkers below repeat this pattern with
        // their own keys.
        String ctaPrivacyMd5 = SPreferenceCommonHelper.getString(AppContextHolder.appContext,
                CTA_ACCOUNT_PRIVACY_KEY);
        // First-run baseline. Example: nothing stored and new md5 "A" stores "A" and returns true;
        // a later call with "B" skips this branch and returns false.
        if (TextUtils.isEmpty(ctaPrivacyMd5)) {
            setAccountPrivacyAuthCta(newCtaPrivacyMd5);
            return true;
        }
        // TextUtils.equals handles nulls, so two null values count as equal. A mismatch does not
        // update storage.
        return TextUtils.equals(ctaPrivacyMd5, newCtaPrivacyMd5);
    }

    public static void setAppPermissionAndUsePrivacyAuthCta(String ctaPrivacyMd5) {
        SPreferenceCommonHelper.setString(AppContextHolder.appContext,
                CTA_APP_PERMISSION_AND_USE_PRIVACY_KEY, ctaPrivacyMd5);
    }

    /**
     * 提供Apk权限与使用说明隐私文件的md5值，用于判断是否为最新版本
     *
     * @param newCtaPrivacyMd5 参与比较新版本隐私文件的md5值
     * @return true 与新版本相同，false 不同
     */
    public static boolean isAppPermissionAndUsePrivacyAuthCta(String newCtaPrivacyMd5) {
        // Same baseline-then-compare flow as the account check, using the APK permission and usage
        // key.
        String ctaPrivacyMd5 = SPreferenceCommonHelper.getString(AppContextHolder.appContext,
                CTA_APP_PERMISSION_AND_USE_PRIVACY_KEY);
        // Storing here means the first value seen becomes the reference. If that value is also
        // empty, nothing useful is stored, and this branch keeps returning true.
        if (TextUtils.isEmpty(ctaPrivacyMd5)) {
            setAppPermissionAndUsePrivacyAuthCta(newCtaPrivacyMd5);
            return true;
        }
        return TextUtils.equals(ctaPrivacyMd5, newCtaPrivacyMd5);
    }

    public static void setCreditPrivacyAuthCta(String ctaPrivacyMd5) {
        SPreferenceCommonHelper.setString(AppContextHolder.appContext,
                CTA_CREDIT_PRIVACY_KEY, ctaPrivacyMd5);
    }

    /**
     * 提供征信业务个人信息处理规则隐私文件的md5值，用于判断是否为最新版本
     *
     * @param newCtaPrivacyMd5 参与比较新版本隐私文件的md5值
     * @return true 与新版本相同，false 不同
     */
    public static boolean isCreditPrivacyAuthCta(String newCtaPrivacyMd5) {
        // Credit-rule document, compared against its own stored md5 independently of the other
        // documents.
        String ctaPrivacyMd5 = SPreferenceCommonHelper.getString(AppContextHolder.appContext,
                CTA_CREDIT_PRIVACY_KEY);
        // Empty storage is treated as already accepted so that no prompt appears on the first
        // check.
        if (TextUtils.isEmpty(ctaPrivacyMd5)) {
            setCreditPrivacyAuthCta(newCtaPrivacyMd5);
            return true;
        }
        return TextUtils.equals(ctaPrivacyMd5, newCtaPrivacyMd5);
    }

    public static void setPersonalInfoListPrivacyAuthCta(String ctaPrivacyMd5) {
        SPreferenceCommonHelper.setString(AppContextHolder.appContext,
                CTA_PERSONAL_INFO_LIST_PRIVACY_KEY, ctaPrivacyMd5);
    }

    /**
     * 提供个人信息收集清单隐私文件的md5值，用于判断是否为最新版本
     *
     * @param newCtaPrivacyMd5 参与比较新版本隐私文件的md5值
     * @return true 与新版本相同，false 不同
     */
    public static boolean isPersonalInfoListPrivacyAuthCta(String newCtaPrivacyMd5) {
        // Personal information list document; its stored md5 is only replaced here or by
        // setPersonalInfoListPrivacyAuthCta.
        String ctaPrivacyMd5 = SPreferenceCommonHelper.getString(AppContextHolder.appContext,
                CTA_PERSONAL_INFO_LIST_PRIVACY_KEY);
        if (TextUtils.isEmpty(ctaPrivacyMd5)) {
            setPersonalInfoListPrivacyAuthCta(newCtaPrivacyMd5);
            return true;
        }
        return TextUtils.equals(ctaPrivacyMd5, newCtaPrivacyMd5);
    }

    public static void setPrivacyPolicyAuthCta(String ctaPrivacyMd5) {
        SPreferenceCommonHelper.setString(AppContextHolder.appContext,
                CTA_PRIVACY_POLICY_KEY, ctaPrivacyMd5);
    }

    /**
     * 提供隐私政策隐私文件的md5值，用于判断是否为最新版本
     *
     * @param newCtaPrivacyMd5 参与比较新版本隐私文件的md5值
     * @return true 与新版本相同，false 不同
     */
    public static boolean isPrivacyPolicyAuthCta(String newCtaPrivacyMd5) {
        // Privacy policy document; the comparison is an exact string match, so a change in case
        // also counts as a new version.
        String ctaPrivacyMd5 = SPreferenceCommonHelper.getString(AppContextHolder.appContext,
                CTA_PRIVACY_POLICY_KEY);
        if (TextUtils.isEmpty(ctaPrivacyMd5)) {
            setPrivacyPolicyAuthCta(newCtaPrivacyMd5);
            return true;
        }
        return TextUtils.equals(ctaPrivacyMd5, newCtaPrivacyMd5);
    }

    public static void setPrivacyPolicySummaryAuthCta(String ctaPrivacyMd5) {
        SPreferenceCommonHelper.setString(AppContextHolder.appContext,
                CTA_PRIVACY_POLICY_SUMMARY_KEY, ctaPrivacyMd5);
    }

    /**
     * 提供隐私政策摘要隐私文件的md5值，用于判断是否为最新版本
     *
     * @param newCtaPrivacyMd5 参与比较新版本隐私文件的md5值
     * @return true 与新版本相同，false 不同
     */
    public static boolean isPrivacyPolicySummaryAuthCta(String newCtaPrivacyMd5) {
        // Privacy policy summary, kept under a key separate from the full policy, so the two can
        // differ.
        String ctaPrivacyMd5 = SPreferenceCommonHelper.getString(AppContextHolder.appContext,
                CTA_PRIVACY_POLICY_SUMMARY_KEY);
        if (TextUtils.isEmpty(ctaPrivacyMd5)) {
            setPrivacyPolicySummaryAuthCta(newCtaPrivacyMd5);
            return true;
        }
        return TextUtils.equals(ctaPrivacyMd5, newCtaPrivacyMd5);
    }

    public static void setThirdInfoListPrivacyAuthCta(String ctaPrivacyMd5) {
        SPreferenceCommonHelper.setString(AppContextHolder.appContext,
                CTA_THIRD_INFO_LIST_PRIVACY_KEY, ctaPrivacyMd5);
    }

    /**
     * 提供第三方信息处理清单隐私文件的md5值，用于判断是否为最新版本
     *
     * @param newCtaPrivacyMd5 参与比较新版本隐私文件的md5值
     * @return true 与新版本相同，false 不同
     */
    public static boolean isThirdInfoListPrivacyAuthCta(String newCtaPrivacyMd5) {
        // Third-party information list document, following the same read, baseline and compare
        // steps.
        String ctaPrivacyMd5 = SPreferenceCommonHelper.getString(AppContextHolder.appContext,
                CTA_THIRD_INFO_LIST_PRIVACY_KEY);
        if (TextUtils.isEmpty(ctaPrivacyMd5)) {
            setThirdInfoListPrivacyAuthCta(newCtaPrivacyMd5);
            return true;
        }
        // False leaves "A" stored; only setThirdInfoListPrivacyAuthCta moves the reference to the
        // new md5.
        return TextUtils.equals(ctaPrivacyMd5, newCtaPrivacyMd5);
    }
}
