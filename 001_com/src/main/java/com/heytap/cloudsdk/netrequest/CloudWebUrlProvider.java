/*
 * Builds URLs for the cloud H5 pages (user agreement, privacy, find privacy). It takes the web
 * domain from the server config held in CloudAppConfigMgr, appends a path chosen by operation
 * code, Android version and export flag, then adds a fixed set of query parameters describing
 * locale, brand, theme and system. getCloudWebUrl is the only public entry: it calls getHostUrl,
 * then addUrlCommonParams. Whenever the config, its web domain or the operation yields nothing, an
 * empty string is returned rather than null, so the server config must be loaded before a call
 * gives a usable URL.
 */
package com.heytap.cloudsdk.netrequest;

import android.os.Build;
import android.text.TextUtils;

import com.jalrovik.theme.NightModeUtil;
import com.heytap.cloudsdk.CloudSdkManager;
import com.heytap.cloudsdk.netrequest.cloudconfig.CloudAppConfigMgr;
import com.heytap.cloudsdk.netrequest.cloudconfig.CloudAppServerConfig;
import com.heytap.cloudsdk.utlis.CloudAppDeviceInfoUtil;
import com.heytap.cloudsdk.utlis.CloudLogUtil;
import com.heytap.cloudsdk.utlis.CloudXORUtils;

import java.util.Locale;

public class CloudWebUrlProvider {
    /**
     * Operation codes accepted by getCloudWebUrl; any other value leaves getHostUrl's URL empty,
     * so getCloudWebUrl returns an empty string.
     */
    public static final int OPERATION_GET_USERAGREEMENT = 1;
    public static final int OPERATION_GET_PRIVACY = 2;
    public static final int OPERATION_GET_FIND_PRIVACY = 3;
    public static final String TAG = "CloudWebUrlProvider";
    /**
     * Query key appended as isCloud=false only to the privacy URL on devices below Android Q.
     */
    public static final String IS_CLOUD = "isCloud";
    //h5 全局配置
    public static final String KEY_STATICS = "statics";
    /**
     * Although named as headers, these keys are used in addUrlCommonParams as query parameter
     * names.
     */
    public static final String HEADER_OCLOUD_IS_EXP = "OCLOUD-EXP";
    public static final String HEADER_OCLOUD_OCLOUD_LANGTAG = "OCLOUD-LANGTAG";
    public static final String HEADER_OCLOUD_OCLOUD_LANGUAGE = "OCLOUD-LANG";
    public static final String HEADER_BRAND = "OCLOUD-BRAND";
    public static final String HEADER_H5_BRAND_SHOW_TYPE = "BRAND-SHOW-TYPE";
    public static final String HEADER_THEME_STYLE = "OCLOUD-THEME-STYLE";
    public static final String HEADER_ENTER_ID = "enter_id";
    public static final String HEADER_OCLOUD_SYSTEM_OS = "OCLOUD-SYSTEM-OS";
    /**
     * Values for the theme-style parameter, picked by NightModeUtil.isNightMode.
     */
    public static final String THEME_STYLE_DARK = "2";
    public static final String THEME_STYLE_LIGHT = "1";
    /**
     * Values returned by getH5BrandShowType and getSystemType for the brand-show-type and
     * system-os parameters.
     */
    public static final String SHOW_TYPE_NO_BRADN = "1";
    public static final String SHOW_TYPE_HETYAP = "2";
    public static final String SHOW_TYPE_OP = "2";
    public static final String SYSTEM_TYPE_OPL = "1";
    /**
     * Path suffixes appended to the web domain, produced by CloudXORUtils.encrypt once when the
     * class is initialised; getHostUrl picks one per operation.
     */
    public static final String GET_USER_AGREEMENT = CloudXORUtils.encrypt("", 8);
    public static final String GET_PRIVACY = CloudXORUtils.encrypt("", 8);
    public static final String GET_HEYTAP_USER_AGREEMENT_EXP = CloudXORUtils.encrypt("", 8);
    public static final String GET_HEYTAP_USER_AGREEMENT = CloudXORUtils.encrypt("", 8);
    public static final String GET_HEYTAP_PRIVACY = CloudXORUtils.encrypt("", 8);
    public static final String GET_FIND_PRIVACY = CloudXORUtils.encrypt("", 8);

