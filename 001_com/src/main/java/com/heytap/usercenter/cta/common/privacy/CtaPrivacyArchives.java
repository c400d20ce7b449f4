/*
 * Reads privacy document URLs from the config center or from a supplied config map, keeps their
 * paths in shared preferences, and decides whether any document has changed. Both getter families
 * turn missing values into "", and getPath turns "" into null. storePrivacys snapshots the current
 * config. checkCtaPrivacyIsAlter compares a fresh config map against those snapshots one document
 * at a time, in a fixed order, seeding any missing snapshot and reporting true at the first
 * document that differs.
 */
package com.heytap.usercenter.cta.common.privacy;

import android.net.Uri;
import android.text.TextUtils;

import com.heytap.vip.sdk.storage.BsSpHelper;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.configcenter.UcConfigManager;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;

import java.util.Map;

public class CtaPrivacyArchives {
    private static final String TAG = "PrivacyIntegrate";

    public static String getPath(String privacyUrl) {
        if (TextUtils.isEmpty(privacyUrl)) {
            return null;
        }
        return Uri.parse(privacyUrl).getPath();
    }

    /**
     * Reads with "" as the default, and the isEmpty check also maps a null result to "", so
     * callers of the config getters never receive null.
     */
    public String getAccountPrivacyUrl() {
        String url = UcConfigManager.getInstance().getValue("userTermUrl2", "", String.class);
        return TextUtils.isEmpty(url) ? "" : url;
    }

    public String getPrivacyPolicyUrl() {
        String key = getPrivacyPolicyKey();
        String url = UcConfigManager.getInstance().getValue(key, "", String.class);
        return TextUtils.isEmpty(url) ? "" : url;
    }

    /**
     * Uses the alternate key only when both the member-package flag and the runtime flag are set.
     * Both getPrivacyPolicyUrl overloads go through this method, so the config lookup and the map
     * lookup stay on the same key.
     */
    private String getPrivacyPolicyKey() {
        String key = "privacyPolicyTermUrl2";
        if (CtaPrivacyLinkGenerator.IS_MEMBER_PKG && UCRuntimeEnvironment.isOrange) {
            key = "privacyPolicyTermOrangeUrl2";
        }
        return key;
    }

    public String getCreditPrivacyUrl() {
        String url = UcConfigManager.getInstance().getValue("creditMarketPrivacyUrl2", "", String.class);
        return TextUtils.isEmpty(url) ? "" : url;
    }

    public String getPrivacyPolicySummaryUrl() {
        String url = UcConfigManager.getInstance().getValue("privacyPolicySummaryTermUrl2", "", String.class);
        return TextUtils.isEmpty(url) ? "" : url;
    }

    public String getPersonalInfoListPrivacyUrl() {
        String url = UcConfigManager.getInstance().getValue("personalInfoListPrivacyUrl2", "", String.class);
        return TextUtils.isEmpty(url) ? "" : url;
    }

    public String getThirdInfoListPrivacyUrl() {
        String url = UcConfigManager.getInstance().getValue("thirdInfoListPrivacyUrl2", "", String.class);
        return TextUtils.isEmpty(url) ? "" : url;
    }

    public String getAppPermissionAndUsePrivacyUrl() {
        String url = UcConfigManager.getInstance().getValue("appPermissionAndUsePrivacyUrl2", "", String.class);
        return TextUtils.isEmpty(url) ? "" : url;
    }

    /**
     * Overwrites all seven stored paths with the current config values, unconditionally. The
     * preference keys match those that checkCtaPrivacyIsAlter reads, so a later check against a
     * map holding the same URLs finds nothing changed.
     */
    public void storePrivacys() {
        BsSpHelper.setSpValue(BaseApp.mContext, "cta_account_privacy", getPath(getAccountPrivacyUrl()));
        BsSpHelper.setSpValue(BaseApp.mContext, "cta_privacy_policy", getPath(getPrivacyPolicyUrl()));
        BsSpHelper.setSpValue(BaseApp.mContext, "cta_credit_privacy", getPath(getCreditPrivacyUrl()));
        BsSpHelper.setSpValue(BaseApp.mContext, "cta_privacy_policy_summary", getPath(getPrivacyPolicySummaryUrl()));
        BsSpHelper.setSpValue(BaseApp.mContext, "cta_personal_info_list_privacy", getPath(getPersonalInfoListPrivacyUrl()));
        BsSpHelper.setSpValue(BaseApp.mContext, "cta_third_info_list_privacy", getPath(getThirdInfoListPrivacyUrl()));
        BsSpHelper.setSpValue(BaseApp.mContext, "cta_permission_and_use_privacy", getPath(getAppPermissionAndUsePrivacyUrl()));
    }

