/*
 * Builds the web addresses of user-agreement, privacy-policy, information-list, permission and
 * credit documents for the current app build. Each public getter picks a config key and a built-in
 * default from three runtime flags: IS_MEMBER_PKG, UCRuntimeEnvironment.sIsExp and
 * UCRuntimeEnvironment.isOrange. When the "netWorkCloudData" switch is on, or for getters that
 * skip that check, the template comes from UcConfigManager, with the matching DEFAULT_* constant
 * as fallback. handleUrlPath then fills the template's "%s" slots with a country path segment,
 * from getRealCountryPath and its JSON region map, and the device language tag. The EU check feeds
 * that region choice and uses either the "euArea" config list or DEFAULT_EU_LIST.
 */
package com.heytap.usercenter.cta.common.privacy;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.support.network.UCURLProvider;
import com.platform.usercenter.basic.provider.UCCommonXor8Provider;
import com.platform.usercenter.configcenter.UcConfigManager;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * CTA隐私条款链接管理
 *
 */
public class CtaPrivacyLinkGenerator {

    //新增个人信息清单隐私条款链接key
    public static final String CTA_PERSONAL_INFO_LIST_PRIVACY_URL_KEY = "personalInfoListPrivacyUrl2";

    //账号个人信息清单
    public static final String CTA_ACCOUNT_PERSONAL_INFO_LIST_PRIVACY_URL_KEY = "accountInfoListPrivacyUrl2";

    //新增第三方个人信息共享清单
    public static final String CTA_THIRD_INFO_LIST_PRIVACY_URL_KEY = "thirdInfoListPrivacyUrl2";

    //账号第三方个人信息共享清单
    public static final String CTA_ACCOUNT_THIRD_INFO_LIST_PRIVACY_URL_KEY = "accountThirdInfoListPrivacyUrl2";

    //新增应用权限及使用说明链接
    public static final String CTA_APP_PERMISSION_AND_USE_PRIVACY_URL_KEY = "appPermissionAndUsePrivacyUrl2";

    //账号应用权限及使用说明链接
    public static final String CTA_ACCOUNT_APP_PERMISSION_AND_USE_PRIVACY_URL_KEY = "accountAppPermissionAndUsePrivacyUrl2";

    //隐私政策摘要条款
    public static final String CTA_PRIVACY_POLICY_SUMMARY_TERM_URL_KEY = "privacyPolicySummaryTermUrl2";

    //征信业务信息共享-本地使用访问隐私条款链接
    public static final String CTA_CREDIT_MARKET_PRIVACY_URL_KEY = "creditMarketPrivacyUrl2";

    /**
     * Config key for the ordinary privacy-policy template. It is read by getPrivacyPolicyTerm in
     * domestic non-orange builds, by the non-orange member branch, and by
     * getGreenPrivacyPolicyTerm.
     */
    public static final String CTA_PRIVACY_POLICY_TERM_URL_KEY = "privacyPolicyTermUrl2";


    /**
     * Fallback path segments that getRealCountryPath uses when the region map has no EU or OTHER
     * entry. The trailing slash lets them sit directly before the next path part.
     */
    private static final String EUROPE = "europe/";
    private static final String OVERSEA = "oversea/";
    private static final String TAG = "CtaPrivacyLinkGenerator";

    /**
     * Config key whose value is a JSON object mapping "CN", "EU", "OTHER" or a region code to a
     * path segment.
     */
    private static final String CTA_URL_COUNTRY_PATH_KEY = "urlCountryPath";

    private static final String CN = "CN";
    private static final String EU = "EU";
    private static final String OTHER = "OTHER";

    /**
     * Built once during class initialization and never passed through handleUrlPath, so no country
     * or language is substituted into it.
     */
    public static final String LOG_OFF_URL = UCCommonXor8Provider.getNormalStrByDecryptXOR8("`||x{2''al&`mq|ix&kge'") + "static/userdata_index.html";

    // 本包隐私链接
    public static final String PRIVACY_URL = UCURLProvider.getUserCenterDoc()
            + UCCommonXor8Provider.getNormalStrByDecryptXOR8("eq%gxxg'xza~ikq%xgdakq%da{|'aflmp&`|ed");