    /**
     * 获取H5路径
     */
    public static String getCloudWebUrl(int operation) {
        // Reads only the config already cached in memory; nothing here fetches it, so
        // CloudAppInitUtil.getConfigAndInit must have stored one first.
        CloudAppServerConfig serverConfig = CloudAppConfigMgr.getInstance().getServerConfig();
        if (serverConfig == null || serverConfig.cloudHttpDns == null) {
            CloudLogUtil.e(TAG, "getCloudWebUrl fail: serverConfig is null");
            return "";
        }

        String webDomainName = serverConfig.cloudHttpDns.webH5Url;
        String getCloudWebUrl = getHostUrl(operation, webDomainName);
        // An empty domain or unknown operation comes back empty, and returning here stops the
        // common parameters from being built for no URL.
        if (TextUtils.isEmpty(getCloudWebUrl)) {
            return "";
        }

        getCloudWebUrl = addUrlCommonParams(getCloudWebUrl);
        return getCloudWebUrl;
    }

    /**
     * Returns an empty string for an empty domain or an operation code other than 1, 2 or 3.
     */
    private static String getHostUrl(int operation, String webDomainName) {
        if (TextUtils.isEmpty(webDomainName)) {
            CloudLogUtil.e(TAG, "ocloudWebDNS is null");
            return "";
        }

        String getUrl = "";
        switch (operation) {
            case OPERATION_GET_USERAGREEMENT:
                // From Android Q (API 29) the HeyTap paths are used, with a separate agreement
                // path when isExp is true; older versions use the plain agreement path.
                if (hasQ()) {
                    if (CloudAppDeviceInfoUtil.isExp()) {
                        getUrl = webDomainName + GET_HEYTAP_USER_AGREEMENT_EXP;
                    } else {
                        getUrl = webDomainName + GET_HEYTAP_USER_AGREEMENT;
                    }
                } else {
                    getUrl = webDomainName + GET_USER_AGREEMENT;
                }
                break;
            case OPERATION_GET_PRIVACY:
                if (hasQ()) {
                    getUrl = webDomainName + GET_HEYTAP_PRIVACY;
                } else {
                    // Only this pre-Q privacy URL already has a query string, which is why
                    // addUrlCommonParams checks for '?'. For example, domain D gives D +
                    // GET_PRIVACY + "?isCloud=false", and the common parameters then follow after
                    // '&'.
                    getUrl = webDomainName + GET_PRIVACY +"?"+IS_CLOUD+"=false";
                }
                break;
            case OPERATION_GET_FIND_PRIVACY:
                getUrl = webDomainName + GET_FIND_PRIVACY;
                break;
        }

        return getUrl;
    }