    /**
     * The map-based overloads use the same keys as the config getters but read from the supplied
     * map. configResult must be non-null, and a missing key gives "".
     */
    public String getPrivacyPolicyUrl(Map<String, String> configResult) {
        String key = getPrivacyPolicyKey();
        String url = configResult.get(key);
        return TextUtils.isEmpty(url) ? "" : url;
    }

    public String getAccountPrivacyUrl(Map<String, String> configResult) {
        String url = configResult.get("userTermUrl2");
        return TextUtils.isEmpty(url) ? "" : url;
    }

    public String getCreditPrivacyUrl(Map<String, String> configResult) {
        String url = configResult.get("creditMarketPrivacyUrl2");
        return TextUtils.isEmpty(url) ? "" : url;
    }

    public String getPrivacyPolicySummaryUrl(Map<String, String> configResult) {
        String url = configResult.get("privacyPolicySummaryTermUrl2");
        return TextUtils.isEmpty(url) ? "" : url;
    }

    public String getPersonalInfoListPrivacyUrl(Map<String, String> configResult) {
        String url = configResult.get("personalInfoListPrivacyUrl2");
        return TextUtils.isEmpty(url) ? "" : url;
    }

    public String getThirdInfoListPrivacyUrl(Map<String, String> configResult) {
        String url = configResult.get("thirdInfoListPrivacyUrl2");
        return TextUtils.isEmpty(url) ? "" : url;
    }

    public String getAppPermissionAndUsePrivacyUrl(Map<String, String> configResult) {
        String url = configResult.get("appPermissionAndUsePrivacyUrl2");
        return TextUtils.isEmpty(url) ? "" : url;
    }