    // 会员包隐私链接
    public static final String PRIVACY_MEMBER_URL = UCURLProvider.getUserCenterDoc()
            + UCCommonXor8Provider.getNormalStrByDecryptXOR8("eq%gxxg'zmeg~ijdm%xgdakq%da{|'aflmp&`|ed");

    /**
     * Config key for the user-agreement template that getUserTerm reads only when isRemoteData is
     * true.
     */
    public static final String CTA_USER_TERM_URL_KEY = "userTermUrl";

    // 账户中登录注册界面协议链接
    @SuppressLint("StringFormatInvalid")
    private static final String DEFAULT_ACCOUNT_PRIVACY_TERM_URL =
            UCURLProvider.getUserCenterDoc() + UCCommonXor8Provider.getNormalStrByDecryptXOR8("iozmmemf|'xza~ikq%xgdakq'ikkg}f|'eiafdifl'eiaf'aflmp&`|ed7difo}iom5-{");

    // 普通包隐私协议
    @SuppressLint("StringFormatInvalid")
    private static final String DEFAULT_PRIVACY_POLICY_TERM_URL =
            UCURLProvider.getUserCenterDoc() + UCCommonXor8Provider.getNormalStrByDecryptXOR8("iozmmemf|'xza~ikq%xgdakq'lmni}d|'eiafdifl'~:8:;8=91'aflmp&`|ed7difo}iom5-{");

    // 会员包隐私协议
    @SuppressLint("StringFormatInvalid")
    private static final String DEFAULT_PRIVACY_POLICY_TERM_MEMBER_URL =
            UCURLProvider.getUserCenterDoc() + UCCommonXor8Provider.getNormalStrByDecryptXOR8("iozmmemf|'xza~ikq%xgdakq'lmni}d|'zmeg~ijdm'~:8:;8?99'aflmp&`|ed7difo}iom5-{");

    // 会员包隐私协议海外版
    @SuppressLint("StringFormatInvalid")
    private static final String DEFAULT_PRIVACY_POLICY_TERM_MEMBER_EXP_URL =
            UCURLProvider.getUserCenterDoc() + UCCommonXor8Provider.getNormalStrByDecryptXOR8("iozmmemf|'xza~ikq%xgdakq'lmni}d|'zmeg~ijdmG~mz{mi'fm\u007fm{|'aflmp&`|ed7difo}iom5-{");

    // 会员包隐私协议-橙色版
    @SuppressLint("StringFormatInvalid")
    private static final String DEFAULT_PRIVACY_POLICY_TERM_MEMBER_ORANGE_URL =
            UCURLProvider.getUserCenterDoc() + UCCommonXor8Provider.getNormalStrByDecryptXOR8("iozmmemf|'xza~ikq%xgdakq'zmidem'zmeg~ijdm'~:8:;8<:0'aflmp&`|ed7difo}iom5-{");

    // 绿色包征信协议
    @SuppressLint("StringFormatInvalid")
    private static final String DEFAULT_CREDIT_MARKET_PRIVACY_URL =
            UCURLProvider.getUserCenterDoc() + UCCommonXor8Provider.getNormalStrByDecryptXOR8("iozmmemf|'xza~ikq%xgdakq'kzmla|'eiafdifl'~:8::8<9;'aflmp&`|ed7difo}iom5-{");

    /**
     * Default used by getThirdInfoListPrivacy for orange, non-member builds. Like every DEFAULT_*
     * template, it is fixed at class load and later filled by handleUrlPath.
     */
    private static final String DEFAULT_ACCOUNT_THIRD_INFO_LIST_PRIVACY_URL_KEY_URL =
            UCURLProvider.getUserCenterDoc() + UCCommonXor8Provider.getNormalStrByDecryptXOR8("lgk}emf|'`mq|ix'-{ikkg}f|Xgdakq]xli|m'ikkg}f|Lg}jdmDa{|'{`izmlDa{|'{`izmlDa{|W-{&`|ed");