    private static String addUrlCommonParams(String urlHost) {
        if(TextUtils.isEmpty(urlHost)){
            return "";
        }

        // Picks '&' when a query already exists and '?' otherwise, so the appended parameters join
        // the URL as one query.
        if (urlHost.contains("?")) {
            urlHost += "&";
        } else {
            urlHost += "?";
        }


        // Parameter order is OCLOUD-LANG, OCLOUD-LANGTAG, OCLOUD-EXP, OCLOUD-BRAND,
        // OCLOUD-THEME-STYLE, enter_id=1, BRAND-SHOW-TYPE (Q and later only), OCLOUD-SYSTEM-OS,
        // statics=true. For example, on an en-US device in light mode the query starts with
        // OCLOUD-LANG=en-US&OCLOUD-LANGTAG=en-US&OCLOUD-EXP=false when isExp is false.
        StringBuilder appendOtherParms = new StringBuilder();
        appendOtherParms.append(HEADER_OCLOUD_OCLOUD_LANGUAGE);
        appendOtherParms.append("=");
        appendOtherParms.append(getLanguageTag());
        appendOtherParms.append("&");
        appendOtherParms.append(HEADER_OCLOUD_OCLOUD_LANGTAG);
        appendOtherParms.append("=");
        appendOtherParms.append(getDeviceLanguageTag());
        appendOtherParms.append("&");
        appendOtherParms.append(HEADER_OCLOUD_IS_EXP);
        appendOtherParms.append("=");
        appendOtherParms.append(CloudAppDeviceInfoUtil.isExp());
        appendOtherParms.append("&");
        appendOtherParms.append(HEADER_BRAND);
        appendOtherParms.append("=");
        appendOtherParms.append(CloudAppDeviceInfoUtil.getDeviceBrand());
        appendOtherParms.append("&");
        appendOtherParms.append(HEADER_THEME_STYLE);
        appendOtherParms.append("=");
        // Needs CloudSdkManager.getContext() for the night-mode lookup; dark mode sends "2" and
        // light mode sends "1".
        appendOtherParms.append(NightModeUtil.isNightMode(CloudSdkManager.getContext()) ? THEME_STYLE_DARK : THEME_STYLE_LIGHT);
        appendOtherParms.append("&");
        appendOtherParms.append(HEADER_ENTER_ID);
        appendOtherParms.append("=");
        appendOtherParms.append("1");
        if (hasQ()) {
            appendOtherParms.append("&");
            appendOtherParms.append(HEADER_H5_BRAND_SHOW_TYPE);
            appendOtherParms.append("=");
            appendOtherParms.append(getH5BrandShowType());
        }
        appendOtherParms.append("&");
        appendOtherParms.append(HEADER_OCLOUD_SYSTEM_OS);
        appendOtherParms.append("=");
        appendOtherParms.append(getSystemType());
        appendOtherParms.append("&");
        appendOtherParms.append(KEY_STATICS);
        appendOtherParms.append("=");
        appendOtherParms.append(true);

        return urlHost + appendOtherParms.toString();
    }

    /**
     * On API 21 and above, joins the default locale's language and country with '-': "zh" and "CN"
     * give "zh-CN", and an empty country gives "zh-".
     */
    private static String getLanguageTag() {
        String earlierLanguageTag = "";
        if (Build.VERSION.SDK_INT >= 21) {
            String lan = Locale.getDefault().getLanguage();
            String country = Locale.getDefault().getCountry();
            if ("".equalsIgnoreCase(lan + "-" + country)) {
                return "";
            }
            return lan + "-" + country;
        } else {
            if (CloudAppDeviceInfoUtil.isExp()) {
                return earlierLanguageTag;
            } else {
                return "";
            }
        }
    }

    /**
     * Full BCP 47 tag from Locale.toLanguageTag, such as "zh-Hans-CN", which can carry a script or
     * variant that getLanguageTag leaves out.
     */
    private static String getDeviceLanguageTag() {
        return Locale.getDefault().toLanguageTag();
    }

    /**
     * isRed on ColorOS and not export gives "2", any other isRed case gives "1", and a device that
     * is not isRed gives "2".
     */
    private static String getH5BrandShowType() {
        if (CloudAppDeviceInfoUtil.isRed()) {
            if (CloudAppDeviceInfoUtil.isColorOs() && !CloudAppDeviceInfoUtil.isExp()) {
                return SHOW_TYPE_OP;
            } else {
                return SHOW_TYPE_NO_BRADN;
            }
        } else {
            return SHOW_TYPE_HETYAP;
        }
    }

    /**
     * 系统类型 看H5接口
     * 1. op l
     * 2. coloros x
     */
    private static String getSystemType() {
        // ColorOS devices report "2" through SHOW_TYPE_OP; all others report "1".
        if (CloudAppDeviceInfoUtil.isColorOs()) {
            return SHOW_TYPE_OP;
        } else {
            return SYSTEM_TYPE_OPL;
        }
    }

    /**
     * True from API 29 (Android Q) upward; it decides the path choice and whether BRAND-SHOW-TYPE
     * is sent.
     */
    private static boolean hasQ() {
        int version = Build.VERSION.SDK_INT;
        return version >= Build.VERSION_CODES.Q;
    }
}