    /**
     * For each document, it takes the new path from the map and the stored path from preferences.
     * An empty stored value is seeded and treated as unchanged; otherwise the two are compared. It
     * returns true as soon as a non-empty new path differs, for example stored "/terms/v2.html"
     * against new "/terms/v3.html". The stored value is left as it was, and only storePrivacys
     * updates it.
     */
    public boolean checkCtaPrivacyIsAlter(Map<String, String> configResult) {
        boolean isSame;
        isSame = true;
        String newAccountUrl = getPath(getAccountPrivacyUrl(configResult));
        String oldAccountUrl = (String) BsSpHelper.getSpValue(BaseApp.mContext, "cta_account_privacy", "", String.class);
        // A missing snapshot is seeded with the new path and counts as unchanged, so a document
        // first seen in this method never returns true.
        if (!TextUtils.isEmpty(oldAccountUrl)) {
            isSame = TextUtils.equals(oldAccountUrl, newAccountUrl);
        } else {
            BsSpHelper.setSpValue(BaseApp.mContext, "cta_account_privacy", newAccountUrl);
        }
        // A document whose new path is empty never counts as changed. The early return leaves
        // every later document unchecked and unseeded.
        if (!TextUtils.isEmpty(newAccountUrl) && !isSame) {
            UCLogUtil.i(TAG, "accountPrivacyUrl no auth");
            return true;
        }

        // isSame is reset for each document. Without the reset, an earlier document whose new path
        // was empty would leave isSame false without returning, and this document would then look
        // changed while its snapshot is only being seeded.
        isSame = true;
        String newPrivacyPolicyUrl = getPath(getPrivacyPolicyUrl(configResult));
        String oldPrivacyPolicyUrl = (String) BsSpHelper.getSpValue(BaseApp.mContext, "cta_privacy_policy", "", String.class);
        if (!TextUtils.isEmpty(oldPrivacyPolicyUrl)) {
            isSame = TextUtils.equals(oldPrivacyPolicyUrl, newPrivacyPolicyUrl);
        } else {
            BsSpHelper.setSpValue(BaseApp.mContext, "cta_privacy_policy", newPrivacyPolicyUrl);
        }
        if (!TextUtils.isEmpty(newPrivacyPolicyUrl) && !isSame) {
            UCLogUtil.i(TAG, "privacyPolicyUrl no auth");
            return true;
        }

        isSame = true;
        String newCreditPrivacyUrl = getPath(getCreditPrivacyUrl(configResult));
        String oldCreditPrivacyUrl = (String) BsSpHelper.getSpValue(BaseApp.mContext, "cta_credit_privacy", "", String.class);
        if (!TextUtils.isEmpty(oldCreditPrivacyUrl)) {
            isSame = TextUtils.equals(oldCreditPrivacyUrl, newCreditPrivacyUrl);
        } else {
            BsSpHelper.setSpValue(BaseApp.mContext, "cta_credit_privacy", newCreditPrivacyUrl);
        }
        if (!TextUtils.isEmpty(newCreditPrivacyUrl) && !isSame) {
            UCLogUtil.i(TAG, "creditPrivacyUrl no auth");
            return true;
        }

        isSame = true;
        String newPrivacyPolicySummaryUrl = getPath(getPrivacyPolicySummaryUrl(configResult));
        String oldPrivacyPolicySummaryUrl = (String) BsSpHelper.getSpValue(BaseApp.mContext, "cta_privacy_policy_summary", "", String.class);
        if (!TextUtils.isEmpty(oldPrivacyPolicySummaryUrl)) {
            isSame = TextUtils.equals(oldPrivacyPolicySummaryUrl, newPrivacyPolicySummaryUrl);
        } else {
            BsSpHelper.setSpValue(BaseApp.mContext, "cta_privacy_policy_summary", newPrivacyPolicySummaryUrl);
        }
        if (!TextUtils.isEmpty(newPrivacyPolicySummaryUrl) && !isSame) {
            UCLogUtil.i(TAG, "privacyPolicySummaryUrl no auth");
            return true;
        }

        isSame = true;
        String newPersonalInfoListPrivacyUrl = getPath(getPersonalInfoListPrivacyUrl(configResult));
        String oldPersonalInfoListPrivacyUrl = (String) BsSpHelper.getSpValue(BaseApp.mContext, "cta_personal_info_list_privacy", "", String.class);
        if (!TextUtils.isEmpty(oldPersonalInfoListPrivacyUrl)) {
            isSame = TextUtils.equals(oldPersonalInfoListPrivacyUrl, newPersonalInfoListPrivacyUrl);
        } else {
            BsSpHelper.setSpValue(BaseApp.mContext, "cta_personal_info_list_privacy", newPersonalInfoListPrivacyUrl);
        }
        if (!TextUtils.isEmpty(newPersonalInfoListPrivacyUrl) && !isSame) {
            UCLogUtil.i(TAG, "personalInfoListUrl no auth");
            return true;
        }

        isSame = true;
        String newThirdInfoListPrivacyUrl = getPath(getThirdInfoListPrivacyUrl(configResult));
        String oldThirdInfoListPrivacyUrl = (String) BsSpHelper.getSpValue(BaseApp.mContext, "cta_third_info_list_privacy", "", String.class);
        if (!TextUtils.isEmpty(oldThirdInfoListPrivacyUrl)) {
            isSame = TextUtils.equals(oldThirdInfoListPrivacyUrl, newThirdInfoListPrivacyUrl);
        } else {
            BsSpHelper.setSpValue(BaseApp.mContext, "cta_third_info_list_privacy", newThirdInfoListPrivacyUrl);
        }
        if (!TextUtils.isEmpty(newThirdInfoListPrivacyUrl) && !isSame) {
            UCLogUtil.i(TAG, "thirdInfoListUrl no auth");
            return true;
        }

        isSame = true;
        String newApPermissionUrl = getPath(getAppPermissionAndUsePrivacyUrl(configResult));
        String oldApPermissionUrl = (String) BsSpHelper.getSpValue(BaseApp.mContext, "cta_permission_and_use_privacy", "", String.class);
        if (!TextUtils.isEmpty(oldApPermissionUrl)) {
            isSame = TextUtils.equals(oldApPermissionUrl, newApPermissionUrl);
        } else {
            BsSpHelper.setSpValue(BaseApp.mContext, "cta_permission_and_use_privacy", newApPermissionUrl);
        }
        if (!TextUtils.isEmpty(newApPermissionUrl) && !isSame) {
            UCLogUtil.i(TAG, "apPermissionUrl no auth");
            return true;
        }
        // Reached only when each of the seven documents matched, was newly seeded, or had no new
        // path.
        return false;
    }
}