    /**
     * Summary defaults. The member one is used whenever IS_MEMBER_PKG is set, the plain one only
     * in domestic builds.
     */
    private static final String DEFAULT_PRIVACY_POLICY_SUMMARY_TERM_URL =
            UCURLProvider.getUserCenterDoc() + UCCommonXor8Provider.getNormalStrByDecryptXOR8("iozmmemf|'{}eeizq'lmni}d|'eiafdifl'~:8:;8=91'aflmp&`|ed7difo}iom5-{");
    private static final String DEFAULT_PRIVACY_POLICY_SUMMARY_TERM_MEMBER_URL =
            UCURLProvider.getUserCenterDoc() + UCCommonXor8Provider.getNormalStrByDecryptXOR8("iozmmemf|'{}eeizq'lmni}d|'zmeg~ijdm'~:8:;8?99'aflmp&`|ed7difo}iom5-{");

    /**
     * Personal-information-list defaults: member default, plain default and account default.
     * getPersonalInfoListPrivacy picks among them.
     */
    private static final String DEFAULT_PERSONAL_INFO_LIST_PRIVACY_URL =
            UCURLProvider.getUserCenterDoc() + UCCommonXor8Provider.getNormalStrByDecryptXOR8("iozmmemf|'afng%da{|'lmni}d|'eiafdifl'~:8:;8=91'aflmp&`|ed7difo}iom5-{");
    private static final String DEFAULT_PERSONAL_INFO_LIST_PRIVACY_MEMBER_URL =
            UCURLProvider.getUserCenterDoc() + UCCommonXor8Provider.getNormalStrByDecryptXOR8("iozmmemf|'afng%da{|'lmni}d|'zmeg~ijdm'~:8:;8?99'aflmp&`|ed7difo}iom5-{");
    private static final String DEFAULT_ACCOUNT_PERSONAL_INFO_LIST_PRIVACY_URL =
            UCURLProvider.getUserCenterDoc() + UCCommonXor8Provider.getNormalStrByDecryptXOR8("lgk}emf|'`mq|ix'-{ikkg}f|Xgdakq]xli|m'ikkg}f|Lg}jdmDa{|'afngzei|agfDa{|'afngzei|agfDa{|W-{&`|ed");

    /**
     * Third-party sharing-list defaults for member builds and non-orange, non-member builds.
     */
    private static final String DEFAULT_PERSONAL_THIRD_INFO_LIST_PRIVACY_URL =
            UCURLProvider.getUserCenterDoc() + UCCommonXor8Provider.getNormalStrByDecryptXOR8("iozmmemf|'{`izml%da{|'lmni}d|'eiafdifl'~:8:;8=91'aflmp&`|ed7difo}iom5-{");
    private static final String DEFAULT_PERSONAL_THIRD_INFO_LIST_PRIVACY_MEMBER_URL =
            UCURLProvider.getUserCenterDoc() + UCCommonXor8Provider.getNormalStrByDecryptXOR8("iozmmemf|'{`izml%da{|'lmni}d|'zmeg~ijdm'~:8:;8?99'aflmp&`|ed7difo}iom5-{");

    /**
     * Permission-and-usage defaults. The account variant is used when isOrange is set on a
     * non-member build.
     */
    private static final String DEFAULT_APP_PERMISSION_AND_USE_PRIVACY_URL =
            UCURLProvider.getUserCenterDoc() + UCCommonXor8Provider.getNormalStrByDecryptXOR8("iozmmemf|'ixx%xmzea{{agf'lmni}d|'eiafdifl'~:8:;8=91'aflmp&`|ed7difo}iom5-{");
    private static final String DEFAULT_ACCOUNT_APP_PERMISSION_AND_USE_PRIVACY_URL =
            UCURLProvider.getUserCenterDoc() + UCCommonXor8Provider.getNormalStrByDecryptXOR8("lgk}emf|'`mq|ix'-{ikkg}f|Xgdakq]xli|m'ikkg}f|Lg}jdmDa{|'{`izmlDa{|'ixxXmzea{{agfW-{&`|ed");
    private static final String DEFAULT_APP_PERMISSION_AND_USE_PRIVACY_MEMBER_URL =
            UCURLProvider.getUserCenterDoc() + UCCommonXor8Provider.getNormalStrByDecryptXOR8("iozmmemf|'ixx%xmzea{{agf'lmni}d|'zmeg~ijdm'~:8:;8?99'aflmp&`|ed7difo}iom5-{");

    // 国内环境用户协议Url
    private static final String DEFAULT_USER_TERM_URL = UCURLProvider.getUserCenterDoc() + UCCommonXor8Provider.getNormalStrByDecryptXOR8("lgk}emf|'`mq|ix'-{zmoa{|zi|agf'zmoa{|mzW-{&`|ed");

    // 非中国环境普通包隐私协议
    @SuppressLint("StringFormatInvalid")
    public static final String OVERSEA_CTA_PRIVACY_POLICY_TERM_URL_KEY = "privacyPolicyTermUrl";

    /**
     * Config key for the non-orange overseas privacy template. getPrivacyPolicyTerm and
     * getGreenPrivacyPolicyTerm read it with language-type formatting.
     */
    @SuppressLint("StringFormatInvalid")
    public static final String OVERSEA_CTA_PRIVACY_POLICY_TERM_URL_KEY2 = "overseaPrivacyPolicyTermUrl";

    /**
     * Overseas privacy defaults. The first pairs with the "privacyPolicyTermUrl" key in orange
     * builds, the second with "overseaPrivacyPolicyTermUrl".
     */
    private static final String DEFAULT_OVERSEA_PRIVACY_POLICY_TERM_URL =
            UCURLProvider.getUserCenterDoc() + UCCommonXor8Provider.getNormalStrByDecryptXOR8("lgk}emf|'`mq|ix'-{xza~ikqXgdakq'xza~ikqXgdakqW-{&`|ed");
    private static final String DEFAULT_OVERSEA_PRIVACY_POLICY_TERM_URL2 =
            UCURLProvider.getUserCenterDoc() + UCCommonXor8Provider.getNormalStrByDecryptXOR8("iozmmemf|'xza~ikq%xgdakq'lmni}d|'g~mz{mi'fm\u007fm{|'aflmp&`|ed7difo}iom5-{");

    // 非中国环境征信业务-本地查询数据协议
    public static final String OVERSEA_CTA_CREDIT_MARKET_PRIVACY_URL_KEY = "creditMarketPrivacyUrl";
    /**
     * Overseas credit default, formatted with isLanguageType false so both the country path and
     * the language are offered.
     */
    private static final String DEFAULT_OVERSEA_CREDIT_MARKET_PRIVACY_URL =
            UCURLProvider.getUserCenterDoc() + UCCommonXor8Provider.getNormalStrByDecryptXOR8("lgk}emf|'`mq|ix'-{kzmla|{[`gx'kzmla|{[`gxW-{&`|ed");

    /**
     * Region codes treated as EU when the "euArea" config is empty. Arrays.asList gives a
     * fixed-size list, and it is only read here.
     */
    private static final List<String> DEFAULT_EU_LIST = Arrays.asList(
            "BG", "ES", "DK", "EE", "FI", "HR", "LT", "LV", "SK", "SI",
            "MT", "GB", "SE", "RO", "PT", "PL", "NL", "LU", "IT", "IE",
            "HU", "GR", "DE", "FR", "CY", "BE", "AT", "CZ", "RS", "ME",
            "TR", "MK", "AL", "CH");

    //是否是会员包
    static final boolean IS_MEMBER_PKG;

    static {
        // Evaluated once during class initialization, so the result depends on BaseApp.mContext at
        // the moment this class is first touched.
        String pkgName = ApkInfoHelper.getPackageName(BaseApp.mContext);
        // A match with any one of the three member package names marks the build as a member
        // package for every getter below.
        IS_MEMBER_PKG = pkgName.equals(UCCommonXor8Provider.getPkOneMember())
                || pkgName.equals(UCCommonXor8Provider.getPkOpMember())
                || pkgName.equals(UCCommonXor8Provider.getPkHtMember());
    }

    /**
     * 获取用户协议链接
     *
     * @return
     */
    public static String getUserTerm() {
        // With the remote switch on, the configured template wins and the default is only a
        // fallback. With it off, the default is used directly. Both paths pass isLanguageType
        // false.
        if (isRemoteData()) {
            String url = UcConfigManager.getInstance().getValue(CTA_USER_TERM_URL_KEY, DEFAULT_USER_TERM_URL, String.class);
            return handleUrlPath(url, false);
        }
        return handleUrlPath(DEFAULT_USER_TERM_URL, false);
    }

    /**
     * 获取隐私条款链接
     *
     * @return
     */
    public static String getPrivacyPolicyTerm() {
        // Member builds go to their own helpers, split by sIsExp. Non-member builds split by
        // sIsExp and then by isOrange.
        if (IS_MEMBER_PKG) {
            if (UCRuntimeEnvironment.sIsExp) {
                return getMemberPrivacyPolicyTermExp();
            } else {
                return getMemberPrivacyPolicyTerm();
            }
        } else {
            if (UCRuntimeEnvironment.sIsExp) {
                // Overseas orange templates get country plus language. Overseas non-orange ones
                // use language-only formatting when they hold exactly one "%s".
                if (UCRuntimeEnvironment.isOrange) {
                    return handleUrlPath(
                            UcConfigManager.getInstance().getValue(OVERSEA_CTA_PRIVACY_POLICY_TERM_URL_KEY, DEFAULT_OVERSEA_PRIVACY_POLICY_TERM_URL, String.class), false);
                } else {
                    return handleUrlPath(
                            UcConfigManager.getInstance().getValue(OVERSEA_CTA_PRIVACY_POLICY_TERM_URL_KEY2, DEFAULT_OVERSEA_PRIVACY_POLICY_TERM_URL2, String.class), true);
                }
            } else {
                // Domestic non-member case. Orange builds use the account privacy key
                // "userTermUrl2", others use "privacyPolicyTermUrl2", and the defaults replace
                // them when the remote switch is off.
                String url;
                if (isRemoteData()) {
                    if (UCRuntimeEnvironment.isOrange) {
                        url = UcConfigManager.getInstance().getValue(CTA_ACCOUNT_PRIVACY_TERM_URL_KEY, DEFAULT_ACCOUNT_PRIVACY_TERM_URL, String.class);
                    } else {
                        url = UcConfigManager.getInstance().getValue(CTA_PRIVACY_POLICY_TERM_URL_KEY, DEFAULT_PRIVACY_POLICY_TERM_URL, String.class);
                    }
                } else {
                    if (UCRuntimeEnvironment.isOrange) {
                        url = DEFAULT_ACCOUNT_PRIVACY_TERM_URL;
                    } else {
                        url = DEFAULT_PRIVACY_POLICY_TERM_URL;
                    }
                }
                return handleUrlPath(url, true);
            }
        }
    }

    /**
     * Shared by the non-member list getters. Orange keys are formatted with country and language.
     * Non-orange keys take the language-only path when their template has exactly one "%s".
     */
    private static String getHandleUrlPath(String orange, String orangeDef, String notOrange, String notOrangeDef) {
        if (UCRuntimeEnvironment.isOrange) {
            return handleUrlPath(UcConfigManager.getInstance().getValue(orange, orangeDef, String.class), false);
        } else {
            return handleUrlPath(UcConfigManager.getInstance().getValue(notOrange, notOrangeDef, String.class), true);
        }
    }

    /**
     * 获取隐私条款摘要链接
     *
     * @return
     */
    public static String getPrivacyPolicySummaryTerm() {
        // Member builds get the summary in both regions. Non-member overseas builds fall through
        // to the empty string, so callers must handle "" as "no summary".
        if (IS_MEMBER_PKG) {
            return handleUrlPath(UcConfigManager.getInstance().getValue(CTA_PRIVACY_POLICY_SUMMARY_TERM_URL_KEY, DEFAULT_PRIVACY_POLICY_SUMMARY_TERM_MEMBER_URL, String.class), true);
        } else if (!UCRuntimeEnvironment.sIsExp) {
            return handleUrlPath(UcConfigManager.getInstance().getValue(CTA_PRIVACY_POLICY_SUMMARY_TERM_URL_KEY, DEFAULT_PRIVACY_POLICY_SUMMARY_TERM_URL, String.class), true);
        }
        return "";
    }

    /**
     * 会员包隐私条款链接
     *
     * @return
     */
    private static String getMemberPrivacyPolicyTerm() {
        // Remote switch on: orange member builds read "privacyPolicyTermOrangeUrl2", others read
        // the shared privacy key with the member default. Switch off: the matching default is
        // used.
        return handleUrlPath(isRemoteData() ? (UCRuntimeEnvironment.isOrange ? UcConfigManager.getInstance().getValue(CTA_PRIVACY_POLICY_MEMBER_ORANGE, DEFAULT_PRIVACY_POLICY_TERM_MEMBER_ORANGE_URL, String.class) : UcConfigManager.getInstance().getValue(CTA_PRIVACY_POLICY_TERM_URL_KEY, DEFAULT_PRIVACY_POLICY_TERM_MEMBER_URL, String.class))
                : (UCRuntimeEnvironment.isOrange ? DEFAULT_PRIVACY_POLICY_TERM_MEMBER_ORANGE_URL : DEFAULT_PRIVACY_POLICY_TERM_MEMBER_URL), true);
    }

    /**
     * Declared after its first use. Being a compile-time String constant, it is still already set
     * when getMemberPrivacyPolicyTerm runs.
     */
    public static final String CTA_PRIVACY_POLICY_MEMBER_ORANGE = "privacyPolicyTermOrangeUrl2";

    /**
     * Despite the name, this key is read only for the orange account privacy template in
     * getPrivacyPolicyTerm.
     */
    public static final String CTA_ACCOUNT_PRIVACY_TERM_URL_KEY = "userTermUrl2";

    /**
     * 会员包海外版隐私条款链接
     *
     * @return
     */
    private static String getMemberPrivacyPolicyTermExp() {
        // Overseas member builds use one key regardless of isOrange, gated only by the remote
        // switch.
        return handleUrlPath(isRemoteData() ? UcConfigManager.getInstance().getValue(CTA_PRIVACY_POLICY_MEMBER_EXP, DEFAULT_PRIVACY_POLICY_TERM_MEMBER_EXP_URL, String.class) : DEFAULT_PRIVACY_POLICY_TERM_MEMBER_EXP_URL, true);
    }

    public static final String CTA_PRIVACY_POLICY_MEMBER_EXP = "privacyPolicyTermMemberExp";

    /**
     * 新增个人信息清单链接
     *
     * @return
     */
    public static String getPersonalInfoListPrivacy() {
        // Member builds always read the shared key with the member default and no remote-switch
        // check. Others go through getHandleUrlPath with account and plain key pairs.
        if (IS_MEMBER_PKG) {
            return handleUrlPath(UcConfigManager.getInstance().getValue(CTA_PERSONAL_INFO_LIST_PRIVACY_URL_KEY, DEFAULT_PERSONAL_INFO_LIST_PRIVACY_MEMBER_URL, String.class), true);
        } else {
            return getHandleUrlPath(CTA_ACCOUNT_PERSONAL_INFO_LIST_PRIVACY_URL_KEY, DEFAULT_ACCOUNT_PERSONAL_INFO_LIST_PRIVACY_URL, CTA_PERSONAL_INFO_LIST_PRIVACY_URL_KEY, DEFAULT_PERSONAL_INFO_LIST_PRIVACY_URL);
        }
    }

    /**
     * 新增应用权限及使用说明链接
     *
     * @return
     */
    public static String getAppPermissionAndUsePrivacy() {
        // Same member/non-member split as getPersonalInfoListPrivacy, applied to the
        // permission-and-usage page.
        if (IS_MEMBER_PKG) {
            return handleUrlPath(UcConfigManager.getInstance().getValue(CTA_APP_PERMISSION_AND_USE_PRIVACY_URL_KEY, DEFAULT_APP_PERMISSION_AND_USE_PRIVACY_MEMBER_URL, String.class), true);
        } else {
            return getHandleUrlPath(CTA_ACCOUNT_APP_PERMISSION_AND_USE_PRIVACY_URL_KEY, DEFAULT_ACCOUNT_APP_PERMISSION_AND_USE_PRIVACY_URL, CTA_APP_PERMISSION_AND_USE_PRIVACY_URL_KEY, DEFAULT_APP_PERMISSION_AND_USE_PRIVACY_URL);
        }
    }

    /**
     * 新增第三方个人信息共享清单链接
     *
     * @return
     */
    public static String getThirdInfoListPrivacy() {
        // Same split again for the third-party sharing list. Orange non-member builds read the
        // account key.
        if (IS_MEMBER_PKG) {
            return handleUrlPath(UcConfigManager.getInstance().getValue(CTA_THIRD_INFO_LIST_PRIVACY_URL_KEY, DEFAULT_PERSONAL_THIRD_INFO_LIST_PRIVACY_MEMBER_URL, String.class), true);
        } else {
            return getHandleUrlPath(CTA_ACCOUNT_THIRD_INFO_LIST_PRIVACY_URL_KEY, DEFAULT_ACCOUNT_THIRD_INFO_LIST_PRIVACY_URL_KEY_URL, CTA_THIRD_INFO_LIST_PRIVACY_URL_KEY, DEFAULT_PERSONAL_THIRD_INFO_LIST_PRIVACY_URL);
        }
    }

    /**
     * Overseas builds always read config with country-plus-language formatting. Domestic builds
     * honour the remote switch and use language-type formatting.
     */
    public static String getCreditMarketPrivacy() {
        if (UCRuntimeEnvironment.sIsExp) {
            return handleUrlPath(UcConfigManager.getInstance().getValue(OVERSEA_CTA_CREDIT_MARKET_PRIVACY_URL_KEY, DEFAULT_OVERSEA_CREDIT_MARKET_PRIVACY_URL, String.class), false);
        } else {
            if (isRemoteData()) {
                return handleUrlPath(UcConfigManager.getInstance().getValue(CTA_CREDIT_MARKET_PRIVACY_URL_KEY, DEFAULT_CREDIT_MARKET_PRIVACY_URL, String.class), true);
            } else {
                return handleUrlPath(DEFAULT_CREDIT_MARKET_PRIVACY_URL, true);
            }
        }
    }

    /**
     * Overseas reads the non-orange overseas key whatever isOrange is. Domestic mirrors the
     * non-orange branch of getPrivacyPolicyTerm.
     */
    public static String getGreenPrivacyPolicyTerm() {
        if (UCRuntimeEnvironment.sIsExp) {
            return handleUrlPath(UcConfigManager.getInstance().getValue(OVERSEA_CTA_PRIVACY_POLICY_TERM_URL_KEY2, DEFAULT_OVERSEA_PRIVACY_POLICY_TERM_URL2, String.class), true);
        } else {
            return handleUrlPath(isRemoteData() ? UcConfigManager.getInstance().getValue(CTA_PRIVACY_POLICY_TERM_URL_KEY, DEFAULT_PRIVACY_POLICY_TERM_URL, String.class) : DEFAULT_PRIVACY_POLICY_TERM_URL, true);
        }
    }

    /**
     * 获取隐私条款列表链接
     *
     * @return
     */
    public static String getPrivacyListUrl() {
        // Returned as built at class load, with no handleUrlPath formatting.
        if (IS_MEMBER_PKG) {
            return PRIVACY_MEMBER_URL;
        } else {
            return PRIVACY_URL;
        }
    }

    private static boolean isRemoteData() {
        // Master switch for using config-center templates in the getters that check it. It
        // defaults to false, so defaults are used until the config sets it.
        return UcConfigManager.getInstance().getValue("netWorkCloudData", false, Boolean.class);
    }

    /**
     * 是否是欧盟地区
     *
     * @return
     */
    public static boolean isEu() {
        // Domestic builds are never EU. Overseas builds are EU when the current region code is in
        // the configured or default list, e.g. "DE" with an empty "euArea" gives true.
        return UCRuntimeEnvironment.sIsExp && getRegisterConfig().contains(UCDeviceInfoUtil.getCurRegion());
    }

    private static String handleUrlPath(String url, boolean isLanguageType) {
        // Exactly one "%s" with isLanguageType gives language only, e.g. "doc/%s.html" with
        // "en-US" gives "doc/en-US.html". Zero or two slots, or isLanguageType false, fall to the
        // two-argument branch.
        if (isLanguageType && countSubstring(url, "%s") == 1) {
            return String.format(Locale.US, url, UCDeviceInfoUtil.getLanguageTag());
        } else {
            // Arguments fill slots in order, e.g. "doc/%sterms_%s.html" with "oversea/" and
            // "en-US" gives "doc/oversea/terms_en-US.html". String.format ignores surplus
            // arguments, so a template with one slot gets only the country path here.
            return String.format(Locale.US, url, getRealCountryPath(), UCDeviceInfoUtil.getLanguageTag());
        }
    }

    /**
     * 获取欧盟地区配置列表
     *
     * @return
     */
    private static List<String> getRegisterConfig() {
        List<String> list = DEFAULT_EU_LIST;
        // A non-empty config replaces the default list entirely. It is split on a literal "|", so
        // "DE|FR" yields [DE, FR], and codes are matched case-sensitively by contains.
        String config = UcConfigManager.getInstance().getValue("euArea", "", String.class);
        if (!TextUtils.isEmpty(config)) {
            String[] strArray = config.split("\\|");
            list = Arrays.asList(strArray);
        }
        return list;
    }

    private static int countSubstring(String longStr, String subStr) {
        int count = 0;
        int fromIndex = 0;
        // Counts non-overlapping matches by resuming after each hit, e.g. "a%sb%s" with "%s" finds
        // index 1, then 4, then none, giving 2.
        while ((fromIndex = longStr.indexOf(subStr, fromIndex)) != -1) {
            count++;
            fromIndex = fromIndex + subStr.length();
        }
        return count;
    }

    private static String getRealCountryPath() {
        JSONObject jsonObject = getUrlCountryPathObject();
        String realCountryPath;
        // Domestic builds use only the "CN" entry, defaulting to "", so their templates get an
        // empty country segment.
        if (!UCRuntimeEnvironment.sIsExp) {
            return jsonObject.optString(CN, "");
        }
        // EU wins over per-region entries. Without an "EU" key the result is "europe/".
        if (isEu()) {
            realCountryPath = jsonObject.optString(EU, EUROPE);
            return realCountryPath;
        }
        // A region-specific entry is tried next. An empty or missing one falls back to "OTHER",
        // e.g. region "JP" with no "JP" key gives "oversea/".
        realCountryPath = jsonObject.optString(UCDeviceInfoUtil.getCurRegion(), "");
        if (TextUtils.isEmpty(realCountryPath)) {
            realCountryPath = jsonObject.optString(OTHER, OVERSEA);
        }
        return realCountryPath;
    }

    private static JSONObject getUrlCountryPathObject() {
        String urlCountryPathString = UcConfigManager.getInstance().getValue(CTA_URL_COUNTRY_PATH_KEY, null, String.class);
        JSONObject urlCountryPathJSONObject = null;
        try {
            // When the stored string cannot be parsed, the thrown exception is caught, as any
            // Exception rather than only JSONException, and logged, leaving the object null.
            urlCountryPathJSONObject = new JSONObject(urlCountryPathString);
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
        }

        // The fallback map holds the same values as the optString defaults in getRealCountryPath,
        // so a missing or broken config and an empty map give the same paths.
        if (null == urlCountryPathJSONObject) {
            try {
                urlCountryPathJSONObject = new JSONObject();
                urlCountryPathJSONObject.put(CN, "");
                urlCountryPathJSONObject.put(OTHER, OVERSEA);
                urlCountryPathJSONObject.put(EU, EUROPE);
            } catch (JSONException e) {
                UCLogUtil.e(TAG, e);
            }
        }
        return urlCountryPathJSONObject;
    }
}
